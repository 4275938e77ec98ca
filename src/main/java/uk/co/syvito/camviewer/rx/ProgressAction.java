/*
 * Progress observer that lazily attaches or reuses a tagged progress dialog fragment on the
 * activity and pushes each JobStatus into it. It shows the progress text when present and the
 * secondary progress otherwise.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import rx.functions.Action1;

import uk.co.syvito.camviewer.app.ProgressDialogFragment;
import uk.co.syvito.camviewer.app.ProgressDialogFragment_;
import uk.co.syvito.camviewer.model.Video;

public class ProgressAction implements Action1<JobStatus<? extends Video>> {

    private final FragmentActivity activity;
    private final String tag;
    private final boolean includeProgressMessage;
    private final Runnable onCancel;
    private ProgressDialogFragment fragment;

    /**
     * This form shows no progress message and registers no cancel callback.
     */
    public ProgressAction(FragmentActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
        this.includeProgressMessage = false;
        this.onCancel = null;
    }

    public ProgressAction(FragmentActivity activity, String tag, boolean includeProgressMessage, Runnable onCancel) {
        this.activity = activity;
        this.tag = tag;
        this.includeProgressMessage = includeProgressMessage;
        this.onCancel = onCancel;
    }

    private static ProgressDialogFragment createOrFindFragment(FragmentManager fragmentManager, String tag, boolean includeProgressMessage, Runnable onCancel) {
        ProgressDialogFragment progressDialogFragment;
        // An existing fragment under the tag, such as one left by an earlier action, is reused
        // instead of adding a second dialog.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            progressDialogFragment = (ProgressDialogFragment) fragmentManager.findFragmentByTag(tag);
        } else {
            progressDialogFragment = ProgressDialogFragment_.builder()
                .includeProgressMessage(includeProgressMessage)
                .cancelText("Cancel") // FIXME This probably needs to be fixed! Should not be a hard coded string!!!
                .build();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(progressDialogFragment, tag);
            // Committing now attaches the fragment before setProgress is called, and allowing
            // state loss lets this run after the activity has saved its state.
            transaction.commitNowAllowingStateLoss();
        }

        // Set on both paths, so a reused fragment takes this action's cancel callback.
        progressDialogFragment.setOnCancelListener(onCancel);
        return progressDialogFragment;
    }

    @Override public void call(JobStatus<? extends Video> jobStatus) {
        // The fragment is looked up only on the first status and cached for later ones.
        if (fragment == null) fragment = createOrFindFragment(activity.getSupportFragmentManager(), tag, includeProgressMessage, onCancel);

        fragment.setProgress(jobStatus.getProgress());
        String totalProgressString = jobStatus.getTotalProgressString();
        if (!TextUtils.isEmpty(totalProgressString)) {
            fragment.setTotalProgress(totalProgressString);
        } else {
            // A null or empty text means the secondary progress value is shown instead.
            fragment.setSecondaryProgress(jobStatus.getSecondary());
        }
    }
}
