/*
 * Lists recordings either on the connected dash cam or on the phone, in list or grid form, and
 * runs download, lock, delete and share jobs on the files the user selects. The view model's
 * camera, file and waiting streams are subscribed in onStart and dropped in onStop. The adapter's
 * tap and long-press streams live in a separate composite that is rebuilt whenever the adapter is
 * swapped. A long press, or a tap that cannot be streamed, opens a contextual action mode whose
 * callback records the chosen job in currentAction and stores the job observable in the view
 * model, so onStart can re-attach its progress dialog after a stop. Switching source restarts this
 * activity with the other sourceMode.
 */
package uk.co.syvito.camviewer.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.annimon.stream.Objects;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.sharedpreferences.Pref;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.adapter.BaseVideoListAdapter;
import uk.co.syvito.camviewer.adapter.VideoGridAdapter;
import uk.co.syvito.camviewer.adapter.VideoListAdapter;
import uk.co.syvito.camviewer.adapter.VideoListItemDecoration;
import uk.co.syvito.camviewer.adapter.VideoViewHolder;
import uk.co.syvito.camviewer.app.ProgressDialogFragment;
import uk.co.syvito.camviewer.databinding.ActivityVideoListBinding;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;
import uk.co.syvito.camviewer.rx.ActivityLostConnectionAction;
import uk.co.syvito.camviewer.rx.JobStatus;
import uk.co.syvito.camviewer.rx.ProgressAction;
import uk.co.syvito.camviewer.rx.ProgressCompletedAction;
import uk.co.syvito.camviewer.rx.RxAlertDialog;
import uk.co.syvito.camviewer.service.CameraServiceException;
import uk.co.syvito.camviewer.service.PlaybackSource;
import uk.co.syvito.camviewer.sharing.facebook.FacebookSharingActivity;
import uk.co.syvito.camviewer.util.CameraDrawable;
import uk.co.syvito.camviewer.util.FileUtils;
import uk.co.syvito.camviewer.util.NetworkUtils;
import uk.co.syvito.camviewer.util.SharingHelper;
import uk.co.syvito.camviewer.viewmodel.VideoListActivityViewModel;

/**
 * Also listens for rows leaving the window so the adapter can be told which positions scrolled out
 * of view.
 */
