package uk.co.syvito.camviewer.activity;

import com.f2prateek.rx.preferences.RxSharedPreferences;

/**
 * Sets StartActivity's field directly, so the field must be package-visible.
 */
public final class StartActivity_MembersInjector {
  /**
   * The preferences that hold whether the usage terms and the insurance details were dealt with.
   */
  public static void injectPreferences(StartActivity instance, RxSharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
