/*
 * Wraps HomeActivity with AndroidAnnotations support for view lookup, click binding and state
 * saving. onCreate installs this instance's notifier, registers the activity as a listener and
 * restores saved state before the base onCreate runs. Each setContentView then sends a
 * notification, and onViewChanged attaches click handlers to the camera, phone and live-view
 * views. IntentBuilder_ starts the activity, optionally for a result.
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

public final class HomeActivity_ extends HomeActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in the notifier scopes the registration done in init_ to this instance. The
    // previous notifier is restored after the base onCreate so any outer setup is left
    // undisturbed.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  /**
   * Runs before super.onCreate, so the restored flag is already set when the base onCreate runs.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Triggers onViewChanged, which binds the clicks; without this call the handlers would never
    // attach.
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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View btnCamera = hasViews.internalFindViewById(R.id.btnCamera);
    View btnPhone = hasViews.internalFindViewById(R.id.btnPhone);
    View liveView = hasViews.internalFindViewById(R.id.liveView);
    // The null checks let a layout that lacks any of these ids load without failing.
    if (btnCamera != null) {
      btnCamera.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          btnCameraClicked$app_driveGuardRelease();
        }
      });
    }
    if (btnPhone != null) {
      btnPhone.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          btnPhoneClicked$app_driveGuardRelease();
        }
      });
    }
    if (liveView != null) {
      liveView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          liveViewClicked$app_driveGuardRelease();
        }
      });
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the flag across recreation; restoreSavedInstanceState_ reads it back.
    outState.putBoolean("requestedCameraConnectionIntent", requestedCameraConnectionIntent);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // On first launch there is no bundle, so the field keeps its default.
    if (savedInstanceState == null) {
      return;
    }
    requestedCameraConnectionIntent = savedInstanceState.getBoolean("requestedCameraConnectionIntent");
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    private android.app.Fragment fragment_;

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, HomeActivity_.class);
    }

    /**
     * Picks the launcher in this order: support fragment (which ignores options), platform
     * fragment, activity, and finally a plain start on any other context, which returns no result.
     */
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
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
