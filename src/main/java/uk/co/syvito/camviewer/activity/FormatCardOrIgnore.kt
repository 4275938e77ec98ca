/*
 * Maps the SD card dialog's button index to a view-model action: only BUTTON_NEGATIVE ignores the
 * error, and any other index or null formats the card.
 */
package uk.co.syvito.camviewer.activity

import android.content.DialogInterface

import rx.Completable
import rx.functions.Func1

class FormatCardOrIgnore(val owner: UiStateConsumer) : Func1<Int?, Completable> {

    override fun call(index: Int?) =
            if (index == null || index != DialogInterface.BUTTON_NEGATIVE)
                owner.activity.viewModel.formatSdCard()
            else
                owner.activity.viewModel.ignoreCardError()
}
