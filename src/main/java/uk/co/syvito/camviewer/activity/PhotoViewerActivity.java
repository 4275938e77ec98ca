/*
 * Shows one photo: onCreate binds the layout, titles the screen with the last segment of the
 * intent's data and has Glide load that data into a zoomable image view fitted to the screen. The
 * loading indicator is hidden once the load ends, whether it succeeds or fails.
 */
package uk.co.syvito.camviewer.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nextbase.driveguard.R;

import org.androidannotations.annotations.EActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import timber.log.Timber;

import uk.co.syvito.camviewer.databinding.ActivityPhotoViewerBinding;

/**
 * Shows the photo at the intent's data, on the phone or on the dash cam, to be zoomed and moved.
 */
@SuppressLint("Registered") @EActivity
public class PhotoViewerActivity extends BaseActivity {

    /**
     * Read by the Glide listener once the load ends.
     */
    ActivityPhotoViewerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_viewer);
        if (getSupportActionBar() != null) {
            // The intent must carry data, or getData() is null and this throws; data ending in
            // /DCIM/IMG_0042.JPG gives the title IMG_0042.JPG.
            getSupportActionBar().setTitle(getIntent().getData().getLastPathSegment());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // FIT_TO_SCREEN starts the photo scaled so that all of it fits the view, before any zoom.
        binding.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        Glide.with(this)
                .load(getIntent().getData())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Timber.e(e);
                        binding.activityIndicator.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its own handling of the failure on
                        // the target; this listener only logs it and hides the indicator.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.activityIndicator.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(binding.imageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
