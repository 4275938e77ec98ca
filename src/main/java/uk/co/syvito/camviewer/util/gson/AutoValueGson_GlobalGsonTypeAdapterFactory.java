/*
 * A Gson type adapter factory that returns the generated adapters for FirmwareUpdate,
 * InsuranceData and InsuranceData.Vehicle, and declines all other types.
 */
package uk.co.syvito.camviewer.util.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import uk.co.syvito.camviewer.model.FirmwareUpdate;
import uk.co.syvito.camviewer.model.InsuranceData;

@SuppressWarnings("unchecked")
public final class AutoValueGson_GlobalGsonTypeAdapterFactory extends GlobalGsonTypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // isAssignableFrom also matches subclasses of each model, and the first check that matches
        // wins.
        if (FirmwareUpdate.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) FirmwareUpdate.typeAdapter(gson);
        }
        if (InsuranceData.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) InsuranceData.typeAdapter(gson);
        }
        if (InsuranceData.Vehicle.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) InsuranceData.Vehicle.typeAdapter(gson);
        }
        // Returning null tells Gson this factory does not handle the type, so Gson tries its other
        // factories.
        return null;
    }
}
