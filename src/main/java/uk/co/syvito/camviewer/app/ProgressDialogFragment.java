/*
 * Shows a non-cancelable progress dialog and lets callers push progress values and a message into
 * it while it is open. The static helpers add it to or dismiss it from a FragmentManager by tag,
 * always building it with spinner style, and ignore IllegalStateException. setProgress and
 * setTotalProgress store their values in fields, so onCreateDialog can apply them when the dialog
 * is built again. They also update the live dialog whenever getDialog() is non-null.
 */
package uk.co.syvito.camviewer.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.nextbase.driveguard.R;

import timber.log.Timber;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Defaults to horizontal, but the static helpers pass spinner style through the fragment
     * arguments.
     */
    protected int style = ProgressDialog.STYLE_HORIZONTAL;
    protected boolean includeProgressMessage;
    protected String cancelText;
    private Runnable cancelRunnable;
    private int progress;

    String currentProgressMessage;

    /**
     * Turning cancelable off at fragment level means back presses and outside touches do not
     * dismiss the dialog; only hide or the cancel button do.
     */
    public ProgressDialogFragment() {
        setCancelable(false);
    }

    public static void toggle(boolean show, FragmentActivity activity, String tag) {
        if (show) show(activity, tag);
        else hide(activity, tag);
    }

    /**
     * Checking the tag first stops repeated calls from stacking dialogs, and commitNow adds the
     * fragment synchronously, so a second call made right after this one finds it.
     */
    public static void show(FragmentActivity activity, String dialogFragTag) {
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.findFragmentByTag(dialogFragTag) != null) {
                Timber.d("The fragment with this tag already exists, will not show it again.");
                return;
            }
            fm.beginTransaction().add(ProgressDialogFragment_.builder().style(ProgressDialog.STYLE_SPINNER).build(), dialogFragTag).commitNow();
        } catch (IllegalStateException ex) {
            // FragmentManager may throw IllegalStateException here; ignored
        }
    }


    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity has saved its state.
     * An unknown tag does nothing.
     */
    public static void hide(FragmentActivity activity, String tag) {
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            DialogFragment existingFrag = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (existingFrag != null) {
                existingFrag.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException ex) {
            // FragmentManager may throw IllegalStateException here; ignored
        }
    }

    /**
     * Unlike the tagged variant, this does no duplicate check, so each call adds another instance
     * under the same fixed tag.
     */
    public static void show(FragmentManager childFragmentManager) {
        try {
            childFragmentManager.beginTransaction().add(ProgressDialogFragment_.builder().style(ProgressDialog.STYLE_SPINNER).build(), "ProgressDialogFragment").commitNow();
        } catch (IllegalStateException ex) {
            // FragmentManager may throw IllegalStateException here; ignored
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        // A null format hides the numeric "current/max" text under the bar.
        dialog.setProgressNumberFormat(null);
        dialog.setProgressStyle(style);
        dialog.setProgress(progress);
        // Horizontal style shows "please wait" as the title with an optional message below it;
        // spinner style shows it as the message instead.
        if (style == ProgressDialog.STYLE_HORIZONTAL) {
            dialog.setTitle(R.string.please_wait);
            if (includeProgressMessage) {
                if (!TextUtils.isEmpty(currentProgressMessage)) {
                    dialog.setMessage(currentProgressMessage);
                } else {
                    dialog.setMessage("");
                }
            }
        } else {
            dialog.setMessage(getString(R.string.please_wait));
        }
        // The bar is a 0 to 100 scale, so setProgress(42) draws it at 42 of 100.
        dialog.setMax(100);
        dialog.setCancelable(false);
        if (!TextUtils.isEmpty(cancelText)) {
            // The button appears only when cancelText is non-empty, and a click runs
            // cancelRunnable only if one has been set.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (clickedDialog, which) -> {
                if (cancelRunnable != null) cancelRunnable.run();
            });
        }
        return dialog;
    }

    public void setOnCancelListener(Runnable runnable) {
        cancelRunnable = runnable;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Before the dialog exists, the value is only stored and is applied later in
        // onCreateDialog.
        if (getDialog() != null) {
            ((ProgressDialog) getDialog()).setProgress(progress);
        }
    }

    public void setSecondaryProgress(int secondaryProgress) {
        // The value is not stored, so it is lost if the dialog is built again.
        if (getDialog() != null) {
            ((ProgressDialog) getDialog()).setSecondaryProgress(secondaryProgress);
        }
    }

    public void setTotalProgress(String progressMessage) {
        currentProgressMessage = progressMessage;
        // The live dialog shows the message even when includeProgressMessage is false, but
        // onCreateDialog applies the stored message only when that flag is true and the style is
        // horizontal.
        if (getDialog() != null) {
            ((ProgressDialog) getDialog()).setMessage(currentProgressMessage);
        }
    }
}
