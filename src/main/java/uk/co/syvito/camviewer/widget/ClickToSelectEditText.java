/*
 * init turns off focus so no keyboard opens and sends each tap to showItems. showItems builds a
 * dialog from the items set most recently. When the user picks one, the item's label is written
 * into the field and then the listener is called.
 */
package uk.co.syvito.camviewer.widget;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;

/**
 * A text field that is filled by picking one of its items from a list, not by typing. The list
 * opens on a tap, titled with the field's hint; the picked item's text becomes the field's text.
 */
public class ClickToSelectEditText<T> extends TextInputEditText {

    private T[] items;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public ClickToSelectEditText(Context context) {
        super(context);
        init();
    }

    public ClickToSelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickToSelectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(false);
        setClickable(true);
        setOnClickListener(v -> showItems());
    }

    @SafeVarargs
    public final void setItems(T... items) {
        this.items = items;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void showItems() {
        // With no items set, a tap does nothing.
        if (items == null) {
            return;
        }
        CharSequence[] labels = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            // Each label is the item's toString, or the text "null" for a null item, as
            // String.valueOf gives.
            labels[i] = String.valueOf(items[i]);
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setItems(labels, (dialog, which) -> {
                    setText(labels[which]);
                    // The listener is optional. It gets the item and its index after the field's
                    // text has changed.
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(items[which], which);
                    }
                })
                .show();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item, int position);
    }
}
