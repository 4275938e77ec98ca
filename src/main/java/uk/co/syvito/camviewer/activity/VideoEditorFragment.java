/*
 * Reads the video's format through the view model, then fills the trim seek bar and the resolution
 * choices and enables saving. Tapping save hands the range, height and audio choice to the view
 * model's trim, and its result reaches the host through the delegate. A MediaPlayer previews the
 * video while the surface exists: it is made when the surface is created and released when the
 * surface is destroyed or the view goes. Every Rx subscription goes into one composite that is
 * cleared with the view, so no result arrives for a view that no longer exists.
 */
package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.malinskiy.materialicons.Iconify;
import com.nextbase.driveguard.R;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.databinding.FragmentVideoEditorBinding;
import uk.co.syvito.camviewer.viewmodel.VideoEditorViewModel;

/**
 * Previews a video and cuts it to the range chosen on the seek bar, at the chosen resolution, with
 * or without its audio, into a new file in the documents directory. The host activity hears how
 * it went.
 */
public class VideoEditorFragment extends Fragment {

    /**
     * The heights offered; Highest keeps the video's own.
     */
    public enum ResolutionSelection {
        /**
         * The height is passed to the view model's trim as it stands, so Highest sends 0, and each
         * label string is formatted with the video's own height as its argument.
         */
        Highest(0, R.string.resolution_highest),
        Medium(720, R.string.resolution_medium),
        Lowest(480, R.string.resolution_lowest);

        final int height;
        @StringRes final int label;

        ResolutionSelection(int height, @StringRes int label) {
            this.height = height;
            this.label = label;
        }
    }

    /**
     * The host activity must implement this: onAttach casts the context to it, and a host without
     * it fails there with a ClassCastException.
     */
    public interface VideoEditorFragmentDelegate {
        void trimFailed(String title, String message);

        void trimFinished(File outputFile);
    }

    /**
     * Filled by injection in onAttach, before onCreateView uses it to get the view model.
     */
    ViewModelProvider.Factory viewModelFactory;

