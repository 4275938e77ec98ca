package uk.co.syvito.camviewer.util.gson;

import com.google.gson.TypeAdapterFactory;
import com.ryanharter.auto.value.gson.GsonTypeAdapterFactory;

/**
 * Gson adapters for the app's own value types.
 */
@GsonTypeAdapterFactory
public abstract class GlobalGsonTypeAdapterFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        // The AutoValueGson_ class is made by the auto-value-gson processor from this annotated
        // class.
        return new AutoValueGson_GlobalGsonTypeAdapterFactory();
    }
}
