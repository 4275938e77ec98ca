/*
 * Error callback that dismisses the tagged progress dialog fragment, if present, and serves as the
 * base for subclasses that add their own error handling.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class ProgressFailedAction<T extends FragmentActivity> implements Action1<Throwable> {
  private final String tag;
  private final WeakReference<T> activityRef;
  private final FragmentManager fragmentManager;

  public ProgressFailedAction(T activity, String tag) {
    this.activityRef = new WeakReference<>(activity);
    this.tag = tag;
    this.fragmentManager = activity.getSupportFragmentManager();
  }

  /**
   * Returns null once the activity has been garbage collected, since only a weak reference is
   * kept.
   */
  protected T getActivity() {
    return activityRef.get();
  }

  @Override
  public void call(Throwable throwable) {
    DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
    if (fragment != null) fragment.dismissAllowingStateLoss();
  }
}
