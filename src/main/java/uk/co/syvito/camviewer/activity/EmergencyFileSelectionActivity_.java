/*
 * Extends EmergencyFileSelectionActivity with the plumbing its annotations request. localFiles is
 * filled from the launching intent and kept across recreation through the saved-state bundle. The
 * Up item calls homeClicked, and a static intent builder starts the screen. During onCreate the
 * extras are read first and the saved state second, both before the parent's onCreate. As a
 * result, a restored value wins over the intent's value and the parent sees the final one. The
 * notifier swap around creation and the notification after each setContentView keep view listeners
 * informed.
 */
package uk.co.syvito.camviewer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmergencyFileSelectionActivity_
    extends EmergencyFileSelectionActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is kept so it can be restored after the parent's onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
        // Order matters: saved state is applied after extras, so after recreation the saved
        // localFiles overrides the intent; on first launch savedInstanceState is null and the
        // intent value stands.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        if (itemId_ == android.R.id.home) {
            // Up is consumed here; other items go to the parent.
            this.homeClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps localFiles in step with a replacement intent; an intent lacking the key leaves the
        // current value.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // An absent key leaves localFiles unchanged.
            if (extras_.containsKey("localFiles")) {
                localFiles = extras_.getBoolean("localFiles");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key as the extra, so restoreSavedInstanceState_ reads it back
        // with one name.
        outState.putBoolean("localFiles", localFiles);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Bundle.getBoolean yields false when the key is missing from a non-null bundle.
        localFiles = savedInstanceState.getBoolean("localFiles");
    }

    public static EmergencyFileSelectionActivity_.IntentBuilder_ intent(Context context) {
        return new EmergencyFileSelectionActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EmergencyFileSelectionActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EmergencyFileSelectionActivity_.class);
        }

        /**
         * Launch order is support fragment, platform fragment, then Activity context. Only those
         * deliver the result EmergencyActivity waits for under 31232; a plain Context starts
         * without a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * EmergencyActivity passes true for phone files and false for dash-cam files.
         */
        public EmergencyFileSelectionActivity_.IntentBuilder_ localFiles(boolean localFiles) {
            return super.extra("localFiles", localFiles);
        }

    }

}
