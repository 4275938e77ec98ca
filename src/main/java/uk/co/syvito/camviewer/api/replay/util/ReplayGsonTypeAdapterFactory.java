package uk.co.syvito.camviewer.api.replay.util;

import com.google.gson.TypeAdapterFactory;
import com.ryanharter.auto.value.gson.GsonTypeAdapterFactory;

/**
 * Gson adapters for the value types sent to the replay middleware.
 */
@GsonTypeAdapterFactory
public abstract class ReplayGsonTypeAdapterFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        // The generated factory covers each type here that has a static typeAdapter(Gson) method.
        return new AutoValueGson_ReplayGsonTypeAdapterFactory();
    }
}