    private FragmentVideoEditorBinding binding;
    private VideoEditorViewModel viewModel;
    private VideoEditorFragmentDelegate delegate;
    /**
     * Null when the arguments carry no video; then the format is never read and no preview starts.
     */
    private Uri video;
    /**
     * Set in startPreview and cleared in stopPreview, so it is null before the surface exists and
     * after it goes.
     */
    private MediaPlayer player;
    /**
     * Cleared, not unsubscribed, in onDestroyView, so it still accepts subscriptions when the same
     * fragment makes a new view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * @param resolution the resolution selected at first, when the video is larger
     */
    public static VideoEditorFragment newInstance(Uri video, ResolutionSelection resolution) {
        VideoEditorFragment fragment = new VideoEditorFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("video", video);
        arguments.putSerializable("resolution", resolution);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so viewModelFactory is set before any later
        // lifecycle step needs it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        delegate = (VideoEditorFragmentDelegate) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_editor, container, false);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoEditorViewModel.class);
        video = getArguments().getParcelable("video");

        // Both buttons start disabled: save waits for the format to be read, and play waits for
        // the player to be prepared.
        binding.btnSave.setEnabled(false);
        binding.btnTogglePlay.setEnabled(false);
        Iconify.setIcon(binding.btnTogglePlay, Iconify.IconValue.zmdi_play);
        binding.btnTogglePlay.setOnClickListener(v -> togglePlay());
        binding.btnSave.setOnClickListener(v -> save());
        // When the user lets go of the range, the preview jumps to the new start, in milliseconds
        // as the seek bar holds them.
        binding.trimSeekBar.setOnRangeSeekbarFinalValueListener((min, max) -> {
            if (player != null) {
                player.seekTo(min.intValue());
            }
        });
        binding.videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                stopPreview();
            }
        });

        // There are three ways to start. With no video, a failure is reported at once. If the view
        // model already holds a trim, for example after the view was made again, that trim is
        // followed again so its result still reaches the host. Otherwise the format is read and
        // shown on the main thread.
        if (video == null) {
            failed(new IOException("No video given"));
        } else if (viewModel.getTrim() != null) {
            follow(viewModel.getTrim());
        } else {
            subscriptions.add(viewModel.readVideoFormat(getContext(), video)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showVideo, this::failed));
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops any pending format read, trim result or play poll, and stopPreview
        // then releases the player.
        subscriptions.clear();
        stopPreview();
    }

    /**
     * The seek bar spans the video in milliseconds; the resolutions below the video's own are
     * offered besides it.
     */
    private void showVideo(MediaFormat format) {
        // KEY_DURATION is in microseconds, so a 30,000,000 µs video gives a seek bar from 0 to
        // 30000 ms.
        binding.trimSeekBar.setMinValue(0).setMaxValue(format.getLong(MediaFormat.KEY_DURATION) / 1000f);

        int videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        ResolutionSelection selected = (ResolutionSelection) getArguments().getSerializable("resolution");
        binding.resolutions.removeAllViews();
        for (ResolutionSelection resolution : ResolutionSelection.values()) {
            // Only heights below the video's own are offered: for a 720-line video, Medium (720)
            // is skipped and Lowest (480) is shown beside Highest.
            if (resolution != ResolutionSelection.Highest && resolution.height >= videoHeight) {
                continue;
            }
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setTag(resolution);
            button.setText(getString(resolution.label, videoHeight));
            binding.resolutions.addView(button);
            // Highest is checked first and a later match replaces it, so the argument's resolution
            // wins when it is offered. If that resolution was skipped, Highest stays checked.
            if (resolution == selected || resolution == ResolutionSelection.Highest) {
                binding.resolutions.check(button.getId());
            }
        }
        // Save becomes usable only here, after a button is checked, so save's lookup of the
        // checked button always finds a tag to read.
        binding.btnSave.setEnabled(true);
    }

    private void save() {
        // Playback is paused before the cut so the play poll ends and the icon shows play again.
        if (player != null && player.isPlaying()) {
            togglePlay();
        }
        ResolutionSelection resolution = (ResolutionSelection) binding.resolutions
                .findViewById(binding.resolutions.getCheckedRadioButtonId()).getTag();
        // The range goes in milliseconds as longs, the height as the selected enum holds it, and
        // the output directory is the documents directory; the application context is handed to
        // the trim rather than the fragment's.
        follow(viewModel.trim(getContext().getApplicationContext(), video,
                new File(CamViewer.documentsDirectory(getContext()).getPath()),
                binding.trimSeekBar.getSelectedMinValue().longValue(),
                binding.trimSeekBar.getSelectedMaxValue().longValue(),
                resolution.height,
                binding.checkBoxRemoveAudio.isChecked()));
    }

    private void follow(Observable<File> trim) {
        // Save stays disabled and reads as saving; nothing after this enables it again, whether
        // the trim succeeds or fails.
        binding.btnSave.setEnabled(false);
        binding.btnSave.setText(R.string.video_edit_saving);
        subscriptions.add(trim.observeOn(AndroidSchedulers.mainThread())
                .subscribe(delegate::trimFinished, this::failed));
    }

    private void failed(Throwable error) {
        // Every failure, whether a missing video, the format read or the trim, is logged with its
        // cause but reaches the host with the same fixed title and message.
        Timber.e(error);
        delegate.trimFailed(getString(R.string.video_edit_failed), getString(R.string.video_edit_failed_message));
    }

    private void startPreview(SurfaceHolder holder) {
        if (video == null) {
            return;
        }
        // Runs each time the surface is created, so each new surface gets a new player.
        player = new MediaPlayer();
        player.setDisplay(holder);
        // Once prepared, the preview waits at the start of the range, and only then can play be
        // tapped.
        player.setOnPreparedListener(mp -> {
            mp.seekTo(binding.trimSeekBar.getSelectedMinValue().intValue());
            binding.btnTogglePlay.setEnabled(true);
        });
        try {
            player.setDataSource(getContext(), video);
            // prepareAsync returns at once; the prepared listener above does the rest when
            // preparation completes.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // the cut does not need the preview
            Timber.e(e);
        }
    }

    private void stopPreview() {
        // Play is disabled first so no tap reaches a released player.
        binding.btnTogglePlay.setEnabled(false);
        if (player != null) {
            player.release();
            // Setting the player to null ends the play poll's takeWhile and makes the seek bar
            // listener skip seeking.
            player = null;
        }
    }

    /**
     * Plays from where the preview stands, and stops it at the end of the range.
     */
    private void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
            Iconify.setIcon(binding.btnTogglePlay, Iconify.IconValue.zmdi_play);
            return;
        }
        player.start();
        Iconify.setIcon(binding.btnTogglePlay, Iconify.IconValue.zmdi_pause);
        // Every 100 ms on the main thread the position is checked. The poll ends without action if
        // playback stops or the player is released, and fires once when the position reaches the
        // range end. For a range of 2000 to 5000 ms, the first tick at or past 5000 pauses through
        // togglePlay and rewinds to 2000.
        subscriptions.add(Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .takeWhile(tick -> player != null && player.isPlaying())
                .takeFirst(tick -> player.getCurrentPosition() >= binding.trimSeekBar.getSelectedMaxValue().intValue())
                .subscribe(tick -> {
                    togglePlay();
                    player.seekTo(binding.trimSeekBar.getSelectedMinValue().intValue());
                }, Timber::e));
    }
}
