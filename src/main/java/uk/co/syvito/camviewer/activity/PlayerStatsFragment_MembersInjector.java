/*
 * Assigns the unit-preference store to the package-visible prefs field of a PlayerStatsFragment.
 */
package uk.co.syvito.camviewer.activity;

import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;

public final class PlayerStatsFragment_MembersInjector {


  public static void injectPrefs(PlayerStatsFragment instance, CamViewerPrefs_ prefs) {
    instance.prefs = prefs;
  }
}
