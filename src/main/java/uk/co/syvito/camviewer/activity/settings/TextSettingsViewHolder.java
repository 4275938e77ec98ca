/*
 * Row for a text setting: map shows the title and current value, and each click on the row opens a
 * prompt whose saved text is shown in the row and emitted as a new TextSetting of the same type.
 * Number plates get an inline dialog with input filters, and Wi-Fi passwords go through
 * RxAlertDialog. Unchanged values are filtered out. The click subscription sits in the composite,
 * so dispose stops it.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import java.util.Locale;

import rx.Emitter;
import rx.Observable;
import rx.subjects.PublishSubject;

import uk.co.syvito.camviewer.databinding.ListItemSettingTextBinding;
import uk.co.syvito.camviewer.rx.RxAlertDialog;
import uk.co.syvito.camviewer.settings.Setting;
import uk.co.syvito.camviewer.settings.TextSetting;
import uk.co.syvito.camviewer.util.NumberPlateInputFilter;

final class TextSettingsViewHolder extends SettingsViewHolder<ListItemSettingTextBinding, TextSetting> {

    TextSettingsViewHolder(ListItemSettingTextBinding binding) {
        super(binding);
    }

    @Override
    public Observable<TextSetting> map(String title, TextSetting setting) {
        ListItemSettingTextBinding binding = getBinding();

        binding.setSettingTitle(title);
        // Blank or whitespace-only values show the dash placeholder; for example "  " trims to ""
        // and displays "---------".
        String trimmedValue = setting.getCurrentValue().trim();
        binding.setSettingValue(trimmedValue.isEmpty() ? "---------" : trimmedValue);
        binding.executePendingBindings();

        // A new subject is made for each bind, and only values saved after the caller subscribes
        // reach it.
        PublishSubject<TextSetting> publishSubject = PublishSubject.create();

        compositeSubscription.addAll(
                // Click the view to show the prompt
                RxView.clicks(binding.getRoot())
                        .flatMap(m -> buildObservable(setting))
                        .doOnNext(binding::setSettingValue)
                        .subscribe(value -> publishSubject.onNext(TextSetting.create(setting.getType(), value)))
                );

        return publishSubject.asObservable();
    }

    private Observable<String> buildObservable(TextSetting setting) {
        Context context = getBinding().getRoot().getContext();
        Observable<String> observable;
        switch (setting.getType()) {
            case NumberPlate: {
                // The dialog is built and shown on subscribe, so every click gets a fresh one.
                observable = Observable.create(emitter -> {
                    View customView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_number_plate, null, false);
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context)
                            .setTitle(getPromptResId(setting.getType()));
                    alertDialogBuilderUserInput.setView(customView);

                    EditText editText = (EditText) customView.findViewById(R.id.numberPlateText);
                    editText.setText(setting.getCurrentValue().trim());
                    // The filters run in array order: AllCaps first, then the plate filter, then a
                    // 9-character cap.
                    editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new NumberPlateInputFilter(), new InputFilter.LengthFilter(9)});

                    // The dialog is not cancelable, so the back key doesn't close it; the two
                    // buttons end the stream, either with the text or with no value.
                    alertDialogBuilderUserInput
                            .setCancelable(false)
                            .setPositiveButton(R.string.save, (dialog, id) -> {
                                emitter.onNext(editText.getText().toString());
                                emitter.onCompleted();
                            })
                            .setNegativeButton(R.string.cancel,
                                    (dialog, id) -> {
                                        dialog.cancel();
                                        // Completes without a value, so nothing reaches the row or
                                        // the subject.
                                        emitter.onCompleted();
                                    });

                    AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                    if (alertDialog.getWindow() != null) {
                        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                    alertDialog.show();
                    // Unsubscribing, as dispose does through the composite, dismisses a dialog
                    // that is still on screen.
                    emitter.setCancellation(alertDialog::dismiss);

                }, Emitter.BackpressureMode.DROP);
                break;
            }
            case WifiPassword: {
                observable = RxAlertDialog.promptString(
                        context,
                        context.getString(getPromptResId(setting.getType())),
                        setting.getCurrentValue(),
                        context.getString(R.string.wifi_password_reconnect, context.getString(R.string.app_name)),
                        8,
                        26);
                break;
            }
            default: {
                throw new RuntimeException(String.format(Locale.US, "Unknown setting: %s", setting));
            }
        }
        // Drops a value equal to the setting's value at bind time. The plate prompt is prefilled
        // trimmed, so a stored "AB12 " saved untouched becomes "AB12" and does pass.
        return observable.filter(value -> !TextUtils.equals(setting.getCurrentValue(), value));
    }

    @StringRes
    private int getPromptResId(Setting type) {
        switch (type) {
            case NumberPlate:
                return R.string.prompt_number_plate;
            case WifiPassword:
                return R.string.prompt_wifi_password;
            default:
                throw new IllegalArgumentException("Unknown setting for prompt.");
        }

    }
}
