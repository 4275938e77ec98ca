/*
 * Describes a camera model as an immutable, parcelable value, and adds a static helper that finds
 * a display title at runtime. build stores its five values as given. getTitle(Context, String)
 * maps the model to a string resource name through CameraModuleHelper and looks that name up in
 * the application's own package.
 */
package uk.co.syvito.camviewer.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;

import com.google.auto.value.AutoValue;

import timber.log.Timber;

import uk.co.syvito.camviewer.dagger.CameraModuleHelper;

@AutoValue
public abstract class Camera implements Parcelable {

  /**
   * Lookup is by name through Resources.getIdentifier, so the title must be a string resource in
   * the application's package; a model with no matching string gets the fixed "<unknown model>"
   * text.
   */
  public static String getTitle(Context context, String model) {

    String titleResourceName = CameraModuleHelper.getTitleResourceName(model);
    Timber.d("key: %s", titleResourceName);

    Resources resources = context.getResources();
    String packageName = context.getApplicationInfo().packageName;

    int resourceId = resources.getIdentifier(titleResourceName, "string", packageName);

    // getIdentifier returns 0 when no resource matches, which is why zero selects the fallback.
    if (resourceId != 0) {
      return resources.getString(resourceId);
    }

    return "<unknown model>";
  }

  /**
   * @param model                   camera model; its display title is looked up as a string resource
   * @param settingsMinimumVersion  minimum version that supports gathering the settings state on the camera
   */
  public static Camera build(String model, String title, int featureSet, float settingsMinimumVersion, float updaterMinimumVersion) {
    return new AutoValue_Camera(model, title, featureSet, settingsMinimumVersion, updaterMinimumVersion);
  }

  /**
   * Returns the title fixed when build was called, whereas the static getTitle reads the resources
   * on each call.
   */
  @Deprecated
  public abstract String getTitle();

  public abstract String getModel();

  public abstract float settingsMinimumVersion();

  public abstract float updaterMinimumVersion();

  public abstract int getFeatureSet();
}
