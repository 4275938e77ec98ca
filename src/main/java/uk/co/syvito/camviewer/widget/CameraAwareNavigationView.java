/*
 * Every constructor runs init, which gets the font cache injected from the app component and wraps
 * each top-level menu title in a span that switches the paint's typeface. The connection state
 * reaches the menu only through toggleCameraActions, which the owner calls whenever that state
 * changes.
 */
package uk.co.syvito.camviewer.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.design.widget.NavigationView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.nextbase.driveguard.R;

import javax.inject.Inject;

import uk.co.syvito.camviewer.CamViewer;

/**
 * The home screen's drawer. Its menu titles are set in the app's font; the items that need a
 * dash cam (group camera_actions) show only while one is connected, and "connect" only while none
 * is.
 */
public class CameraAwareNavigationView extends NavigationView {

    /**
     * Package-visible so the injector can set it. It is null until init injects it, and it is
     * never set in edit mode.
     */
    @Inject FontCache fontCache;

    public CameraAwareNavigationView(Context context) {
        super(context);
        init();
    }

    public CameraAwareNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraAwareNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor's preview has no app component, so the preview shows the default font.
        if (isInEditMode()) {
            return;
        }
        ((CamViewer) getContext().getApplicationContext()).getAppComponent().inject(this);
        Typeface typeface = fontCache.get("eurostile");
        Menu menu = getMenu();
        // Without a "eurostile" typeface the loop does nothing and the titles keep the theme's
        // font. Only items directly in the menu are changed, not items inside submenus.
        for (int i = 0; typeface != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString title = new SpannableString(item.getTitle());
            title.setSpan(new TypefaceSpan(typeface), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(title);
        }
    }

    public void toggleCameraActions(boolean connected) {
        Menu menu = getMenu();
        // Both visibilities are set on every call, so the menu depends only on connected, whatever
        // was shown before.
        menu.setGroupVisible(R.id.camera_actions, connected);
        menu.findItem(R.id.connect).setVisible(!connected);
    }

    /**
     * A metric-affecting span changes both measuring and drawing, so each title is laid out with
     * the widths of the font it is drawn in.
     */
    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(typeface);
        }
    }
}
