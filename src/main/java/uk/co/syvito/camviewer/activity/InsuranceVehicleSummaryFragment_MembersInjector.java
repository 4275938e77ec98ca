/*
 * Static setter that assigns the supplied Gson instance straight to the fragment's gson field.
 */
package uk.co.syvito.camviewer.activity;

import com.google.gson.Gson;

public final class InsuranceVehicleSummaryFragment_MembersInjector {
  public static void injectGson(InsuranceVehicleSummaryFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
