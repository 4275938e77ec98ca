/*
 * Reads a video file's length in milliseconds from its metadata through the platform's media
 * retriever. The retriever is released on every path, including when the duration is absent.
 */
package uk.co.syvito.camviewer.util

import android.media.MediaMetadataRetriever
import java.io.File

class VideoUtils {

    class VideoDetail(val durationMs: Long)

    companion object {
        /**
         * Null when the file holds no duration.
         */
        fun readVideoDetail(file: File): VideoDetail? {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: return null
                // The retriever gives the duration as decimal text in milliseconds, and toLong
                // parses it.
                return VideoDetail(duration.toLong())
            } finally {
                retriever.release()
            }
        }
    }
}
