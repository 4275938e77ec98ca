package uk.co.syvito.camviewer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.annimon.stream.Optional;

import dagger.android.support.AndroidSupportInjection;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base of the player's tabs, which show the track of the video being played. The player
 * broadcasts the video's metadata once it is known (ACTION_METADATA) and the index of the track
 * entry of the second being played (ACTION_POSITION); a tab asks for both when it is created
 * (ACTION_REQUEST).
 */
public abstract class MetadataFragment extends Fragment {

    public static final String ACTION_METADATA = "uk.co.syvito.camviewer.activity.MetadataFragment.METADATA";
    public static final String ACTION_POSITION = "uk.co.syvito.camviewer.activity.MetadataFragment.POSITION";
    public static final String ACTION_REQUEST = "uk.co.syvito.camviewer.activity.MetadataFragment.REQUEST";
    /** The Metadata; absent when the video has no track. */
    public static final String EXTRA_METADATA = "metadata";
    public static final String EXTRA_POSITION = "position";

    LocalBroadcastManager localBroadcastManager;

    /**
     * BehaviorSubjects keep the latest value, so a tab that subscribes after a broadcast still
     * gets it.
     */
    private final BehaviorSubject<Optional<Metadata>> metadata = BehaviorSubject.create();
    private final BehaviorSubject<Integer> position = BehaviorSubject.create();

    /**
     * The index in the track of the second being played, on the main thread.
     */
    protected final Observable<Integer> lastVisiblePosition = position.asObservable();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_METADATA.equals(intent.getAction())) {
                // A missing extra becomes an empty Optional, meaning the video has no track.
                metadata.onNext(Optional.ofNullable((Metadata) intent.getSerializableExtra(EXTRA_METADATA)));
            } else {
                position.onNext(intent.getIntExtra(EXTRA_POSITION, 0));
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so that localBroadcastManager is set by onCreate.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the request goes out, so the player's reply is never
        // missed.
        IntentFilter filter = new IntentFilter(ACTION_METADATA);
        filter.addAction(ACTION_POSITION);
        localBroadcastManager.registerReceiver(receiver, filter);
        localBroadcastManager.sendBroadcast(new Intent(ACTION_REQUEST));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The video's metadata, once the player has it: one item, on the main thread.
     */
    protected Observable<Optional<Metadata>> getMetadata() {
        // take(1): the player rebroadcasts the metadata on every tab's request, and this keeps
        // repeat copies from reaching subscribers again.
        return metadata.take(1);
    }

    /**
     * Hands the current position to the subscribers again, so that they show it anew.
     */
    protected void refreshCurrentPosition() {
        if (position.hasValue()) {
            // Sends the same index again, for example after a view has been rebuilt.
            position.onNext(position.getValue());
        }
    }
}
