/*
 * Shows the dash cam's live view full screen. onCreate hides the status bar, binds the layout,
 * adds the up arrow and closes the screen when the live view reports that it ended. With a camera
 * service, onResume prepares the live view in photo mode, follows the status for the recording
 * label, shows the shutter once a photo count arrives and takes a photo on each shutter tap.
 * onPause drops those subscriptions, pauses the view and shuts the live view down.
 */
package uk.co.syvito.camviewer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import org.androidannotations.annotations.EActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.databinding.ActivityLiveViewBinding;
import uk.co.syvito.camviewer.service.CameraService;

/**
 * The dash cam's live view on the whole screen, with the recording label while the dash cam
 * records. The shutter button takes a photo; it is hidden for a dash cam that can't take one.
 * The live view runs while the screen is in the foreground; when it ends the screen closes.
 */
@EActivity
public class LiveViewActivity extends BaseActivity {

    /**
     * May be null; onResume and onPause check it before any use.
     */
    CameraService cameraService;

    private ActivityLiveViewBinding binding;
    /**
     * Cleared, not unsubscribed, in onPause, so that each onResume can add to it again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.live_view);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.liveView.setListener(this::finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No dash cam: the live view says so.
        if (cameraService == null) {
            binding.liveView.showDisconnectedUi();
            binding.shutterButton.setVisibility(View.GONE);
            return;
        }
        // The shutter's visibility rests on getRemainingPhotos: any count shows it and an error
        // hides it, so the error is what marks a dash cam that can't take photos. A failure to
        // prepare is logged and closes the screen.
        subscriptions.addAll(
                cameraService.prepareLiveView(CameraService.LiveViewMode.Photo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(binding.liveView::onResume, e -> {
                            Timber.e(e, "While preparing the live view.");
                            finish();
                        }),
                cameraService.getStatus()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(status -> binding.recordingLabel.setVisibility(status.isRecording() ? View.VISIBLE : View.GONE),
                                Timber::e),
                cameraService.getRemainingPhotos()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(remaining -> binding.shutterButton.setVisibility(View.VISIBLE),
                                e -> binding.shutterButton.setVisibility(View.GONE)),
                RxView.clicks(binding.shutterButton)
                        .flatMap(v -> cameraService.takePhoto())
                        .subscribe(remaining -> Timber.d("Photo taken, %d left", remaining), Timber::e)
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        subscriptions.clear();
        binding.liveView.onPause();
        // The view is paused even without a camera service; shutdown errors are dropped and not
        // waited for.
        if (cameraService != null) {
            cameraService.shutdownLiveView().onErrorComplete().subscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
