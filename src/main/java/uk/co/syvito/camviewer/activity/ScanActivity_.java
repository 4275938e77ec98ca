/*
 * Subclass of ScanActivity that wires the continue and settings buttons to btnContinueClicked and
 * btnSettingsClicked, and offers an intent builder for starting the activity. onCreate installs
 * its own view-change notifier, registers itself as a listener, and then lets the parent set its
 * layout. Each setContentView override fires the notifier, which calls onViewChanged to look up
 * the buttons and attach their click listeners.
 */
package uk.co.syvito.camviewer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.nextbase.driveguard.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanActivity_ extends ScanActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is swapped in around super.onCreate so that the registration in
    // init_ lands on it; the previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Must happen before super.onCreate sets the layout, or the first notifyViewChanged would find
    // no listener and the buttons would get no click handlers.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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

  public static ScanActivity_.IntentBuilder_ intent(Context context) {
    return new ScanActivity_.IntentBuilder_(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_btnContinue = hasViews.internalFindViewById(R.id.btnContinue);
    View view_btnSettings = hasViews.internalFindViewById(R.id.btnSettings);
    // A layout missing either button simply skips that button's listener.
    if (view_btnContinue != null) {
      view_btnContinue.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScanActivity_.this.btnContinueClicked();
        }
      });
    }
    if (view_btnSettings != null) {
      view_btnSettings.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScanActivity_.this.btnSettingsClicked();
        }
      });
    }
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    private android.app.Fragment fragment_;

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ScanActivity_.class);
    }

    /**
     * Starts through the support fragment if one is set, otherwise the framework fragment,
     * otherwise the context as an Activity; a non-Activity context falls back to startActivity,
     * and no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
