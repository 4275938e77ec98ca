/*
 * Shows a support screen that lists device and dash-cam details and offers call, email and chat
 * contact. onResume rebuilds the visible rows and infoMap from stored preferences and Build
 * fields. onStart wires the three buttons, and each one marks in preferences that feedback was
 * requested before launching its intent. The email body and the chat query both read infoMap, so
 * they carry whatever the latest onResume recorded. Click subscriptions live from onStart until
 * onStop.
 */
package uk.co.syvito.camviewer.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.widget.TextViewCompat;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import uk.co.syvito.camviewer.SupportedModels;
import uk.co.syvito.camviewer.databinding.ActivityFeedbackBinding;
import uk.co.syvito.camviewer.model.Camera;

public class FeedbackActivity extends BaseActivity {

    private ActivityFeedbackBinding binding;
    /**
     * Maps label text to value in first-insertion order. It persists across resumes, and adding a
     * label again replaces its value without moving its position.
     */
    private Map<String, String> infoMap = new LinkedHashMap<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Inject RxSharedPreferences preferences;
    private Preference<Boolean> hasRequestedFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        // Persisted flag, false by default. Any contact button sets it, and the next resume shows
        // it as the repeat-request row.
        hasRequestedFeedback = preferences.getBoolean("hasRequestedFeedback", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Subscriptions are added on every start and cleared in onStop, so each button has exactly
        // one live handler while the activity is visible.
        compositeSubscription.addAll(
                RxView.clicks(binding.btnCall)
                    .subscribe(v -> {
                        hasRequestedFeedback.set(true);
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", getString(R.string.support_phone), null)));
                    }),


                RxView.clicks(binding.btnEmail)
                    .subscribe(v -> {
                        hasRequestedFeedback.set(true);
                        Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.support_email), null));
                        sendTo.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_support, getString(R.string.app_name)));
                        sendTo.putExtra(Intent.EXTRA_TEXT, buildSupportText());
                        startActivity(Intent.createChooser(sendTo, getString(R.string.send_email)));
                    }),

                RxView.clicks(binding.btnChat)
                    .subscribe(v -> {
                        hasRequestedFeedback.set(true);
                        // Builds an inner query from infoMap with one key=value pair per row. Its
                        // encoded form is then encoded again as the single param value on the chat
                        // URL.
                        Uri.Builder builder = new Uri.Builder();
                        for(String key: infoMap.keySet()) {
                            builder = builder.appendQueryParameter(key, infoMap.get(key));
                        }
                        Uri uri = Uri.parse("https://api.support-chat.example/chat/start").buildUpon()
                                .appendQueryParameter("param", builder.build().getEncodedQuery())
                                .build();
                        // Opens the chat URL in a Custom Tab by setting it as the data of the tab
                        // intent.
                        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();
                        startActivity(tabsIntent.intent.setData(uri));
                    })
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // addInfo appends rows, so clearing first stops them from piling up on every resume.
        binding.infoLayout.removeAllViews();
        String modelName = preferences.getString("lastDashCamModelConnected").get();
        Camera model = SupportedModels.detect(modelName);

        // Dash-cam rows are added only when the stored model name is recognised.
        if(model != null) {
            addInfo(R.string.feedback_dash_cam, Camera.getTitle(this, model.getModel()));
            Float lastCamVersion = preferences.getFloat("lastDashCamVersionConnected").get();
            // The version is appended only when it is positive: model X with 2.5 gives "X-R2.5",
            // and with 0 gives "X-R".
            addInfo(R.string.feedback_fw_version, modelName + "-R" + (lastCamVersion > 0 ? lastCamVersion : ""));
        }

        // has the user already requested feedback?
        addInfo(R.string.feedback_repeat_request, getString(hasRequestedFeedback.get()?R.string.yes:R.string.no));

        // The app version row uses a fixed string and number rather than values read at runtime.
        addInfo(R.string.feedback_app_version, String.format(Locale.US, "%s (%d)", "1.0",  1362));
        addInfo(R.string.feedback_os_version, String.format(Locale.US, "Android %s (%d)", Build.VERSION.RELEASE,  Build.VERSION.SDK_INT));
        addInfo(R.string.feedback_manufacturer, String.format(Locale.US, "%s", Build.MANUFACTURER));
        addInfo(R.string.feedback_platform_model, String.format(Locale.US, "%s, %s", Build.BRAND, Build.MODEL));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clear unsubscribes the handlers but leaves the composite usable for the next onStart.
        compositeSubscription.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity instead of navigating to a parent.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats one "label: value" line per infoMap entry, in insertion order, for the email body.
     */
    private String buildSupportText() {
        StringBuilder sb = new StringBuilder();
        for(String s : infoMap.keySet()) {
            sb.append(s);
            sb.append(": ");
            sb.append(infoMap.get(s));
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Adds one row whose label and value split the width 40:60, using zero widths with weights. It
     * also records the resolved label text and the value in infoMap for the email and chat.
     */
    private void addInfo(@StringRes int label, String value) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView text = new TextView(this);
        text.setText(label);
        layout.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 40f));
        text = new TextView(this);
        text.setText(value);
        TextViewCompat.setTextAppearance(text, android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Body1);
        layout.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 60f));
        binding.infoLayout.addView(layout);
        infoMap.put(getString(label), value);
    }
}
