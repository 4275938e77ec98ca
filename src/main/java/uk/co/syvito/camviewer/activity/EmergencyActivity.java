/*
 * Lets the user choose where emergency footage comes from: the dash cam or the phone. An injected
 * stream of the optional current camera is mirrored into the camera subject on the main thread.
 * When a camera is present, each emission also swaps the dash-cam button image. A dash-cam click
 * opens file selection for camera files, or offers camera selection when no camera is known. A
 * successful return from file selection (request 31232) closes this screen, while a successful
 * return from camera selection (31231) only logs. Subscriptions are made in onCreate and cleared
 * in onDestroy.
 */
package uk.co.syvito.camviewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.databinding.ActivityEmergencyBinding;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.util.CameraDrawable;

@SuppressWarnings("ResultOfMethodCallIgnored")
@EActivity
public class EmergencyActivity extends BaseActivity {

  private ActivityEmergencyBinding binding;

  /**
   * Button image to show before any camera emits; only values above zero are applied, so a missing
   * extra (int default 0) keeps the layout's image.
   */
  @Extra
  protected int cameraDrawableResId;

  @Inject
  Observable<Optional<Camera>> cameraObservable;

  /**
   * Starts as an empty Optional so the click handler's getValue() sees a value before the camera
   * stream first emits.
   */
  public final BehaviorSubject<Optional<Camera>> camera = BehaviorSubject.create(Optional.<Camera>ofNullable(null));

  private final CompositeSubscription subscription = new CompositeSubscription();

  @OptionsItem(android.R.id.home)
  protected void homeClicked() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to come before the subscriptions below, which read cameraObservable.
    AndroidInjection.inject(this);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency);
    if (cameraDrawableResId > 0) {
      binding.btnDashCam.setImageResource(cameraDrawableResId);
    }
    // The subject is fed on the main thread, the same thread the click handlers read it on.
    subscription.addAll(
        cameraObservable.observeOn(AndroidSchedulers.mainThread())
            .doOnNext(c -> c.ifPresent(cam -> binding.btnDashCam.setImageResource(CameraDrawable.getCameraDrawable(cam)))
            )
            .subscribe(camera),
        RxView.clicks(binding.btnDashCam).subscribe(v -> {
          // Decides from the last camera value seen, not from a fresh query.
          if (camera.getValue().isPresent()) {
            EmergencyFileSelectionActivity_.intent(this).localFiles(false).startForResult(31232);
          } else {
            new AlertDialog.Builder(this)
                .setTitle(R.string.dash_cam_video)
                .setMessage(R.string.you_need_to_connect_to_access_files)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.connect_to_dash_cam, (d, w) -> CameraSelectionActivity_.intent(this).startForResult
                    (31231))
                .create().show();
          }
        }, e -> Timber.e(e)),
        RxView.clicks(binding.btnPhone).subscribe(v -> {
          // Phone files need no connection check; sharing request code 31232 means a successful
          // pick here also closes this screen.
          EmergencyFileSelectionActivity_.intent(this).localFiles(true).startForResult(31232);
        })
    );
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Timber.d("onActivityResult: %d , %d", requestCode, resultCode);
    if (requestCode == 31231 && resultCode == Activity.RESULT_OK) {
      Timber.d("We are connected.");
    }
    // Either file source returning RESULT_OK ends the emergency flow; a cancel keeps the user on
    // this screen.
    if (requestCode == 31232 && resultCode == Activity.RESULT_OK) {
      finish();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing stops camera updates and clicks from reaching the binding once the screen is
    // destroyed.
    subscription.clear();
  }
}
