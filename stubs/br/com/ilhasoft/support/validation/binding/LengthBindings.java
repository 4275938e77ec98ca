// Stand-in for ilhasoft's data-binding-validator (br.com.ilhasoft.support.validation.binding): the
// rule that a field is not left empty.
package br.com.ilhasoft.support.validation.binding;

import android.text.TextUtils;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.Validator;

public class LengthBindings {
    private static final String DEFAULT_EMPTY_MESSAGE = "This field is required";

    /**
     * @param empty whether the field must not be empty
     * @param errorMessage the message to show, or null for the default one
     */
    public static void bindingEmpty(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
        if (!empty) {
            return;
        }
        Validator.setRule(view, "empty", new Validator.Rule(errorMessage != null ? errorMessage : DEFAULT_EMPTY_MESSAGE) {
            @Override
            public boolean isValid(String text) {
                return !TextUtils.isEmpty(text);
            }
        }, autoDismiss);
    }
}
