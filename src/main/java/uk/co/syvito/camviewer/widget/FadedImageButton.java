package uk.co.syvito.camviewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that is faded out while it is disabled.
 */
public class FadedImageButton extends ImageButton {

    /**
     * Alpha of a disabled button; an enabled one is always drawn at full alpha.
     */
    private static final float DISABLED_ALPHA = 0.3f;

    public FadedImageButton(Context context) {
        super(context);
    }

    public FadedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android:enabled in a layout doesn't go through setEnabled
        setAlpha(isEnabled() ? 1f : DISABLED_ALPHA);
    }

    public FadedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A layout's enabled state is read here too, as in the two-argument constructor.
        setAlpha(isEnabled() ? 1f : DISABLED_ALPHA);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Set after super, and even when the state is unchanged, so the fade always matches it.
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}
