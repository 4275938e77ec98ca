package uk.co.syvito.camviewer.util

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.content.FileProvider

import java.io.File

import rx.Observable

import uk.co.syvito.camviewer.model.Video

/**
 * Builds the intent that shares phone files with other apps, through the app's file provider.
 */
object SharingHelper {

    /**
     * ACTION_SEND for one file, ACTION_SEND_MULTIPLE for several, each file as a content uri under
     * the provider's Download root, readable by the app that receives it.
     */
    fun generateSharingIntent(context: Context, videos: List<Video>): Observable<Intent> = Observable.fromCallable {
        // The authority must be the package name plus ".files". A path outside the provider's
        // roots makes getUriForFile throw.
        val uris = ArrayList<Uri>(videos.map { FileProvider.getUriForFile(context, context.packageName + ".files", File(it.path)) })
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = when {
            videos.all { it.isJpg } -> "image/jpeg"
            videos.none { it.isJpg } -> "video/*"
            else -> "*/*"
        }
        // An empty list fails here on uris[0]. Every uri goes into the clip data so that the read
        // grant reaches all of them.
        intent.clipData = ClipData.newUri(context.contentResolver, null, uris[0]).apply {
            uris.drop(1).forEach { addItem(ClipData.Item(it)) }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
