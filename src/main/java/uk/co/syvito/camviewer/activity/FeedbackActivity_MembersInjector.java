/*
 * Static setter that writes the preferences field directly, so that field cannot be private.
 */
package uk.co.syvito.camviewer.activity;

import com.f2prateek.rx.preferences.RxSharedPreferences;

public final class FeedbackActivity_MembersInjector {
  public static void injectPreferences(FeedbackActivity instance, RxSharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
