/*
 * Maps a selected navigation menu item to zero or one intent for the activity to start. Most items
 * build their intent directly. Settings and firmware update check whether recording is in
 * progress; if it is, they first ask the user to stop recording, and a StopRecording mapper then
 * supplies the intent. The connect item sets a flag on the activity, which UiStateConsumer reads
 * and clears once a Connected state arrives. Disconnect and unknown items emit nothing.
 */
package uk.co.syvito.camviewer.activity

import android.content.Intent
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.v7.app.AlertDialog
import android.view.MenuItem
import android.view.View

import com.nextbase.driveguard.R

import rx.Observable
import rx.functions.Func1

import uk.co.syvito.camviewer.CamViewer
import uk.co.syvito.camviewer.rx.RxAlertDialog

class MenuItemHandler(val activity: HomeActivity) : Func1<MenuItem, Observable<out Intent>> {

    override fun call(menuItem: MenuItem): Observable<out Intent> {
        // Reset on every selection so only a fresh connect request makes UiStateConsumer close the
        // drawers.
        activity.requestedCameraConnectionIntent = false
        var intent: Intent? = null
        when (menuItem.itemId) {
            R.id.dashcam_settings -> {
                intent = CameraSettingsActivity_.intent(activity).get()
                val label = activity.binding.contents?.recordingLabel
                // UiStateConsumer shows this label only while recording, so its visibility is the
                // recording check; a missing binding counts as not recording.
                if (label != null && label.visibility == View.VISIBLE) {
                    return RxAlertDialog
                            .selectsButton(AlertDialog.Builder(activity)
                                    .setMessage(R.string.stop_recording_to_change_settings)
                                    .create(), activity.getString(R.string.stop_recording), activity.getString(R.string.cancel))
                            .flatMap(StopRecordingSettingsIntent(this, intent))
                }
            }
            R.id.dashcam_update -> {
                // Uses the drawable id that UiStateConsumer stores on each Connected state, so the
                // updater shows the current camera's image.
                intent = CameraUpdaterActivity_.intent(activity).cameraDrawableResId(activity.currentCameraDrawableResId).get()
                val label = activity.binding.contents?.recordingLabel
                if (label != null && label.visibility == View.VISIBLE) {
                    return RxAlertDialog
                            .selectsButton(AlertDialog.Builder(activity)
                                    .setMessage(R.string.stop_recording_to_update_firmware)
                                    .create(), activity.getString(R.string.stop_recording), activity.getString(R.string.cancel))
                            .flatMap(StopRecordingUpdaterIntent(this, intent))
                }
            }
            R.id.insurance_data -> intent = InsuranceDataActivity_.intent(activity).includeIntroductionPage(false).get()
            R.id.faqs -> intent = Intent(activity, FaqActivity::class.java)
            R.id.acceptable_usage_policy -> intent = AcceptableUsagePolicyActivity_.intent(activity).get()
            R.id.acknowledgements -> intent = AcknowledgementsActivity_.intent(activity).get()
            R.id.about -> intent = Intent(activity, AboutActivity::class.java)
            R.id.branding_link -> {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                // Opens the branding URL from a string resource in a custom tab instead of a
                // separate activity.
                customTabsIntent.intent.data = Uri.parse(activity.getString(R.string.branding_link))
                intent = customTabsIntent.intent
            }
            R.id.feedback -> intent = Intent(activity, FeedbackActivity::class.java)
            R.id.connect -> {
                // Marks that this connect request came from the drawer; cleared again on the next
                // connection.
                activity.requestedCameraConnectionIntent = true
                intent = (activity.applicationContext as CamViewer).cameraSelectionIntent
            }
            // Acts immediately and leaves intent null, so nothing is emitted.
            R.id.disconnect -> (activity.applicationContext as CamViewer).disconnectNetwork()
        }
        // A null intent becomes an empty observable, so subscribers start no activity.
        return intent?.let { Observable.just(it) } ?: Observable.empty()
    }
}
