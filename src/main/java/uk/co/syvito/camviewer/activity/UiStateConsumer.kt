/*
 * Applies each UI state from the view model to the home screen. NotConnected and Pending disable
 * camera actions, the camera button and the live view. Connected re-enables them, shows or hides
 * the recording label, and stores the camera drawable id. It then either raises the SD card error
 * dialog or prepares the live view. The recording label's visibility and the stored drawable id
 * are read later by MenuItemHandler. Both subscriptions started here go into the activity's
 * subscriptions collection.
 */
package uk.co.syvito.camviewer.activity

import android.content.res.Configuration
import android.support.v7.app.AlertDialog
import android.view.View

import com.nextbase.driveguard.R

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

import timber.log.Timber

import uk.co.syvito.camviewer.rx.ProgressFailedAction
import uk.co.syvito.camviewer.rx.RxAlertDialog
import uk.co.syvito.camviewer.util.CameraDrawable
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel.ConnectedState
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel.UiState
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel.UiState.Connected
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel.UiState.NotConnected
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel.UiState.Pending

class UiStateConsumer(val activity: HomeActivity) : Action1<UiState?> {

    override fun call(state: UiState?) {
        when (state) {
            is NotConnected -> {
                Timber.d("Not Connected")
                activity.binding.navigation.toggleCameraActions(false)
                // Hiding the label also tells MenuItemHandler that no stop-recording prompt is
                // needed.
                activity.binding.contents?.recordingLabel?.visibility = View.GONE
                activity.binding.contents?.liveView?.showDisconnectedUi()
                activity.binding.contents?.btnCamera?.isEnabled = false
                activity.binding.contents?.liveView?.isEnabled = false
            }
            is Pending -> {
                // Pending leaves the recording label as it was and only switches the live view to
                // its waiting UI.
                Timber.d("Pending")
                activity.binding.navigation.toggleCameraActions(false)
                activity.binding.contents?.liveView?.showWaitingUi()
                activity.binding.contents?.btnCamera?.isEnabled = false
                activity.binding.contents?.liveView?.isEnabled = false
            }
            is Connected -> {
                Timber.d("Connected: ${state.sub}")
                activity.binding.navigation.toggleCameraActions(true)
                // MenuItemHandler reads this visibility to decide whether to ask the user to stop
                // recording first.
                activity.binding.contents?.recordingLabel?.visibility = if (state.recording) View.VISIBLE else View.GONE
                activity.binding.contents?.btnCamera?.isEnabled = true
                activity.binding.contents?.liveView?.isEnabled = true
                // A new handler is set on every Connected state, so the live view always reports
                // to this consumer.
                activity.binding.contents?.liveView?.setListener(LiveViewStatusHandler(this))

                // Stored on the activity so MenuItemHandler can pass it to the updater screen.
                activity.currentCameraDrawableResId = CameraDrawable.getCameraDrawable(state.camera)
                activity.binding.contents?.btnCamera?.setImageResource(activity.currentCameraDrawableResId)

                val orientation = activity.resources.configuration.orientation
                // This branch only ever sets the banner to GONE, and only in landscape.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.binding.contents?.bannerArea?.visibility = View.GONE
                }

                // Set only by the connect menu item; closing the drawers and clearing the flag
                // happen once per request.
                if (activity.requestedCameraConnectionIntent) {
                    activity.binding.drawerLayout.closeDrawers()
                    activity.requestedCameraConnectionIntent = false
                }

                // A broken card takes priority: the dialog is shown and the live view is not
                // prepared in the same call.
                if (state.sub == ConnectedState.SdCardBroken) {
                    val dialog = AlertDialog.Builder(activity)
                            .setTitle(R.string.sd_card_error)
                            .setMessage(R.string.sd_card_error_format_now)
                            .create()
                    val subscription = RxAlertDialog.selectsButton(dialog, activity.getString(R.string.format_now), activity.getString(R.string.cancel))
                            .flatMapCompletable(FormatCardOrIgnore(this))
                            .subscribe(CardFormatResultIgnorer)
                    activity.subscriptions.add(subscription)
                } else if (state.sub == ConnectedState.Ready) {
                    // The source is delivered on the main thread because LiveViewSourceConsumer
                    // touches views; failures go to ProgressFailedAction with the given tag.
                    val subscription = activity.viewModel.prepareLiveView()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LiveViewSourceConsumer(this), ProgressFailedAction(activity, "ProgressDialogFragment"))
                    activity.subscriptions.add(subscription)
                }
            }
            // A null state changes nothing.
            null -> {}
        }
    }
}
