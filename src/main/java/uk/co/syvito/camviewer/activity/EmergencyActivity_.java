/*
 * Subclass of EmergencyActivity that carries the wiring its annotations ask for. It copies the
 * cameraDrawableResId extra from the intent into the inherited field, routes the Up menu item to
 * homeClicked, and offers an intent builder for starting the screen. onCreate installs this
 * instance's view-change notifier and injects extras before the parent's onCreate runs, so the
 * parent already sees the extra when it checks it; the previous notifier is restored afterwards.
 * Each setContentView variant notifies listeners once the content exists.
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

public final class EmergencyActivity_
    extends EmergencyActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, which is put back once creation ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras must be read before super.onCreate, because EmergencyActivity.onCreate uses
        // cameraDrawableResId straight away.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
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
        // Only the Up item is handled here and reported as consumed; any other item falls through
        // to the parent.
        if (itemId_ == android.R.id.home) {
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
        // Re-reading extras keeps the field in step with a replacement intent; a new intent
        // without the key leaves the old value in place.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key the field keeps its value, 0 on a fresh instance, which the parent
            // treats as no override.
            if (extras_.containsKey("cameraDrawableResId")) {
                cameraDrawableResId = extras_.getInt("cameraDrawableResId");
            }
        }
    }

    public static EmergencyActivity_.IntentBuilder_ intent(Context context) {
        return new EmergencyActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EmergencyActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EmergencyActivity_.class);
        }

        /**
         * Picks the launcher in order: support fragment, platform fragment, then an Activity
         * context. A plain Context falls back to startActivity, so the request code is dropped and
         * no result comes back.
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
         * Stores the extra under the same key injectExtras_ reads, so the two strings must stay
         * equal.
         */
        public EmergencyActivity_.IntentBuilder_ cameraDrawableResId(int cameraDrawableResId) {
            return super.extra("cameraDrawableResId", cameraDrawableResId);
        }

    }

}
