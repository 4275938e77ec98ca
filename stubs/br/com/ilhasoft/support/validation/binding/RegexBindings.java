// Stand-in for ilhasoft's data-binding-validator (br.com.ilhasoft.support.validation.binding): the
// rule that a field's whole text matches a regular expression.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import java.util.regex.Pattern;

import br.com.ilhasoft.support.validation.Validator;

public class RegexBindings {

    public static void bindingRegex(TextView view, String pattern, String errorMessage, boolean autoDismiss) {
        Pattern regex = Pattern.compile(pattern);
        Validator.setRule(view, "regex", new Validator.Rule(errorMessage) {
            @Override
            public boolean isValid(String text) {
                return regex.matcher(text).matches();
            }
        }, autoDismiss);
    }
}
