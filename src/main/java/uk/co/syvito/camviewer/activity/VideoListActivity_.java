/*
 * Extends the list activity with the setup it needs before its own onCreate runs: the preferences
 * and the camera drawable and source mode extras are filled first. Views bound while the parent
 * sets its content are announced through a notifier kept by this activity. Menu taps are routed by
 * item id to the parent's handlers, and IntentBuilder_ builds the intent that starts this activity
 * with those extras.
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

import com.nextbase.driveguard.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;

public final class VideoListActivity_ extends VideoListActivity
    implements HasViews {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped for this activity's own during super.onCreate, so view
    // listeners registered then attach here; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // VideoListActivity.onCreate reads the prefs and both extras, so they are set first.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    prefs = new CamViewerPrefs_(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies only after the parent has set the content, so listeners
    // can find the views through internalFindViewById.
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
    // Up navigation is handled here and returns true, and ids not matched go to the parent. The
    // list and grid items share one handler, which gets the item itself to tell them apart.
    if (itemId_ == android.R.id.home) {
      homeClicked();
      return true;
    }
    if (itemId_ == R.id.list || itemId_ == R.id.grid) {
      viewSwitcherClicked(item);
      return true;
    }
    if (itemId_ == R.id.upload_history) {
      uploadHistoryClicked();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  /**
   * Each field keeps its default (0: no drawable; 0: files on the dash cam) when its extra is
   * absent.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      // containsKey guards each read, so through setIntent a new intent lacking an extra keeps the
      // value from the earlier intent.
      if (extras_.containsKey("cameraDrawableResId")) {
        cameraDrawableResId = extras_.getInt("cameraDrawableResId");
      }
      if (extras_.containsKey("sourceMode")) {
        sourceMode = extras_.getInt("sourceMode");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras so the fields follow the new intent.
    injectExtras_();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    private android.app.Fragment fragment_;

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, VideoListActivity_.class);
    }

    public IntentBuilder_ cameraDrawableResId(int cameraDrawableResId) {
      return super.extra("cameraDrawableResId", cameraDrawableResId);
    }

    /**
     * 0: the files on the dash cam, 1: the files on the phone.
     */
    public IntentBuilder_ sourceMode(int sourceMode) {
      return super.extra("sourceMode", sourceMode);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is preferred, then a framework fragment, then an activity context. Any
      // other context starts the activity plainly, so no result returns and the request code goes
      // unused.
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
