package uk.co.syvito.camviewer.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nextbase.driveguard.R;

import javax.inject.Inject;

import org.androidannotations.annotations.EActivity;

import dagger.android.AndroidInjection;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Shows the incident clip (the intent's data) with the insurance details that go with it, and
 * queues its upload. The dash cam's Wi-Fi is switched off first, so that the phone can reach the
 * internet. Once queued, the uploads are shown and this screen closes with RESULT_OK.
 */
@EActivity
public class EmergencyUploadSummaryActivity extends BaseActivity {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private EmergencyUploadSummaryViewModel viewModel;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_emergency_upload_summary);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EmergencyUploadSummaryViewModel.class);

        Uri clip = getIntent().getData();
        ((TextView) findViewById(R.id.clipName)).setText(clip.getLastPathSegment());
        Glide.with(this).load(clip).into((ImageView) findViewById(R.id.thumbnail));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.insuranceData, InsuranceDataSummaryFragment.Companion.newInstance(false, true))
                .commit();
        }
        findViewById(R.id.btnEditDetails).setOnClickListener(v -> InsuranceDataActivity_.intent(this).start());
        findViewById(R.id.btnUpload).setOnClickListener(v -> upload(clip));

        subscriptions.add(viewModel.getState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::show, Timber::e));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    private void upload(Uri clip) {
        findViewById(R.id.btnUpload).setEnabled(false);
        subscriptions.add(viewModel.deactivateCamera()
            .doOnError(Timber::e)
            .onErrorComplete()
            .andThen(viewModel.startUpload(clip))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> findViewById(R.id.btnUpload).setEnabled(true), error -> {
                Timber.e(error);
                findViewById(R.id.btnUpload).setEnabled(true);
                Toast.makeText(this, R.string.emergency_upload_failed, Toast.LENGTH_LONG).show();
            }));
    }

    private void show(EmergencyUploadSummaryViewModel.UiState state) {
        switch (state) {
            case VideoNotFound:
                new AlertDialog.Builder(this)
                    .setMessage(R.string.emergency_video_not_found)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .show();
                break;
            case ValidationFailed:
                new AlertDialog.Builder(this)
                    .setMessage(R.string.emergency_details_missing)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.emergency_edit_details, (dialog, which) -> InsuranceDataActivity_.intent(this).start())
                    .show();
                break;
            case Uploaded:
                setResult(Activity.RESULT_OK);
                UploadHistoryActivity_.intent(this).start();
                finish();
                break;
            default:
                break;
        }
    }
}
