/*
 * Waits for a camera while the screen is in the foreground and moves to the home screen once one
 * is present. The scan subscribes in onResume and is cleared in onPause. A connection failure
 * shows a toast and disconnects the network, and other errors are logged. The settings button
 * opens camera selection, and a successful result from it also leads home.
 */
package uk.co.syvito.camviewer.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraServiceException;
import uk.co.syvito.camviewer.util.ExceptionLogAction;

public class ScanActivity extends BaseActivity {

    /**
     * Set by ScanActivity_MembersInjector; empty Optionals it emits are filtered out before they
     * reach the handler.
     */
    Observable<Optional<Camera>> cameraObservable;

    private CompositeSubscription cameraSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        DataBindingUtil.setContentView(this, R.layout.activity_scan);
    }

    @Override
    protected void onResume() {
        super.onResume();

        startScanningForCamera();
    }

    private void startScanningForCamera() {
        // Clearing first means a repeated onResume never leaves two scans running.
        cameraSubscription.clear();

        // The scan runs on a new thread and answers on the main one; only a present camera leads on to
        // the home screen.
        cameraSubscription.add(
            cameraObservable.subscribeOn(Schedulers.newThread())
                            .filter(Optional::isPresent)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(x -> btnContinueClicked(),
                                       e -> {
                                           // Only a CameraServiceException with ConnectionFailed
                                           // gets the user-facing toast; either kind of error ends
                                           // the stream, and the next onResume starts the scan
                                           // again.
                                           if (e instanceof CameraServiceException && ((CameraServiceException) e).getError() == CameraServiceException.Error.ConnectionFailed) {
                                               Toast.makeText(this, "Dash Cam connection failed, please restart the Dash Cam", Toast.LENGTH_LONG).show();
                                               ((CamViewer)getApplicationContext()).disconnectNetwork();
                                           } else {
                                               new ExceptionLogAction().call(e);
                                           }
                                       })
        );
    }

    @Override
    protected void onPause() {
        super.onPause();

        cameraSubscription.clear();
    }

    /**
     * finish runs before the home screen starts, so Back from home does not return here.
     */
    void btnContinueClicked() {
        finish();

        HomeActivity_.intent(this).start();
    }

    void btnSettingsClicked() {
        Intent intent = ((CamViewer) getApplicationContext()).getCameraSelectionIntent();
        // The result is matched against the same request code in onActivityResult.
        startActivityForResult(intent, 1234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, keeps this screen; onResume follows the result and
        // restarts the scan.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            finish();

            HomeActivity_.intent(this).start();
        }
    }
}
