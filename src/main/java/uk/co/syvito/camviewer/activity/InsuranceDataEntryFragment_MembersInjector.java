/*
 * Static setter that assigns the supplied Gson straight to the fragment's gson field.
 */
package uk.co.syvito.camviewer.activity;

import com.google.gson.Gson;

public final class InsuranceDataEntryFragment_MembersInjector {
  public static void injectGson(InsuranceDataEntryFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
