/*
 * Shows a bundled HTML page in a web view under a titled toolbar whose up arrow closes the screen.
 */
package uk.co.syvito.camviewer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;

import com.nextbase.driveguard.R;

import org.androidannotations.annotations.EActivity;

import uk.co.syvito.camviewer.databinding.ActivityAcceptableUsagePolicyBinding;

/**
 * Shows the acceptable usage policy, a page that ships with the app.
 */
@EActivity
public class AcceptableUsagePolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content through DataBindingUtil triggers BaseActivity.onContentChanged,
        // which makes the layout's toolbar the action bar checked below.
        ActivityAcceptableUsagePolicyBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_acceptable_usage_policy);
        binding.webView.loadUrl("file:///android_asset/acceptable_usage_policy.html");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_terms_acceptable_usage_policy);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow. Finishing returns to whatever screen is below instead
        // of starting a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
