/*
 * Stores the given font cache directly in the drawer's package-visible field.
 */
package uk.co.syvito.camviewer.widget;

public final class CameraAwareNavigationView_MembersInjector {
  public static void injectFontCache(CameraAwareNavigationView instance, FontCache fontCache) {
    instance.fontCache = fontCache;
  }
}
