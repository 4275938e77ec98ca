/*
 * Entry screen that holds the user until the usage policy is accepted, then sends them on to the
 * scan screen. When a resource flag enables insurance features, the user takes a one-time detour
 * to insurance data collection first.
 */
package uk.co.syvito.camviewer.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import uk.co.syvito.camviewer.CamViewer;

public class StartActivity extends AppCompatActivity {

    RxSharedPreferences preferences;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);

        DataBindingUtil.setContentView(this, R.layout.activity_start);

        // Screenshot builds broadcast a toggle intent asking for a clean status bar.
        if (CamViewer.isScreenshotBuild()) {
            cleanStatusBar(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final Preference<Boolean> preferenceUsageTerms = preferences.getBoolean("usageTermsAccepted");
        // The dialog cannot be cancelled, so only Accept moves on. Read more opens the policy, and
        // because tapping a button dismisses the dialog, returning here runs onResume and shows
        // the dialog again.
        if (!preferenceUsageTerms.get()) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.title_terms_acceptable_usage_policy)
                .setMessage(R.string.message_terms_review_prompt)
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                    preferenceUsageTerms.set(true);
                    proceed();
                })
                .setNeutralButton(R.string.read_more, (dialog, which) -> AcceptableUsagePolicyActivity_.intent(this).start())
                .setCancelable(false)
                .create()
                .show();
        } else {
            proceed();
        }
    }

    private void proceed() {
        // Example: with the feature on and the flag unset, this opens the insurance screen, sets
        // the flag and returns without finishing. Coming back resumes this screen, and since the
        // flag is now set, the scan screen opens and this one finishes.
        if (getResources().getBoolean(R.bool.insurance_features_enabled)) {
            final Preference<Boolean> preferenceInsuranceData = preferences.getBoolean("insuranceDataCollected", false);
            if (!preferenceInsuranceData.get()) {
                InsuranceDataActivity_.intent(this).includeIntroductionPage(true).start();
                preferenceInsuranceData.set(true);

                return;
            }
        }

        ScanActivity_.intent(this).start();
        finish();
    }

    private void cleanStatusBar(boolean enabled) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("enabled", enabled);
        Intent intent = new Intent("com.emmaguy.cleanstatusbar.TOGGLE");
        intent.putExtras(arguments);
        sendBroadcast(intent);
    }
}
