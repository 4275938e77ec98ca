package uk.co.syvito.camviewer.api.replay.request;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class StartUploadRequest {

  /**
   * Creates a request without insurance data; attach it afterwards with withInsuranceData. A null
   * filename or mimeType throws NullPointerException.
   */
  public static StartUploadRequest create(String filename, long size, String mimeType) {
    return new AutoValue_StartUploadRequest(filename, size, mimeType, null);
  }

  public abstract String filename();

  public abstract long size();

  public abstract String mimeType();

  public abstract ReplayInsuranceData insuranceData();

  public abstract StartUploadRequest withInsuranceData(ReplayInsuranceData insuranceData);

  /**
   * Register this with Gson so requests serialize with these exact field names.
   */
  public static TypeAdapter<StartUploadRequest> typeAdapter(Gson gson) {
    return new AutoValue_StartUploadRequest.GsonTypeAdapter(gson);
  }

}
