package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.nextbase.driveguard.R;

import java.io.File;

import javax.inject.Inject;

import org.androidannotations.annotations.EActivity;

import dagger.android.AndroidInjection;

/**
 * The editor for the incident clip (the intent's data): the cut clip goes on to the upload
 * summary, which answers in this screen's place.
 */
@EActivity
public class EmergencyVideoEditorActivity extends BaseActivity implements VideoEditorFragment.VideoEditorFragmentDelegate {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        DataBindingUtil.setContentView(this, R.layout.activity_video_editor);
        // a smaller clip goes out sooner
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.container, VideoEditorFragment.newInstance(getIntent().getData(), VideoEditorFragment.ResolutionSelection.Medium))
                .commit();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void trimFailed(String title, String message) {
        new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
            .show();
    }

    @Override
    public void trimFinished(File outputFile) {
        EmergencyUploadSummaryActivity_.intent(this)
            .data(Uri.fromFile(outputFile))
            .flags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            .start();
        finish();
    }
}
