/*
 * Completion callback that dismisses the progress dialog fragment found under the given tag, if
 * any, allowing state loss so it still works after the activity has saved its state.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;

import rx.functions.Action0;

public class ProgressCompletedAction<T extends FragmentActivity> implements Action0 {
  private final String tag;
  private final WeakReference<T> activityRef;
  private final FragmentManager fragmentManager;

  public ProgressCompletedAction(T activity, String tag) {
    this.activityRef = new WeakReference<>(activity);
    this.tag = tag;
    // The fragment manager is captured here, so the lookup always uses the activity passed at
    // construction.
    this.fragmentManager = activity.getSupportFragmentManager();
  }

  @Override
  public void call() {
    DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
    if (fragment != null) fragment.dismissAllowingStateLoss();
  }
}
