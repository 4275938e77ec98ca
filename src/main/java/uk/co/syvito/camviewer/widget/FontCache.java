package uk.co.syvito.camviewer.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The fonts the app ships in its assets, each loaded once and then kept under a name.
 */
public class FontCache {

    private final Context context;
    private final Map<String, Typeface> fonts = new HashMap<>();

    public FontCache(Context context) {
        this.context = context;
    }

    public void addFont(String name, String asset) {
        // Adding a name again replaces its font. The asset is read here, once, not on each get.
        fonts.put(name, Typeface.createFromAsset(context.getAssets(), asset));
    }

    /**
     * Null for a name that was never added.
     */
    public Typeface get(String name) {
        return fonts.get(name);
    }
}
