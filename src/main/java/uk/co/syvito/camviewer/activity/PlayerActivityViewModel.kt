/*
 * Reads metadata from the video at a URI using the native extractor on a background thread, and
 * exposes the result as a MetadataBuilder stream. init starts the extraction and feeds its result
 * into a BehaviorSubject. metadataBuilder hands that value to observers on the main thread.
 * onCleared drops the extraction subscription.
 */
package uk.co.syvito.camviewer.activity

import android.arch.lifecycle.ViewModel
import android.net.Uri

import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

import uk.co.syvito.camviewer.metadataextractor.JNIMetadataExtractor
import uk.co.syvito.camviewer.util.MetadataBuilder

class PlayerActivityViewModel: ViewModel() {

    /**
     * A BehaviorSubject replays the latest builder, so a subscriber that arrives after extraction
     * finished still receives it.
     */
    private var builderObservable: BehaviorSubject<MetadataBuilder> = BehaviorSubject.create()
    private val subscriptions = CompositeSubscription()

    fun init(intentUri: Uri?) {

        intentUri?.let {
            // Nothing is emitted if the URI or its path is null, the native library failed to
            // load, or extraction returns null. The source never completes, and each call to init
            // starts another extraction that feeds the same subject.
            subscriptions.addAll(
                Observable.create<MetadataBuilder> ({emitter:Emitter<MetadataBuilder> ->
                    intentUri.path?.let { path ->
                        jniMetadataExtractor?.let {
                            it.extractMetadata(path)?.let {
                                Timber.d("Retrieved JSON.")
                                emitter.onNext(MetadataBuilder.from(it))
                            }
                        }
                    }
                }, Emitter.BackpressureMode.LATEST)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(builderObservable)
            )
        }
    }


    fun metadataBuilder(): Observable<MetadataBuilder> {
        return builderObservable.asObservable()
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onCleared() {
        super.onCleared()
        // Unsubscribes the extraction so it stops feeding the subject once the ViewModel is gone.
        subscriptions.unsubscribe()
    }

    companion object {
        // Null when the native library could not be loaded
        val jniMetadataExtractor: JNIMetadataExtractor? =
            try {
                JNIMetadataExtractor()
            } catch (e: UnsatisfiedLinkError){
                Timber.e(e)
                null
            }
    }
}
