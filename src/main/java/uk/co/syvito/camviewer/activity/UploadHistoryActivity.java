/*
 * Shows every stored upload in a list along with a status text. refresh reads all uploads from
 * uploadDao, sorts them, hands them to the adapter with SAME_UPLOAD deciding which rows changed,
 * and picks the status text. It runs on each start, on every local upload-updated broadcast while
 * the activity is started, and after a removal.
 */
package uk.co.syvito.camviewer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.nextbase.driveguard.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;

import dagger.android.AndroidInjection;

import uk.co.syvito.camviewer.adapter.UploadListAdapter;
import uk.co.syvito.camviewer.databinding.ActivityUploadHistoryBinding;
import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.model.Upload;
import uk.co.syvito.camviewer.view.ArrayAdapter;

/**
 * Lists the uploads, newest first, and follows them as the upload job reports. A tap shares an
 * upload's link; a long press removes the upload, which also stops it.
 */
@EActivity
public class UploadHistoryActivity extends BaseActivity {

    @Inject
    UploadDao uploadDao;

    private ActivityUploadHistoryBinding binding;
    private UploadListAdapter adapter;

    /**
     * Any broadcast matching the filter triggers a full reload; the intent's content is not read.
     */
    private final BroadcastReceiver uploadUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    /**
     * Rows match by id. A matched row is redrawn only when its uploaded size, sharing URL or
     * expiry date changed, so a change to any other field alone leaves the row as it was.
     */
    private static final ArrayAdapter.Comparer<Upload> SAME_UPLOAD = new ArrayAdapter.Comparer<Upload>() {
        @Override
        public boolean areItemsTheSame(Upload oldItem, Upload newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Upload oldItem, Upload newItem) {
            return oldItem.getUploadedSize() == newItem.getUploadedSize()
                    && TextUtils.equals(oldItem.getSharingUrl(), newItem.getSharingUrl())
                    && Objects.equals(oldItem.getExpiryDate(), newItem.getExpiryDate());
        }
    };

    @OptionsItem(android.R.id.home)
    protected void homeClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must set uploadDao before onStart calls refresh.
        AndroidInjection.inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_history);

        adapter = new UploadListAdapter(this);
        // The URL is read from the row view's tag_url tag; shareLink ignores it when it is empty.
        adapter.setOnClickListener(view -> shareLink((String) view.getTag(R.id.tag_url)));
        adapter.setOnLongClickListener((parent, view, position, id) -> {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.upload_history_remove)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.upload_history_remove_button, (dialog, which) -> {
                        // The id the listener receives is passed straight to deleteById, then the
                        // list is reloaded.
                        uploadDao.deleteById(id);
                        refresh();
                    })
                    .show();
            // Returning true consumes the long press.
            return true;
        });
        binding.uploadList.setLayoutManager(new LinearLayoutManager(this));
        binding.uploadList.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Broadcasts sent while the activity is stopped are missed, so the refresh right after
        // registering catches up.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadUpdated,
                new IntentFilter("uk.co.syvito.camviewer.service.UploadManager.UPLOAD_UPDATED"));
        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadUpdated);
    }

    private void refresh() {
        List<Upload> uploads = uploadDao.queryForAll();
        // Sorted by id, largest first; each id must be non-null for compareTo.
        Collections.sort(uploads, (a, b) -> b.getId().compareTo(a.getId()));
        adapter.setItems(uploads, SAME_UPLOAD);

        // Counts uploads whose uploaded size differs from their total size; for example, 3
        // finished and 2 partial uploads give 2.
        long uploading = Stream.of(uploads).filter(upload -> upload.getUploadedSize() != upload.getTotalSize()).count();
        if (uploads.isEmpty()) {
            binding.uploadStatus.setText(R.string.upload_history_empty);
        } else if (uploading > 0) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            binding.uploadStatus.setText(getResources().getQuantityString(R.plurals.upload_history_uploading, (int) uploading, (int) uploading));
        } else {
            binding.uploadStatus.setText(R.string.upload_history_share_hint);
        }
    }

    private void shareLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A plain-text send with the URL as its body; the chooser asks the user to pick the app
        // each time.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(share, getString(R.string.upload_history_share_link)));
    }
}
