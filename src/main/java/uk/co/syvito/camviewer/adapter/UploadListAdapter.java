/*
 * Fills upload-history rows from Upload records. The file name comes from the local path, the
 * shown time comes from that name or the creation date, and the status shows either the days left
 * before expiry or the transfer progress. Click and long-click listeners set beforehand are wired
 * to each row, and the thumbnail is loaded with Glide from the file under the documents directory.
 */
package uk.co.syvito.camviewer.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.nextbase.driveguard.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.databinding.ListItemUploadBinding;
import uk.co.syvito.camviewer.model.Upload;
import uk.co.syvito.camviewer.util.DateUtils;
import uk.co.syvito.camviewer.view.ArrayAdapter;
import uk.co.syvito.camviewer.widget.BoundViewHolder;

public class UploadListAdapter extends ArrayAdapter<Upload, UploadListAdapter.ViewHolder> {

    LayoutInflater inflater;

    /**
     * Both formats use the device locale: the default date style and the short time style.
     */
    private DateFormat dateFormat = SimpleDateFormat.getDateInstance();
    private DateFormat timeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * Both listeners may be null and are read at bind time, so a row bound before a setter call
     * keeps what it had until it is bound again.
     */
    private View.OnClickListener onClickListener;
    private AdapterView.OnItemLongClickListener onLongClickListener;
    Context context;

    public UploadListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(AdapterView.OnItemLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    static class ViewHolder extends BoundViewHolder<ListItemUploadBinding> {
        ViewHolder(ListItemUploadBinding binding) {
            super(binding);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemUploadBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_upload, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Upload item = getItem(position);
        ListItemUploadBinding binding = holder.getBinding();

        // Takes the text after the last '/', so "clips/front.mp4" gives "front.mp4"; with no '/',
        // -1 + 1 is 0 and the whole path stays.
        binding.titleLabel.setText(item.getLocalPath().substring(item.getLocalPath().lastIndexOf('/') + 1));
        // Falls back to the record's creation date when the name yields no date.
        Date videoTimeStamp = DateUtils.parseDateFromFileName(binding.titleLabel.getText().toString()).orElse(item.getDateCreated());
        binding.timeLabel.setText(timeFormat.format(videoTimeStamp));
        binding.dateLabel.setText(dateFormat.format(videoTimeStamp));

        // An item counts as uploaded once its uploaded size matches its total size.
        boolean isUploaded = item.getUploadedSize() == item.getTotalSize();
        boolean hasValidSharingLink = !TextUtils.isEmpty(item.getSharingUrl());
        if (isUploaded) {

            Calendar dateUpdated = Calendar.getInstance();
            dateUpdated.setTime(item.getDateUpdated());

            Calendar expiryDate = Calendar.getInstance();
            if (item.getExpiryDate() != null) {
                expiryDate.setTime(item.getExpiryDate());
            } else {
                // Without an expiry date, assume 30 days after the last update.
                expiryDate.setTime(item.getDateUpdated());
                // For example, last updated on the 1st of a 31-day month gives an expiry on the
                // 31st.
                expiryDate.add(Calendar.DAY_OF_MONTH, 30);
            }

            int daysUntilExpiry = DateUtils.daysBetween(Calendar.getInstance(), expiryDate);
            // The day count both picks the plural form and fills its placeholder.
            String daysText = context.getResources().getQuantityString(R.plurals.upload_history_upload_expiry_days, daysUntilExpiry, daysUntilExpiry);
            binding.statusLabel.setText(daysText);
            // Three days or fewer shows red, zero and below included; four days shows the normal
            // text colour.
            binding.statusLabel.setTextColor(daysUntilExpiry <= 3 ? Color.RED : ContextCompat.getColor(context, R.color.text_primary));
        } else {
            String progressText = context.getString(R.string.upload_item_download_progress,
                    Formatter.formatFileSize(context, item.getUploadedSize()),
                    Formatter.formatFileSize(context, item.getTotalSize()));
            binding.statusLabel.setText(progressText);
        }

        binding.linkLabel.setText(hasValidSharingLink ? item.getSharingUrl() : "");
        // Only a row with a sharing link takes clicks.
        holder.itemView.setOnClickListener(hasValidSharingLink ? onClickListener : null);

        // With a link, the listener set above is wrapped so that it always gets the row view;
        // without one, the null set above removes any handler left from the view's previous row.
        if (onClickListener != null && hasValidSharingLink) {
            holder.itemView.setOnClickListener(v -> onClickListener.onClick(holder.itemView));
        }
        if (onLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                // The position is read at press time, while item is the one bound here; the parent
                // argument is null.
                onLongClickListener.onItemLongClick(null, holder.itemView, holder.getAdapterPosition(), item.getId());
                return true;
            });
        }
        // The url travels with the row view, which is what the click listener receives.
        holder.itemView.setTag(R.id.tag_url, item.getSharingUrl());
        binding.sharingIcon.setVisibility(isUploaded && hasValidSharingLink ? View.VISIBLE : View.GONE);

        String path = item.getLocalPath();
        // Paths not already under the documents directory are appended to it, so "clips/front.mp4"
        // becomes that directory's path plus "/clips/front.mp4".
        if (!path.startsWith(CamViewer.documentsDirectory(context).getPath())) {
            path = CamViewer.documentsDirectory(context).buildUpon().appendPath(item.getLocalPath()).build().getPath();
        }
        Glide.with(context).load(path).into(binding.thumbnail);
    }
}
