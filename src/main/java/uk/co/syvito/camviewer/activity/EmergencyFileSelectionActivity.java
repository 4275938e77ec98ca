package uk.co.syvito.camviewer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.nextbase.driveguard.R;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;

import dagger.android.AndroidInjection;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.adapter.VideoListAdapter;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.VideoService;

/**
 * Lists the videos on the phone, or on the dash cam, for the incident clip. A dash cam video is
 * copied to the phone first; the chosen video then opens in the emergency editor. When the clip
 * has gone out, this screen closes with RESULT_OK.
 */
@EActivity
public class EmergencyFileSelectionActivity extends BaseActivity {

    private static final int EDIT_REQUEST = 31233;

    @Inject
    Observable<Optional<Camera>> cameraObservable;

    @Inject
    CameraService cameraService;

    @Inject
    VideoService localVideoService;

    @Extra
    @InstanceState
    boolean localFiles;

    private VideoListAdapter adapter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @OptionsItem(android.R.id.home)
    void homeClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_emergency_file_selection);
        // the dash cam's files can't be listed without the dash cam
        if (!localFiles && cameraService == null) {
            finish();
            return;
        }

        adapter = new VideoListAdapter(this, localFiles ? localVideoService::getFullUri : cameraService::generateThumbnail);
        RecyclerView videoList = findViewById(R.id.videoList);
        View emptyView = findViewById(R.id.emptyView);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(adapter);

        subscriptions.addAll(
            files()
                .map(videos -> Stream.of(videos).filterNot(Video::isJpg).toList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    adapter.setItems(videos);
                    emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> {
                    Timber.e(error);
                    emptyView.setVisibility(View.VISIBLE);
                }),
            adapter.pressedPosition
                .map(adapter::getItem)
                .filter(video -> video != null)
                .subscribe(this::select));

        if (!localFiles) {
            subscriptions.add(cameraObservable
                .filter(camera -> !camera.isPresent())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(camera -> finish(), Timber::e));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_REQUEST && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The dash cam lists its files only while it is not recording, so recording stops first.
     */
    private Observable<List<Video>> files() {
        if (localFiles) {
            return localVideoService.getAllLocalVideos();
        }
        return cameraService.getStatus()
            .first()
            .flatMap(status -> status.isRecording()
                ? cameraService.toggleRecording(false).andThen(cameraService.getAllFiles())
                : cameraService.getAllFiles());
    }

    private void select(Video video) {
        if (localFiles) {
            subscriptions.add(localVideoService.getFullUri(video).subscribe(this::edit, Timber::e));
            return;
        }

        File target = new File(CamViewer.documentsDirectory(this).getPath(), video.getName());
        if (target.length() == video.getSize()) {
            edit(Uri.fromFile(target));
            return;
        }
        ProgressDialog progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage(getString(R.string.emergency_copying_video));
        progress.setMax(100);
        Subscription download = cameraService.downloadVideo(video, target)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(step -> progress.setProgress((int) (step.downloaded() * 100 / Math.max(1, step.total()))),
                error -> {
                    Timber.e(error);
                    target.delete();
                    progress.dismiss();
                    Toast.makeText(this, R.string.emergency_copy_failed, Toast.LENGTH_LONG).show();
                },
                () -> {
                    progress.dismiss();
                    edit(Uri.fromFile(target));
                });
        subscriptions.add(download);
        progress.setOnCancelListener(dialog -> {
            download.unsubscribe();
            target.delete();
        });
        progress.show();
    }

    private void edit(Uri video) {
        EmergencyVideoEditorActivity_.intent(this).data(video).startForResult(EDIT_REQUEST);
    }
}
