/*
 * Wraps Android dialogs as RxJava 1 Observables, so that a user's choice arrives as one emitted
 * value followed by completion. Each method builds its Observable with Observable.create and an
 * Emitter, and the dialog is built or shown only when a subscriber arrives, once for each
 * subscription. Cancelling completes the stream with no value, so callers see an empty stream
 * rather than an error.
 */
package uk.co.syvito.camviewer.rx;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ArrayRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.internal.Preconditions;
import com.nextbase.driveguard.R;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RxAlertDialog {

    /**
     * Shows a list dialog whose rows come from the string-array resource items. The emitted
     * Integer is the zero-based index of the tapped row, so tapping the third row emits 2. Nothing
     * here moves work to the main thread, so the subscription has to happen there.
     */
    public static Observable<Integer> selectsItem(final Context context, final String title, @ArrayRes final int items) {
        Preconditions.checkNotNull(context, "context == null");

        return Observable.create(new Action1<Emitter<Integer>>() {
            @Override
            public void call(final Emitter<Integer> emitter) {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                emitter.onNext(i);
                                emitter.onCompleted();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Back press or an outside tap cancels the dialog, and the stream
                                // then completes with no index, which means no selection.
                                emitter.onCompleted();
                            }
                        })
                        .show();
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    /**
     * Shows a text-input dialog pre-filled with prefill and emits the entered text when OK is
     * pressed. lengthMin and lengthMax go to the dialog's inputRange. hint is shown as the content
     * text, while the field's own hint is null.
     */
    public static Observable<String> promptString(Context context, String title, String hint, String prefill, int lengthMin, int lengthMax) {
        Preconditions.checkNotNull(context, "context == null");


        return Observable.create(new Action1<Emitter<String>>() {
                                     @Override
                                     public void call(final Emitter<String> stringEmitter) {
                                         new MaterialDialog.Builder(context)
                                                 .title(title)
                                                  .inputRange(lengthMin, lengthMax)
                                                 .input(null, prefill, new MaterialDialog.InputCallback() {
                                                     @Override
                                                     public void onInput(MaterialDialog materialDialog, CharSequence input) {
                                                         stringEmitter.onNext(String.valueOf(input));
                                                         stringEmitter.onCompleted();
                                                     }
                                                 })
                                                 .content(hint)
                                                 .negativeText(R.string.cancel)
                                                 .onNegative((materialDialog, which) -> stringEmitter.onCompleted())
                                                 .positiveText(R.string.ok)
                                                 .canceledOnTouchOutside(false)
                                                 .cancelListener(new DialogInterface.OnCancelListener() {
                                                     @Override
                                                     public void onCancel(DialogInterface dialogInterface) {
                                                         stringEmitter.onCompleted();
                                                     }
                                                 })
                                                 .show();
                                     }
                                 }
                , Emitter.BackpressureMode.LATEST)
                .subscribeOn(AndroidSchedulers.mainThread());


    }

    /**
     * Adds buttons to an existing dialog and emits AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE
     * for the one pressed, then completes. A null or empty label leaves that button unset, so with
     * both empty only cancelling ends the stream. Each subscription reassigns the listeners on the
     * same dialog object.
     */
    public static Observable<Integer> selectsButton(final AlertDialog dialog, final String positiveText, final String negativeText) {
        Preconditions.checkNotNull(dialog, "dialog == null");
        return Observable.create(new Action1<Emitter<Integer>>() {
            @Override
            public void call(final Emitter<Integer> emitter) {
                if (!TextUtils.isEmpty(positiveText)) {
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            emitter.onNext(AlertDialog.BUTTON_POSITIVE);
                            emitter.onCompleted();
                        }
                    });
                }
                if (!TextUtils.isEmpty(negativeText)) {
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            emitter.onNext(AlertDialog.BUTTON_NEGATIVE);
                            emitter.onCompleted();
                        }
                    });
                }
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        emitter.onCompleted();
                    }
                });
                // The buttons and the cancel listener are registered before the dialog is shown.
                dialog.show();
            }
        }, Emitter.BackpressureMode.LATEST);

    }
}
