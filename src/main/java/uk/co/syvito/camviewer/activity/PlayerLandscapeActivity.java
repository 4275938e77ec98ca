package uk.co.syvito.camviewer.activity;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import uk.co.syvito.camviewer.service.CameraService;

/**
 * Plays a video on the dash cam, in landscape. A camera that streams its videos through a player
 * of its own names that player's class (see PlaybackSource.CustomPlayerPlaybackSource); the
 * player takes the camera's service from those it is given.
 */
@SuppressLint("Registered") @EActivity
public class PlayerLandscapeActivity extends PlayerActivity {

    /**
     * The player class to instantiate; null means the default player.
     */
    @Extra String playerClassName;

    @Override
    protected IMediaPlayer createPlayer() throws Exception {
        // Without the extra, PlayerActivity's own player is used.
        if (playerClassName == null) {
            return super.createPlayer();
        }
        SparseArray<CameraService> services = new SparseArray<>();
        // Key 0 holds the camera service, which may be null. The class needs a public constructor
        // taking a SparseArray. A missing class or constructor throws out of createPlayer.
        services.put(0, cameraService);
        return (IMediaPlayer) Class.forName(playerClassName)
                .getConstructor(SparseArray.class)
                .newInstance(services);
    }
}
