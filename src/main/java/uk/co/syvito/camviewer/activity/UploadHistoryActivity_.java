/*
 * Extends UploadHistoryActivity to install its own OnViewChangedNotifier while onCreate runs,
 * notify it after each setContentView, and route the home menu item to homeClicked. The static
 * intent method returns a builder aimed at this class, which carries no extras.
 */
package uk.co.syvito.camviewer.activity;

import android.app.Activity;
import android.content.Context;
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

public final class UploadHistoryActivity_
    extends UploadHistoryActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is saved here and restored once onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * No extras or saved state to restore.
     */
    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is set so listeners can look up its views; the parent's
        // DataBindingUtil.setContentView call goes through this overload.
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
        // Home is handled here and reported as consumed; every other item goes to the parent.
        if (itemId_ == android.R.id.home) {
            this.homeClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result type is inferred from what the caller assigns it to.
        return findViewById(id);
    }

    public static UploadHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new UploadHistoryActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UploadHistoryActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        /**
         * Targets this subclass, so the menu routing above applies to the screen that is launched.
         */
        public IntentBuilder_(Context context) {
            super(context, UploadHistoryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is picked in this order: support fragment (no options passed),
            // framework fragment, then activity; any other context uses startActivity, and the
            // request code is dropped.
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

    }

}
