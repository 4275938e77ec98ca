/*
 * Gson type adapter factory that returns the adapters defined on StartUploadRequest and
 * ReplayInsuranceData for any requested type that is one of those classes or a subtype of them.
 */
package uk.co.syvito.camviewer.api.replay.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import uk.co.syvito.camviewer.api.replay.request.ReplayInsuranceData;
import uk.co.syvito.camviewer.api.replay.request.StartUploadRequest;

public final class AutoValueGson_ReplayGsonTypeAdapterFactory
    extends ReplayGsonTypeAdapterFactory {

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    if (StartUploadRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StartUploadRequest.typeAdapter(gson);
    }
    if (ReplayInsuranceData.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ReplayInsuranceData.typeAdapter(gson);
    }
    // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
    // other factories.
    return null;
  }
}
