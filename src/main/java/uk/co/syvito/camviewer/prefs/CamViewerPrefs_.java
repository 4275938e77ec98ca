/*
 * Typed accessors over the app-private shared-preferences file named CamViewerPrefs, built on the
 * AndroidAnnotations helper. Each method returns a field bound to one key, together with the value
 * read when nothing is stored: false for both flags, 0 for the view mode, -1 for the update-check
 * time and the string {} for insurance data.
 */
package uk.co.syvito.camviewer.prefs;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

@SuppressWarnings("ALL")
public final class CamViewerPrefs_
        extends SharedPreferencesHelper {
    public CamViewerPrefs_(Context context) {
        super(context.getSharedPreferences("CamViewerPrefs", Context.MODE_PRIVATE));
    }

    public BooleanPrefField privateSharingConfirmed() {
        return booleanField("privateSharingConfirmed", false);
    }

    public IntPrefField viewListViewMode() {
        return intField("viewListViewMode", 0);
    }

    public LongPrefField lastUpdateCheck() {
        return longField("lastUpdateCheck", -1);
    }

    public StringPrefField insuranceData() {
        return stringField("insuranceData", "{}");
    }

    public BooleanPrefField useMetricSystem() {
        return booleanField("useMetricSystem", false);
    }
}
