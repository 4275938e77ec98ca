/*
 * Persists adverts and serves the ones that are currently in date. storeAdverts empties the image
 * folder, writes each advert's image bytes to a file named by its id, and saves one JSON array of
 * details with those file paths under a single preference. activeAdverts maps every value of that
 * preference, filters by the time window and decodes each image into an Advert, dropping any whose
 * file no longer decodes.
 */
package uk.co.syvito.camviewer.service.adverts

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.google.gson.Gson
import java.io.File
import rx.Observable
import uk.co.syvito.camviewer.api.replay.model.ReplayAdvert
import uk.co.syvito.camviewer.model.Advert

/**
 * Keeps the adverts FetchReplayAdvertsJob fetched: their details as JSON in the preferences, their
 * images as files. Each store replaces all of them.
 */
class AdvertsCache(context: Context, rxSharedPreferences: RxSharedPreferences, private val gson: Gson) {

    private val imageFolder = File(context.filesDir, "adverts")
    private val storedAdverts = rxSharedPreferences.getString("replayAdverts")

    /**
     * The stored form keeps start and end as epoch milliseconds taken from start.time and
     * end.time, and image as the file path.
     */
    private class StoredAdvert(val name: String, val url: String, val start: Long, val end: Long, val image: String)

    fun storeAdverts(adverts: List<Pair<ReplayAdvert, ByteArray>>) {
        imageFolder.deleteRecursively()
        imageFolder.mkdirs()
        val stored = adverts.map { (advert, image) ->
            val imageFile = File(imageFolder, advert.id.toString())
            imageFile.writeBytes(image)
            StoredAdvert(advert.name, advert.url, advert.start.time, advert.end.time, imageFile.path)
        }
        storedAdverts.set(gson.toJson(stored))
    }

    /**
     * The stored adverts whose start–end window holds the present, again on each store.
     */
    fun activeAdverts(): Observable<List<Advert>> = storedAdverts.asObservable().map { json ->
        val now = System.currentTimeMillis()
        (if (json == null) emptyArray() else gson.fromJson(json, Array<StoredAdvert>::class.java))
                .filter { now >= it.start && now < it.end }
                .mapNotNull { stored ->
                    BitmapFactory.decodeFile(stored.image)?.let { Advert(stored.name, it, Uri.parse(stored.url)) }
                }
    }
}
