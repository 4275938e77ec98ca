/*
 * Error handler for camera work. The parent class first dismisses the tagged progress dialog; this
 * class then logs the error and either restarts the activity or shows a connection-lost dialog
 * that finishes it.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.nextbase.driveguard.R;

import timber.log.Timber;

import uk.co.syvito.camviewer.CamViewer;

public class ActivityLostConnectionAction<T extends FragmentActivity> extends ProgressFailedAction<T> {
  public ActivityLostConnectionAction(T activity, String fragmentTag) {
    super(activity, fragmentTag);
  }

  @Override public void call(Throwable throwable) {
    super.call(throwable);
    // Screenshot builds stop after the dialog dismissal, with no logging, restart or dialog.
    if (CamViewer.isScreenshotBuild()) return;

    if(throwable != null) {
      Timber.e(throwable, "Exception while working with the camera");
    } else {
      Timber.e("ActivityLostConnection was called without a exception");
    }

    T activity = getActivity();
    // An IllegalArgumentException whose message is a single space relaunches the activity with its
    // own intent instead of reporting the loss.
    if (activity != null && throwable instanceof IllegalArgumentException && " ".equalsIgnoreCase(throwable.getMessage())) {
      activity.startActivity(activity.getIntent());
      activity.finish();
      return;
    }
    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) showDialog(activity);
  }

  private void showDialog(T activity) {
    try {
      new AlertDialog.Builder(activity)
          .setTitle(R.string.connection_lost)
          .setPositiveButton(R.string.ok, (dialog, which) -> activity.finish())
          .setOnDismissListener(dialog -> activity.finish())
          .create()
          .show();
    } catch (WindowManager.BadTokenException e) {
      // If the window token is gone, the dialog is not shown and the activity stays open.
      Timber.e(e, "catched bad token exception");
    }
  }
}
