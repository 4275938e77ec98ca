/*
 * Shows the acknowledgements HTML page in a web view, with a title and an up arrow that closes the
 * screen.
 */
package uk.co.syvito.camviewer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;

import com.nextbase.driveguard.R;

import org.androidannotations.annotations.EActivity;

import uk.co.syvito.camviewer.databinding.ActivityAcknowledgementsBinding;

/**
 * Shows the acknowledgements of the software the app is built with, a page that ships with
 * the app.
 */
@EActivity
public class AcknowledgementsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content here runs BaseActivity.onContentChanged, which turns the layout's
        // toolbar into the action bar that is checked next.
        ActivityAcknowledgementsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_acknowledgements);
        binding.webView.loadUrl("file:///android_asset/acknowledgements.html");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.acknowledgements);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen, going back to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
