/*
 * Binds the firmware screen to a view model. onCreate sets the camera picture and gets the view
 * model, onStart subscribes to the UI state and to the camera service's busy flag, and onStop
 * drops both. Each state redraws the version lines, status text and install button; any state
 * other than Connected, or a stream error, is handled as a lost connection. Installing stops
 * watching the state before the update is sent, and a dialog reports the outcome and closes the
 * screen.
 */
package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;

import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import java.io.File;
import java.util.Date;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.app.ProgressDialogFragment;
import uk.co.syvito.camviewer.databinding.ActivityCameraUpdaterBinding;
import uk.co.syvito.camviewer.model.FirmwareUpdate;
import uk.co.syvito.camviewer.rx.ActivityLostConnectionAction;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;

/**
 * Shows the connected camera's firmware version and the newest one cached for it, and puts a
 * downloaded update on the camera, which then restarts.
 */
@EActivity
public class CameraUpdaterActivity extends BaseActivity {

    private static final String PROGRESS_TAG = "CameraUpdaterWaiting";

    @Extra protected int cameraDrawableResId;

    /**
     * Injected. onStart treats null as a lost connection.
     */
    CameraService cameraService;
    FirmwareUpdateCache firmwareUpdateCache;
    ViewModelProvider.Factory viewModelFactory;

    private ActivityCameraUpdaterBinding binding;
    private CameraUpdaterViewModel viewModel;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private Subscription stateSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidInjection.inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_updater);

        // A value of 0 or below leaves the layout's own image in place.
        if (cameraDrawableResId > 0) {
            binding.cameraImage.setImageResource(cameraDrawableResId);
        }

        // The view model comes from the injected factory and outlives configuration changes such
        // as rotation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CameraUpdaterViewModel.class);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Checked on every start, because the subscriptions below need the service.
        if (cameraService == null) {
            // Camera disconnect
            new ActivityLostConnectionAction<>(this, PROGRESS_TAG).call(null);
            return;
        }

        // Kept in its own field so that install can take it out of the set later. An error on the
        // state stream also counts as a lost connection.
        stateSubscription = viewModel.getUiState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showState, new ActivityLostConnectionAction<>(this, PROGRESS_TAG));

        compositeSubscription.addAll(
                // the spinner shows while the version is read and while the file is sent
                cameraService.waitingForCamera().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> ProgressDialogFragment.toggle(b, this, PROGRESS_TAG)),
                stateSubscription);
    }

    @Override
    protected void onStop() {
        // clear unsubscribes everything but keeps the set usable, so onStart can add fresh
        // subscriptions after a restart.
        compositeSubscription.clear();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showState(CameraUpdaterViewModel.UiState state) {
        // Connected is the only state that carries data; every other state closes the screen
        // through the lost-connection action.
        if (!(state instanceof CameraUpdaterViewModel.UiState.Connected)) {
            new ActivityLostConnectionAction<>(this, PROGRESS_TAG).call(null);
            return;
        }
        CameraUpdaterViewModel.UiState.Connected connected = (CameraUpdaterViewModel.UiState.Connected) state;

        binding.installedVersion.setText(getString(R.string.installed_firmware, connected.getVersion()));

        FirmwareUpdate newest = connected.getNewest();
        // With no cached update for this camera, the newest-version line is hidden.
        binding.newestVersion.setVisibility(newest == null ? View.GONE : View.VISIBLE);
        if (newest != null) {
            binding.newestVersion.setText(getString(R.string.newest_firmware, newest.getVersion(),
                    DateFormat.getDateFormat(this).format(newest.getReleaseDate())));
        }

        long lastUpdateCheck = connected.getLastUpdateCheck();
        // -1 marks that no update check has run; any other value is read as epoch milliseconds.
        binding.lastUpdateCheck.setText(lastUpdateCheck == -1
                ? getString(R.string.last_update_check_never)
                : getString(R.string.last_update_check, DateFormat.getDateFormat(this).format(new Date(lastUpdateCheck))));

        // A status with no case leaves the previous text in place.
        switch (connected.getStatus()) {
            case Ready:
                binding.updateStatus.setText(R.string.firmware_update_ready);
                break;
            case UpToDate:
                binding.updateStatus.setText(R.string.firmware_up_to_date);
                break;
            case NotUpdatable:
                binding.updateStatus.setText(R.string.firmware_not_updatable);
                break;
            case NotDownloaded:
                binding.updateStatus.setText(R.string.firmware_not_downloaded);
                break;
        }

        File offered = connected.getOffered();
        // offered is the file to send, and null disables the button. The listener is set again
        // with each state, so it holds the latest file.
        binding.btnInstall.setEnabled(offered != null);
        binding.btnInstall.setOnClickListener(v -> install(offered));
    }

    private void install(File firmwareFile) {
        // Disabled at once so that a second tap cannot send the file twice.
        binding.btnInstall.setEnabled(false);
        // The camera drops the connection when it restarts with the new firmware: that is no lost
        // connection, so the state is no longer watched.
        compositeSubscription.remove(stateSubscription);
        // Success and failure both end in a dialog; a failure is logged first.
        compositeSubscription.add(viewModel.updateFirmware(firmwareFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> showResult(R.string.firmware_update_sent), e -> {
                    Timber.e(e, "Firmware update failed");
                    showResult(R.string.firmware_update_failed);
                }));
    }

    private void showResult(int message) {
        // The OK button and any other dismissal both finish, so the screen closes once the dialog
        // goes.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .setOnDismissListener(dialog -> finish())
                .create()
                .show();
    }
}