@SuppressLint ("Registered") @EActivity public class VideoListActivity extends BaseActivity implements RecyclerView.OnChildAttachStateChangeListener {

    // Created by setContentView in onCreate; every view reference in this class goes through it,
    // so it has to exist before assignAdapter runs.
    ActivityVideoListBinding binding;

    // Filled by AndroidInjection.inject in onCreate, which has to happen before
    // ViewModelProviders.of uses it.
    @Inject ViewModelProvider.Factory viewModelFactory;

    // Only viewListViewMode is read, once in onCreate, to choose the starting view mode.
    @Pref CamViewerPrefs_ prefs;

    // 0: list, 1: grid
    protected int viewMode;
    // When greater than zero it sets the camera button icon before the camera stream supplies one;
    // it is passed on when switching source so the icon carries across.
    @Extra protected int cameraDrawableResId;
    // 0: files on the dash cam, 1: files on the phone
    @Extra protected int sourceMode;

    // Obtained through ViewModelProviders, so it outlives a recreated activity and keeps the
    // current operation observable that onStart re-attaches to.
    VideoListActivityViewModel viewModel;

    // Replaced by assignAdapter on every view switch; the old adapter's items are copied into the
    // new one.
    BaseVideoListAdapter<VideoViewHolder> adapter;

    // -1: none, 0: download, 1: lock, 2: delete, 3: share, 5: selecting
    int currentAction = -1;

    // Snapshot of selected rows taken in onSaveInstanceState and replayed in onResume; the
    // playback fallback also appends the tapped row here.
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    // Set by a long press and by the download fallback; onStart reuses it rather than starting
    // another mode.
    private ActionMode currentActionMode;

    // Holds the screen's stream subscriptions, the job subscriptions and the action-mode
    // callback's work. It is cleared in onStop and unsubscribed for good in onDestroy.
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    // Holds only the adapter's tap and long-press subscriptions, so a view switch can drop them
    // without touching anything else.
    private CompositeSubscription adapterSubscriptions = new CompositeSubscription();


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both composites start empty for this instance; once onDestroy unsubscribes them, RxJava
        // 1 would unsubscribe anything added afterwards straight away.
        compositeSubscription = new CompositeSubscription();
        adapterSubscriptions = new CompositeSubscription();
        // Injection has to come before the ViewModelProviders call below, which needs
        // viewModelFactory.
        AndroidInjection.inject(this);
        // Read before assignAdapter, which picks the grid or list adapter from this value.
        viewMode = prefs.viewListViewMode().get();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_list);

        setSupportActionBar(binding.toolbar);

        if (cameraDrawableResId > 0) {
            binding.btnCamera.setImageResource(cameraDrawableResId);
        }

        viewModel = ViewModelProviders
              .of(this, viewModelFactory)
              .get(VideoListActivityViewModel.class);

        // Tells the view model which source to list before any of its streams are subscribed in
        // onStart.
        viewModel.init(sourceMode);

        VideoListItemDecoration videoListItemDecoration = new VideoListItemDecoration(this);
        binding.videoList.addItemDecoration(videoListItemDecoration);

        // Registered so onChildViewDetachedFromWindow can report rows that leave the screen.
        binding.videoList.addOnChildAttachStateChangeListener(this);

        // Runs after the binding and the view model exist, because it needs the recycler and
        // viewModel.getThumbnailGenerator.
        assignAdapter();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    // Goes to whichever adapter is current; a later view switch keeps these items because
    // assignAdapter copies them across.
    private void setAdapterItems(List<Video> items) {
        Timber.d("adapter: %s", adapter);
        adapter.setItems(items);
    }

    // Every subscription made here is cleared in onStop, so the switcher, camera, file and waiting
    // streams are wired afresh each time the screen becomes visible. Any job still held by the
    // view model is then re-attached.
    @Override protected void onStart() {
        super.onStart();

        if (sourceMode == 0) {
            setTitle(R.string.files_on_dash_cam);
            getSupportActionBar().setTitle(R.string.files_on_dash_cam);
            binding.btnCamera.setBackgroundResource(R.drawable.bg_switcher_button_active);
            binding.btnPhone.setBackgroundResource(R.drawable.bg_switcher_button);
            // The phone button disables itself on the first tap, so quick repeated taps cannot
            // open several new screens before finish runs.
            compositeSubscription.add(
                  RxView.clicks(binding.btnPhone)
                        .doOnNext(aVoid -> binding.btnPhone.setEnabled(false))
                        .subscribe(
                              aVoid -> {
                                  // Restarts the screen with the same camera icon but the other
                                  // source, then finishes this one so it does not stay underneath.
                                  VideoListActivity_.intent(this)
                                        .cameraDrawableResId(cameraDrawableResId)
                                        .sourceMode(1)
                                        .start();
                                  finish();
                              }));
        } else {
            setTitle(R.string.files_on_phone);
            getSupportActionBar().setTitle(R.string.files_on_phone);
            binding.btnCamera.setBackgroundResource(R.drawable.bg_switcher_button);
            binding.btnPhone.setBackgroundResource(R.drawable.bg_switcher_button_active);

            compositeSubscription.add(
                  RxView.clicks(binding.btnCamera)
                        .doOnNext(aVoid -> binding.btnCamera.setEnabled(false))
                        .subscribe(
                              aVoid -> {
                                  // Same switch in the other direction, restarting the screen on
                                  // the camera's files.
                                  VideoListActivity_.intent(this)
                                        .cameraDrawableResId(cameraDrawableResId)
                                        .sourceMode(0)
                                        .start();
                                  finish();
                              }));
        }


        // Only true values show the message dialog. The dialog is built on the main thread because
        // the stream may emit elsewhere.
        compositeSubscription.addAll(viewModel.cameraStoppedRecording
              .filter(Boolean::valueOf)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(b -> new AlertDialog.Builder(this)
                    .setMessage(R.string.file_listing_stopped_recording_message)
                    .setPositiveButton(R.string.ok, null)
                    .show()), viewModel.camera
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                    camera -> {
                        // The camera button is usable only while a camera is present; its icon
                        // follows the connected model.
                        binding.btnCamera.setEnabled(camera.isPresent());
                        camera.executeIfPresent(
                              connectedCamera -> binding.btnCamera.setImageResource(CameraDrawable.getCameraDrawable(connectedCamera)))
                              .executeIfAbsent(() -> {
                                  // Losing the camera matters only when camera files are listed;
                                  // the lost-connection action is run with a null throwable.
                                  if (sourceMode == 0) {
                                      new ActivityLostConnectionAction<>(this, "ProgressDialogFragment").call(null);
                                  }
                              });

                    }, Timber::e), viewModel.files
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(files -> {
                          // For example, an empty list hides the recycler and shows the empty
                          // text, worded for the camera or for the phone depending on sourceMode.
                          setAdapterItems(files);
                          boolean isEmpty = files.size() == 0;
                          binding.emptyView
                                .setText(sourceMode == 0 ? R.string.video_list_empty_camera : R.string.video_list_empty_phone);
                          binding.videoList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                          binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                      },
                    new ActivityLostConnectionAction<VideoListActivity>(this, "ProgressDialogFragment") {
                        @Override public void call(Throwable throwable) {
                            // A missing SD card is shown inline as an empty list with its own
                            // message, and the progress dialog is hidden. Every other error gets
                            // the default lost-connection handling.
                            if (throwable instanceof CameraServiceException && ((CameraServiceException) throwable).getError() == CameraServiceException.Error.SdCardUnavailable) {
                                VideoListActivity.this.binding.emptyView.setText(R.string.sd_card_unavailable);
                                VideoListActivity.this.binding.videoList.setVisibility(View.GONE);
                                VideoListActivity.this.binding.emptyView.setVisibility(View.VISIBLE);
                                ProgressDialogFragment.hide(getActivity(), "ProgressDialogFragment");
                            } else {
                                super.call(throwable);
                            }
                        }
                    }), viewModel.isWaitingForCamera
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                    isWaitingForCamera -> ProgressDialogFragment.toggle(isWaitingForCamera, this, "ProgressDialogFragment")
                    , throwable -> ProgressDialogFragment.hide(this, "ProgressDialogFragment"))
        );

        // Re-attach to an operation that was still running when the activity was stopped
        if (currentAction != -1) {
            Timber.d("Mode is set: %d", currentAction);
            ActionMode mode;
            // An existing mode from a long press or the download fallback is kept; otherwise a
            // fresh mode is started. onCreateActionMode leaves the job code alone because it is
            // not -1.
            if (currentActionMode == null) {
                mode = startSupportActionMode(new MyActionModeCallback(this, adapter));
            } else {
                mode = currentActionMode;
            }

            Observable<JobStatus<Video>> currentOperation = viewModel.getCurrentOperation();

            // startSupportActionMode may return null, so both values are checked. Codes 3 and 5
            // restore the mode only, since share and plain selecting have no tracked job.
            if (currentOperation != null && mode != null) {
                if (this.currentAction == 1) {
                    handleLockObservable(currentOperation, mode);
                } else if (this.currentAction == 2) {
                    handleDeleteObservable(currentOperation, mode);
                } else if (this.currentAction == 0) {
                    handleDownloadObservable(currentOperation, mode);
                }
            }
        }
    }

    // Copies the adapter's selection into the field before state is saved, so onResume can select
    // the same rows again.
    @Override protected void onSaveInstanceState(Bundle outState) {
        selectedPositions.clear();
        selectedPositions.addAll(adapter.getMultiSelector().getSelectedPositions());
        super.onSaveInstanceState(outState);
    }

    @Override protected void onResume() {
        super.onResume();
        // Re-selects the remembered rows only while an action mode is active; with no mode, a
        // stale list is ignored.
        if (currentAction != -1 && selectedPositions.size() > 0) {

            for (Integer position : selectedPositions) {
                adapter.getMultiSelector().setSelected(position, position, true);
            }
        }
    }

    @Override protected void onStop() {
        super.onStop();
        // clear rather than unsubscribe, so the same composite still accepts the subscriptions
        // that onStart adds next time.
        compositeSubscription.clear();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Ends every stream and job subscription; the recycler then drops its decoration, listener
        // and adapter so it no longer refers to this screen's adapter.
        compositeSubscription.unsubscribe();
        adapterSubscriptions.unsubscribe();
        for (int i = 0; i < binding.videoList.getItemDecorationCount(); i++) {
            binding.videoList.removeItemDecorationAt(i);
        }
        binding.videoList.removeOnChildAttachStateChangeListener(this);
        binding.videoList.setAdapter(null);
    }

    // Swaps between grid and list adapters according to viewMode. The items shown so far are
    // carried over and the tap streams are rebound to the new adapter. The grid's column count
    // comes from a resource.
    private void assignAdapter() {

        List<Video> oldItems = null;

        if (adapter != null) {
            oldItems = adapter.getItems();
        }
        if (viewMode == 1) {
            adapter = new VideoGridAdapter(this, viewModel.getThumbnailGenerator());
            binding.videoList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.video_list_columns)));
        } else {
            adapter = new VideoListAdapter(this, viewModel.getThumbnailGenerator());
            binding.videoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        if (oldItems != null) {
            adapter.setItems(oldItems);
        }

        binding.videoList.setAdapter(adapter);

        // Drops the previous adapter's tap subscriptions before subscribing to the new adapter's
        // streams, so a tap is handled once.
        adapterSubscriptions.clear();

        // A tap becomes an item, or is dropped when the position has none. For camera files the Sd
        // variation is preferred, which is the variation the download dialog offers as low
        // resolution. The item is then turned into a playback source.
        adapterSubscriptions.addAll(
              adapter.pressedPosition.map(adapter::getItem)
                    .filter(Objects::nonNull)
                    .map(video -> {
                        if (sourceMode == 0 && video.hasVariation(Video.Variation.Sd)) {
                            return video.getVariation(Video.Variation.Sd);
                        } else {
                            return video;
                        }
                    })

                    .flatMap(video -> viewModel.preparePlayback(video)
                          .toObservable()
                          .onErrorResumeNext(throwable -> {
                              // Only OperationNotSupported gets a fallback. Any other failure goes
                              // through to the subscriber's lost-connection action.
                              if (throwable instanceof CameraServiceException &&
                                    ((CameraServiceException) throwable).getError() == CameraServiceException.Error.OperationNotSupported) {

                                  // A photo already in the documents directory opens directly.
                                  // Otherwise it is downloaded and opened on completion. The
                                  // mapping to a null source is followed by ignoreElements, so
                                  // nothing reaches the subscriber and no null pair is built.
                                  if (video.isJpg()) {
                                      Timber.d("Dash Cam does not support photo streaming.");

                                      WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                      PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                                      Uri documentsDir = CamViewer.documentsDirectory(VideoListActivity.this);
                                      Uri videoUri = documentsDir.buildUpon()
                                            .appendPath(video.getName())
                                            .build();
                                      File file = new File(videoUri.getPath());
                                      if (file.exists()) {
                                          PhotoViewerActivity_.intent(this).data(videoUri).start();
                                          return Observable.empty();
                                      } else {
                                          return viewModel.downloadFiles(wifiManager, powerManager, documentsDir, Collections.singletonList(video))
                                                .doOnCompleted(() -> PhotoViewerActivity_.intent(this).data(videoUri).start())
                                                .map(videoJobStatus -> (PlaybackSource) null)
                                                .ignoreElements();
                                      }
                                  } else {
                                      Timber.d("The camera does not support streaming playback. Should try to download this single file now.");
                                      // For a video, the download is run through the action mode
                                      // as if the user had selected this row and pressed download.
                                      // A null mode means nothing is started.
                                      MyActionModeCallback myActionModeCallback = new MyActionModeCallback(VideoListActivity.this, adapter);
                                      // Kept in currentActionMode, as a long press keeps its mode, so
                                      // onStart re-attaches the download to this mode.
                                      ActionMode actionMode = currentActionMode = startSupportActionMode(myActionModeCallback);
                                      if (actionMode == null) {
                                          return Observable.empty();
                                      }
                                      int position = adapter.getItemPosition(video);
                                      if (adapter.getMultiSelector() != null) {
                                          adapter.getMultiSelector().setSelectable(true);
                                          adapter.getMultiSelector()
                                                .setSelected(position, adapter.getItemId(position), true);
                                      }
                                      selectedPositions.add(position);
                                      MenuItem item = actionMode.getMenu().findItem(R.id.download);
                                      // Calling the callback directly runs the same path as a real
                                      // menu press, including the lock check and the space check.
                                      myActionModeCallback.onActionItemClicked(actionMode, item);

                                      return Observable.empty();
                                  }
                              }
                              return Observable.error(throwable);
                          })
                          .map(playbackSource -> Pair.create(video, playbackSource)))
                    .subscribe(pair -> {
                                  Video video = pair.first;
                                  PlaybackSource playbackSource = pair.second;
                                  if (playbackSource instanceof PlaybackSource.RtspPlaybackSource) {

                                      PlaybackSource.RtspPlaybackSource source = ((PlaybackSource.RtspPlaybackSource) playbackSource);
                                      if (video.isJpg()) {
                                          PhotoViewerActivity_.intent(this).data(source.uri()).start();
                                      } else {
                                          if (sourceMode == 0) {
                                              PlayerLandscapeActivity_.intent(this).videoName(video.getName()).data(source.uri()).start();
                                          } else {
                                              PlayerActivity_.intent(this).videoName(video.getName()).data(source.uri()).start();
                                          }
                                      }
                                  }
                                  if (playbackSource instanceof PlaybackSource.CustomPlayerPlaybackSource) {
                                      PlaybackSource.CustomPlayerPlaybackSource source = ((PlaybackSource.CustomPlayerPlaybackSource) playbackSource);
                                      PlayerLandscapeActivity_.intent(this).playerClassName(source.customClass().getName()).videoName(video.getName()).data(source.uri()).start();
                                  }
                              },
                              new ActivityLostConnectionAction(this, "DownloadingDialog")),

              adapter.longPressedPosition.subscribe(position -> {
                  currentActionMode = startSupportActionMode(new MyActionModeCallback(this, adapter));
                  adapter.getMultiSelector().setSelected(position, adapter.getItemId(position), true);
              }));
    }

    // The menu is rebuilt on each invalidate, so only the switch to the other mode shows. For
    // example, viewMode 0 removes list and keeps grid. When grids are disabled, both items are
    // removed.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_video_list_customization, menu);
        if (getResources().getBoolean(R.bool.grid_layout_enabled)) {
            if (viewMode == 0) {
                menu.removeItem(R.id.list);
            }
            if (viewMode == 1) {
                menu.removeItem(R.id.grid);
            }
        } else {
            menu.removeItem(R.id.list);
            menu.removeItem(R.id.grid);
        }
        return true;
    }

    @OptionsItem(android.R.id.home)
    protected void homeClicked() {
        finish();
    }

    // Updates the mode, rebuilds the menu so the other switch shows, and swaps the adapter while
    // keeping the current items.
    @OptionsItem ({R.id.list, R.id.grid})
    protected void viewSwitcherClicked(MenuItem item) {
        viewMode = item.getItemId() == R.id.list ? 0 : 1;
        supportInvalidateOptionsMenu();
        assignAdapter();
    }

    @OptionsItem (R.id.upload_history)
    protected void uploadHistoryClicked() {
        UploadHistoryActivity_.intent(this).start();
    }

    // The job runs on the IO scheduler and reports on the main thread. With delayError set to
    // true, progress events already queued are shown before an error. The mode closes on
    // completion, and all three actions share the "DeleteDialog" tag.
    private void handleDeleteObservable(Observable<JobStatus<Video>> deletingFilesObservable, ActionMode mode) {
        compositeSubscription.add(deletingFilesObservable
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread(), true)
              .doOnCompleted(mode::finish)
              .subscribe(
                    new ProgressAction(this, "DeleteDialog"),
                    new ActivityLostConnectionAction(this, "DeleteDialog"),
                    new ProgressCompletedAction(this, "DeleteDialog")
              ));
    }

    // Same flow as delete, bound to the "LockDialog" tag.
    private void handleLockObservable(Observable<JobStatus<Video>> lockingFilesObservable, ActionMode mode) {
        compositeSubscription.add(
              lockingFilesObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .doOnCompleted(mode::finish)
                    .subscribe(
                          new ProgressAction(this, "LockDialog"),
                          new ActivityLostConnectionAction(this, "LockDialog"),
                          new ProgressCompletedAction(this, "LockDialog")
                    )
        );
    }

    // The download gets its own composite, so the dialog's cancel callback can end just this job.
    // The callback also closes the mode and clears the view model's operation so onStart will not
    // re-attach it. Unlike lock and delete, observeOn here lets an error cut ahead of queued
    // progress events.
    private void handleDownloadObservable(Observable<JobStatus<Video>> downloadingFilesObservable, ActionMode actionMode) {

        CompositeSubscription downloadSubscription = new CompositeSubscription();
        downloadSubscription.add(
              downloadingFilesObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(actionMode::finish)
                    .subscribe(
                          new ProgressAction(this, "DownloadingDialog", true, () -> {
                              actionMode.finish();
                              viewModel.setCurrentOperation(null);
                              downloadSubscription.unsubscribe();
                          }),
                          new ActivityLostConnectionAction(this, "DownloadingDialog"),
                          new ProgressCompletedAction(this, "DownloadingDialog")
                    ));
        compositeSubscription.add(downloadSubscription);
    }

    @Override public void onChildViewAttachedToWindow(View view) {
    }

    // NO_POSITION comes back for a view whose item is already gone, so only real positions are
    // reported as hidden.
    @Override public void onChildViewDetachedFromWindow(View view) {
        int position = binding.videoList.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemHidden(position);
        }
    }

    // Drives the selection mode and turns the chosen menu item into a job. The selectable toggles
    // go to the adapter passed in, while the selection and item reads in onActionItemClicked go
    // through activity.adapter, the current one.
    private static class MyActionModeCallback implements ActionMode.Callback {

        final VideoListActivity activity;

        final BaseVideoListAdapter adapter;

        MyActionModeCallback(VideoListActivity activity, BaseVideoListAdapter adapter) {
            this.activity = activity;
            this.adapter = adapter;

        }

        /**
         * Sets code 5 only when no job code is set yet. When onStart restarts the mode for a
         * running job, it keeps code 0, 1 or 2.
         */
        @Override public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.setTitle(activity.getTitle());
            actionMode.setSubtitle(R.string.please_select);
            actionMode.getMenuInflater().inflate(R.menu.menu_video_list, menu);
            if (adapter.getMultiSelector() != null) {
                adapter.getMultiSelector().setSelectable(true);
            }

            if (activity.currentAction == -1) {
                activity.currentAction = 5;
            }
            return true;
        }

        /**
         * Camera files show download and hide share; phone files do the reverse. Lock and delete
         * are then removed when the camera's feature bits lack them; for example, a feature set of
         * 8 drops lock and keeps delete. With no camera present, both stay.
         */
        @Override public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

            MenuItem lockMenuItem = menu.findItem(R.id.lock);
            if (lockMenuItem != null) {
                lockMenuItem.setIcon(new IconDrawable(activity, Iconify.IconValue.zmdi_lock_open).colorRes(R.color.ab_icon).actionBarSize());

            }
            if (activity.sourceMode == 0) {
                MenuItem item = menu.findItem(R.id.download);
                if (item != null) {
                    item.setIcon(new IconDrawable(activity, Iconify.IconValue.zmdi_download).colorRes(R.color.ab_icon).actionBarSize());
                }
                menu.removeItem(R.id.share);
            } else {
                menu.removeItem(R.id.download);
                MenuItem item = menu.findItem(R.id.share);
                if (item != null) {
                    item.setIcon(new IconDrawable(activity, Iconify.IconValue.zmdi_share).colorRes(R.color.ab_icon).actionBarSize());
                }
            }

            // Feature bits: 1 = file locking, 8 = file deletion
            activity.viewModel.camera.getValue().executeIfPresent(
                  camera -> {
                      if ((camera.getFeatureSet() & 1) == 0) {
                          menu.removeItem(R.id.lock);
                      }

                      if ((camera.getFeatureSet() & 8) == 0) {
                          menu.removeItem(R.id.delete);
                      }
                  }
            );

            MenuItem delete = menu.findItem(R.id.delete);
            if (delete != null) {
                delete.setIcon(new IconDrawable(activity, Iconify.IconValue.zmdi_delete).colorRes(R.color.ab_icon).actionBarSize());
            }

            return true;
        }

        /**
         * Any other menu id sets -1, which finishes the mode without a job. The code is copied
         * into a local so the stream below uses the value from this click.
         */
        @Override public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {

            if (item.getItemId() == R.id.download) {
                activity.currentAction = 0;
            } else if (item.getItemId() == R.id.lock) {
                activity.currentAction = 1;
            } else if (item.getItemId() == R.id.delete) {
                activity.currentAction = 2;
            } else if (item.getItemId() == R.id.share) {
                activity.currentAction = 3;
            } else {
                activity.currentAction = -1;
            }
            List<Integer> selectedPositions = activity.adapter.getMultiSelector().getSelectedPositions();
            int currentAction = activity.currentAction;
            // Locked files are left out when deleting
            activity.compositeSubscription.add(
                  Observable.from(activity.adapter.getItemsAtPositions(selectedPositions))
                        .flatMapSingle(video -> video.isLocked().map(isLocked -> Pair.create(video, isLocked)))
                        .filter(p -> currentAction != 2 || !p.second)
                        .map(p -> p.first)
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(videos -> {
                            if (videos.size() > 0) {
                                handleAction(currentAction, actionMode, videos);

                                if (currentAction == -1) {
                                    actionMode.finish();
                                }
                            } else {
                                actionMode.finish();
                            }
                        }));

            return true;
        }

        /**
         * Each case either finishes actionMode itself or hands it to a job handler that finishes
         * it on completion.
         */
        private void handleAction(int currentAction, ActionMode actionMode, List<Video> items) {
            Observable<JobStatus<Video>> lockingFilesObservable;
            switch (currentAction) {
                case 0: // download
                    activity.compositeSubscription.add(
                          Observable.just(items)
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(videos -> {
                                    // When any file has an Sd variation, the user picks a
                                    // resolution. The positive button keeps the originals; the
                                    // other button swaps in each file's Sd variation, so the count
                                    // stays the same.
                                    if (Stream.of(videos)
                                          .anyMatch(video -> video.hasVariation(Video.Variation.Sd))) {
                                        return RxAlertDialog.selectsButton(
                                              new AlertDialog.Builder(activity)
                                                    .setTitle(R.string.title_low_res_available)
                                                    .setMessage(R.string.message_low_res_available)
                                                    .create(),
                                              activity.getString(R.string.high_resolution),
                                              activity.getString(R.string.low_resolution))


                                              .map(which -> {
                                                  if (which == DialogInterface.BUTTON_POSITIVE) {
                                                      return videos;
                                                  } else {
                                                      return Stream.of(videos).map(video -> {
                                                          if (video.hasVariation(Video.Variation.Sd)) {
                                                              return video.getVariation(Video.Variation.Sd);
                                                          } else {
                                                              return video;
                                                          }
                                                      }).toList();
                                                  }
                                              });
                                    } else {
                                        return Observable.just(videos);
                                    }
                                })

                                .flatMap(videos -> activity.viewModel.filterPreviouslyDownloadedFiles(videos))
                                .flatMap(videos -> {
                                    // A shorter list means some files were already downloaded. For
                                    // example, with 5 selected and 2 already on the phone, 3
                                    // remain and a notice is shown. Only its OK button lets the 3
                                    // continue.
                                    if (videos.size() != items.size()) {
                                        return RxAlertDialog.selectsButton(new AlertDialog.Builder(activity)
                                                    .setTitle(R.string.title_previously_download)
                                                    .setMessage(R.string.message_previously_download)
                                                    .create(),
                                              activity.getString(R.string.ok),
                                              null)
                                              .filter(dialogbtnType -> {
                                                  if (dialogbtnType == DialogInterface.BUTTON_POSITIVE) {
                                                      return true;
                                                  } else {
                                                      return false;
                                                  }
                                              })
                                              .map(which -> {
                                                  return videos;
                                              });
                                    } else {
                                        return Observable.just(videos);
                                    }
                                }).subscribe(videos -> {
                                      // When nothing is left after filtering, the mode is closed
                                      // instead of starting an empty download.
                                      if (videos.size() > 0) {
                                          startDownload(actionMode, videos);
                                      } else {
                                          actionMode.finish();
                                          items.clear();
                                      }
                                  }
                                )
                    );

                    break;
                case 1: // lock
                    // Kept in the view model before subscribing, so onStart can re-attach the lock
                    // job after a stop.
                    lockingFilesObservable = activity.viewModel.toggleFileLock(items);
                    activity.viewModel.setCurrentOperation(lockingFilesObservable);
                    activity.handleLockObservable(lockingFilesObservable, actionMode);

                    break;
                case 2: // delete

                    activity.compositeSubscription.add(
                          RxAlertDialog.selectsButton(
                                new AlertDialog.Builder(activity)
                                      .setMessage(R.string.message_are_you_sure_delete)
                                      .create(),
                                activity.getString(R.string.yes),
                                activity.getString(R.string.no))
                                .defaultIfEmpty(
                                      DialogInterface.BUTTON_NEGATIVE)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(which -> {
                                    Timber.d("btn: %d", which);
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Observable<JobStatus<Video>> deletingFilesObservable = activity.viewModel.deleteFiles(items);
                                        activity.viewModel.setCurrentOperation(deletingFilesObservable);
                                        activity.handleDeleteObservable(deletingFilesObservable, actionMode);
                                    } else {
                                        items.clear();
                                        actionMode.finish();
                                    }
                                })
                    );

                    break;
                case 3: // share
                    // Sharing is refused while a camera is connected. The neutral button reads
                    // Disconnect when the phone can manage networks itself and Phone settings
                    // otherwise; either way it asks the application to disconnect.
                    if (activity.viewModel.camera.getValue().isPresent()) {
                        @StringRes
                        int networkSettingsBtn = NetworkUtils.supportsManualNetworkManagement(activity) ? R.string.disconnect : R.string.phone_settings;
                        new AlertDialog.Builder(activity)
                              .setMessage(R.string.disconnect_in_car_cam_for_share)
                              .setPositiveButton(R.string.ok, null)
                              .setNeutralButton(
                                    networkSettingsBtn,
                                    (di, which) -> ((CamViewer) activity.getApplicationContext()).disconnectNetwork()

                              ).create()
                              .show();
                        items.clear();
                        actionMode.finish();
                        return;
                    }
                    activity.compositeSubscription.add(
                          Observable.from(items)
                                .toList()
                                .flatMap(videos -> SharingHelper.INSTANCE.generateSharingIntent(activity, videos))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(finalIntent -> {
                                    List<Intent> initialIntents = new ArrayList<Intent>();
                                    Timber.d("ClipData: %s", finalIntent.getClipData());

                                    // The two in-app share screens are offered first in the
                                    // chooser, ahead of the targets the system lists for the same
                                    // intent.
                                    initialIntents.add(new Intent(finalIntent).setComponent(new ComponentName(activity, SharingActivity_.class)));
                                    initialIntents.add(new Intent(finalIntent).setComponent(new ComponentName(activity, FacebookSharingActivity.class)));
                                    Intent chooser = Intent.createChooser(finalIntent, activity.getString(R.string.share_files));
                                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toArray(new Parcelable[0]));
                                    activity.startActivity(chooser);
                                    items.clear();
                                    actionMode.finish();
                                })
                    );

                    break;

            }
        }

        /**
         * Checks the phone's storage before downloading. For example, three files of 400 MB need
         * 1,200 MB; if only 1,000 MB are free, a dialog offers storage settings and the mode
         * closes. When the documents path cannot be measured, an IllegalArgumentException shows
         * the storage-unavailable dialog instead.
         */
        private void startDownload(ActionMode actionMode, List<Video> items) {
            long availableSpace;
            try {
                availableSpace = FileUtils.getAvailableSpaceInBytes(CamViewer.documentsDirectory(activity).getPath());
            } catch (IllegalArgumentException e) {
                new AlertDialog.Builder(activity)
                      .setTitle(R.string.title_storage_not_available)
                      .setMessage(R.string.message_storage_not_available)
                      .setPositiveButton(R.string.cancel, null)
                      .create()
                      .show();
                return;
            }
            long requiredSpace = Stream.of(items).mapToLong(Video::getSize).sum();
            if (requiredSpace > availableSpace) {
                new AlertDialog.Builder(activity)
                      .setTitle(R.string.title_insufficient_available_space)
                      .setMessage(R.string.message_insufficient_available_space)
                      .setPositiveButton(R.string.ok, null)
                      .setNeutralButton(R.string.storage_settings, (dialog, which) -> {

                          activity.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                      })
                      .create()
                      .show();

                actionMode.finish();
                items.clear();
                return;
            }
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            PowerManager powerManager = (PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);

            // The Wi-Fi and power managers come from the application context, so the job does not
            // hold this screen's context through them.
            Observable<JobStatus<Video>> downloadingFilesObservable = activity.viewModel.downloadFiles(wifiManager, powerManager, CamViewer.documentsDirectory(activity), items);

            // Stored before subscribing so a stop and restart re-attaches this download through
            // onStart.
            activity.viewModel.setCurrentOperation(downloadingFilesObservable);
            activity.handleDownloadObservable(downloadingFilesObservable, actionMode);
        }

        /**
         * Clearing the selection and resetting the code to -1 means onStart and onResume will not
         * restore this mode again.
         */
        @Override public void onDestroyActionMode(ActionMode actionMode) {
            adapter.getMultiSelector().clearSelections();
            adapter.getMultiSelector().setSelectable(false);
            activity.currentAction = -1;
        }
    }
}
