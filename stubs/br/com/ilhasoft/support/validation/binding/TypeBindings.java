// Stand-in for ilhasoft's data-binding-validator (br.com.ilhasoft.support.validation.binding): the
// rule that a field holds a value of a type; the forms here ask for "email".
package br.com.ilhasoft.support.validation.binding;

import android.util.Patterns;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.Validator;

public class TypeBindings {

    public static void bindingTypeValidation(TextView view, String fieldTypeText, String errorMessage, boolean autoDismiss) {
        if (!"email".equals(fieldTypeText)) {
            throw new IllegalArgumentException("Unsupported field type: " + fieldTypeText);
        }
        Validator.setRule(view, "type", new Validator.Rule(errorMessage) {
            @Override
            public boolean isValid(String text) {
                return Patterns.EMAIL_ADDRESS.matcher(text).matches();
            }
        }, autoDismiss);
    }
}
