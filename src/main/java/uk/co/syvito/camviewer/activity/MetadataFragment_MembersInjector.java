package uk.co.syvito.camviewer.activity;

import android.support.v4.content.LocalBroadcastManager;

public final class MetadataFragment_MembersInjector {
  /**
   * Applies to each of the player's tabs, as subtypes of MetadataFragment.
   */
  public static void injectLocalBroadcastManager(MetadataFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    // Must run before onCreate, which registers the receiver with this manager.
    instance.localBroadcastManager = localBroadcastManager;
  }
}
