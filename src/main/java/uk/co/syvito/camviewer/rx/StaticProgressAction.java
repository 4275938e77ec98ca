/*
 * Shows the progress dialog fragment as soon as the action is constructed; call then receives each
 * item and does nothing with it.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.FragmentManager;

import rx.functions.Action1;

import uk.co.syvito.camviewer.app.ProgressDialogFragment;

public class StaticProgressAction<T> implements Action1<T> {
    public StaticProgressAction(FragmentManager fragmentManager) {
        ProgressDialogFragment.show(fragmentManager);
    }
    @Override
    public void call(T t) {

    }
}
