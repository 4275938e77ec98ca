// Stand-in for ilhasoft's data-binding-validator (br.com.ilhasoft.support.validation): checks the
// text fields of a form against the rules their bindings attach, and shows the message of the first
// rule a field breaks on the field.
package br.com.ilhasoft.support.validation;

import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class Validator {
    private static final Map<TextView, Map<String, Rule>> RULES = new WeakHashMap<>();

    /**
     * @param target the binding of the form; its fields got their rules when it bound
     */
    public Validator(ViewDataBinding target) {
    }

    /**
     * Checks each of the views against its rules: a broken rule shows its message as the view's
     * error, a view that keeps them all has its error cleared.
     *
     * @return whether every view keeps its rules
     */
    public boolean validate(View... views) {
        boolean valid = true;
        for (View view : views) {
            Map<String, Rule> rules = RULES.get(view);
            if (rules == null) {
                continue;
            }
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            String error = null;
            for (Rule rule : rules.values()) {
                if (!rule.isValid(text)) {
                    error = rule.errorMessage;
                    break;
                }
            }
            textView.setError(error);
            valid &= error == null;
        }
        return valid;
    }

    /**
     * Attaches a rule to a field, replacing an earlier rule of the same kind; with autoDismiss
     * the field's error goes as soon as its text changes.
     */
    public static void setRule(TextView view, String kind, Rule rule, boolean autoDismiss) {
        Map<String, Rule> rules = RULES.get(view);
        if (rules == null) {
            rules = new LinkedHashMap<>();
            RULES.put(view, rules);
        }
        rules.put(kind, rule);
        if (autoDismiss) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    view.setError(null);
                }
            });
        }
    }

    public abstract static class Rule {
        final String errorMessage;

        protected Rule(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public abstract boolean isValid(String text);
    }
}
