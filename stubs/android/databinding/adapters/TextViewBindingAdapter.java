// Stand-in for the data-binding library's TextViewBindingAdapter (com.android.databinding:adapters).
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text only when it differs from what the view shows, so an unchanged value keeps the
     * cursor and selection of an editable field; null counts as empty.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Unlike the library, a change of styling alone never counts as a change here.
        if (TextUtils.equals(TextUtils.isEmpty(text) ? "" : text.toString(), oldText == null ? "" : oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
