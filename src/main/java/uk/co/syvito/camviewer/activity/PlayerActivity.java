/*
 * Plays one video and keeps its tabs in step. onCreate binds the layout, registers for the tabs'
 * requests, hands the intent's data to the view model, wires the toggle button, seek bar and
 * surface, and prepares the player asynchronously; onPrepared then sets the seek bar's range and
 * starts playback. Between onStart and onStop a main-thread tick moves the seek bar and label and
 * broadcasts the track index whenever the second changes. prepared, seeking and playingBeforeSeek
 * are shared by the seek bar, the tick and the player's listeners; onDestroy unregisters and
 * releases the player.
 */
package uk.co.syvito.camviewer.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import uk.co.syvito.camviewer.databinding.ActivityPlayerBinding;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.util.DurationUtils;

/**
 * Plays the video of the intent's data with a seek bar and, below it, the tabs that show the
 * video's track (speed, route, G-sensor). The tabs get the track and the second being played
 * through local broadcasts (see MetadataFragment).
 */
@SuppressLint("Registered") @EActivity
public class PlayerActivity extends BaseActivity {

    /**
     * ICON_PLAY is shown while the video is paused, stopped or finished, ICON_PAUSE while it
     * plays; showPlaying chooses between them.
     */
    private static final String ICON_PLAY = "{zmdi-play}";
    private static final String ICON_PAUSE = "{zmdi-pause}";

    @Inject CameraService cameraService;

    @Inject ViewModelProvider.Factory viewModelFactory;

    @Extra String videoName;

    ActivityPlayerBinding binding;

    /**
     * null once creation fails or after onDestroy; each use after onCreate is guarded by prepared
     * or a null check.
     */
    IMediaPlayer player;

    private PlayerActivityViewModel viewModel;

    private LocalBroadcastManager localBroadcastManager;

    // null until the track has been read; empty when the video has none
    private Optional<Metadata> metadata;

    // the index in the track of the second being played, -1 before playback
    private int position = -1;

    /**
     * Set once by onPrepared and never cleared; until then togglePlay, showProgress, the seek bar
     * and onStop leave the player alone.
     */
    private boolean prepared;

    /**
     * True while the user drags the thumb, so showProgress does not move it under their finger;
     * the index is still broadcast.
     */
    private boolean seeking;

