/*
 * If the dialog answer is not BUTTON_NEGATIVE, including null, stops recording and then emits the
 * settings intent; a negative answer emits nothing.
 */
package uk.co.syvito.camviewer.activity

import android.content.DialogInterface
import android.content.Intent

import rx.Observable
import rx.functions.Func1

class StopRecordingSettingsIntent(val owner: MenuItemHandler, val settingsIntent: Intent) : Func1<Int?, Observable<Intent>> {

    override fun call(index: Int?): Observable<Intent> =
            if (index == null || index != DialogInterface.BUTTON_NEGATIVE)
                /**
                 * The intent is emitted only after stopRecording completes; an error from it ends
                 * the stream without an intent.
                 */
                owner.activity.viewModel.stopRecording().andThen(Observable.just(settingsIntent))
            else
                Observable.empty()
}