    /**
     * Whether playback was running when the drag ended; the seek-complete listener restarts the
     * player only in that case.
     */
    private boolean playingBeforeSeek;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * A new tab asks for the state, and both values are sent again; each send is skipped while its
     * value is still unknown.
     */
    private final BroadcastReceiver requestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcastMetadata();
            broadcastPosition();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_player);
        setTitle(videoName);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(videoName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // registered before the tabs exist, which ask for the track as soon as they are created
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(requestReceiver, new IntentFilter(MetadataFragment.ACTION_REQUEST));

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayerActivityViewModel.class);
        viewModel.init(getIntent().getData());

        // the landscape layout shows the video alone
        if (binding.pager != null) {
            binding.pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
            binding.tabLayout.setupWithViewPager(binding.pager);
        }

        binding.btnTogglePlay.setText(ICON_PLAY);
        binding.btnTogglePlay.setOnClickListener(v -> togglePlay());
        binding.seekbarPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only drags move the label here; progress is in milliseconds, so a thumb at
                    // 83500 shows 83.5 seconds.
                    binding.progressLabel.setText(DurationUtils.Companion.formatDuration(progress / 1000f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // A drag before preparation seeks nothing, and the first tick after preparation
                // moves the thumb back.
                if (prepared) {
                    playingBeforeSeek = player.isPlaying();
                    player.seekTo(seekBar.getProgress());
                }
            }
        });

        binding.videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface may appear after the player is made; the display is attached when it
                // does, if a player exists.
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // Any exception from creating, configuring or preparing the player leaves player null and
        // closes the screen with a toast.
        try {
            player = createPlayer();
            player.setOnPreparedListener(mp -> onPrepared());
            player.setOnCompletionListener(mp -> showPlaying(false));
            // Resumes after a seek only if playback was running when the drag ended, then sets the
            // button to the player's real state.
            player.setOnSeekCompleteListener(mp -> {
                if (playingBeforeSeek) {
                    player.start();
                }
                showPlaying(player.isPlaying());
            });
            // Returning true reports the error as handled; the codes are logged and the screen
            // closes.
            player.setOnErrorListener((mp, what, extra) -> {
                Timber.e("Player error %d, %d", what, extra);
                cannotPlay();
                return true;
            });
            player.setDataSource(this, getIntent().getData());
            player.prepareAsync();
        } catch (Exception e) {
            Timber.e(e);
            player = null;
            cannotPlay();
        }
    }

    /**
     * The player of this video; PlayerLandscapeActivity plays the camera's videos through the
     * camera's own player.
     */
    protected IMediaPlayer createPlayer() throws Exception {
        return new IjkMediaPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The interval ticks every 250 ms on the main thread, so showProgress can touch views, and
        // a new second is noticed at most 250 ms late.
        subscriptions.addAll(
                viewModel.metadataBuilder().subscribe(builder -> {
                    // Tabs that already exist get the track now; later ones get it through their
                    // request. The builder's stream is subscribed to again on each onStart.
                    metadata = builder.build();
                    if (binding.metadataLoadingIndicator != null) {
                        binding.metadataLoadingIndicator.setVisibility(View.GONE);
                    }
                    broadcastMetadata();
                }, Timber::e),
                Observable.interval(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(tick -> showProgress()));
    }

    @Override
    protected void onStop() {
        subscriptions.clear();
        // Leaving the screen pauses playback, and nothing resumes it on return; the user starts it
        // again.
        if (prepared && player.isPlaying()) {
            player.pause();
            showPlaying(false);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Release happens here only, once the screen is gone; onStop merely pauses. The null lets
        // the surface callback skip a released player.
        localBroadcastManager.unregisterReceiver(requestReceiver);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onPrepared() {
        prepared = true;
        binding.activityIndicator.setVisibility(View.GONE);
        long duration = player.getDuration();
        // A negative duration is clamped to 0, which leaves the seek bar with no range and shows 0
        // seconds in the total label.
        binding.seekbarPlayer.setMax((int) Math.max(0, duration));
        binding.totalLabel.setText(DurationUtils.Companion.formatDuration(Math.max(0, duration) / 1000f));
        player.start();
        // The button follows isPlaying rather than assuming that start() took effect.
        showPlaying(player.isPlaying());
    }

    private void togglePlay() {
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        showPlaying(player.isPlaying());
    }

    private void showPlaying(boolean playing) {
        binding.btnTogglePlay.setText(playing ? ICON_PAUSE : ICON_PLAY);
    }

    private void showProgress() {
        if (!prepared) {
            return;
        }
        long current = player.getCurrentPosition();
        if (!seeking) {
            binding.seekbarPlayer.setProgress((int) current);
            binding.progressLabel.setText(DurationUtils.Companion.formatDuration(current / 1000f));
        }
        // the track has one entry a second
        int index = (int) (current / 1000);
        // The division floors, so 2999 ms gives index 2 and 3000 ms index 3. Only a change is
        // broadcast: steady play sends one a second, and a seek sends the new index on the next
        // tick.
        if (index != position) {
            position = index;
            broadcastPosition();
        }
    }

    private void cannotPlay() {
        Toast.makeText(this, R.string.player_cannot_play, Toast.LENGTH_LONG).show();
        finish();
    }

    private void broadcastMetadata() {
        // null means the track is still being read, so nothing is sent. An empty Optional sends
        // the intent with no extra, which the tabs read as no track.
        if (metadata == null) {
            return;
        }
        Intent intent = new Intent(MetadataFragment.ACTION_METADATA);
        metadata.executeIfPresent(m -> intent.putExtra(MetadataFragment.EXTRA_METADATA, m));
        localBroadcastManager.sendBroadcast(intent);
    }

    private void broadcastPosition() {
        // -1 until the first tick after preparation, so the tabs get no position before playback
        // begins.
        if (position < 0) {
            return;
        }
        localBroadcastManager.sendBroadcast(new Intent(MetadataFragment.ACTION_POSITION)
                .putExtra(MetadataFragment.EXTRA_POSITION, position));
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 are the stats and map tabs; any other, which with getCount of 3
            // means 2, is the G-sensor tab. getPageTitle follows the same order.
            switch (position) {
                case 0:
                    return new PlayerStatsFragment();
                case 1:
                    return new PlayerMapFragment();
                default:
                    return new PlayerGSensorFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.player_tab_stats);
                case 1:
                    return getString(R.string.player_tab_map);
                default:
                    return getString(R.string.player_tab_gsensor);
            }
        }
    }
}
