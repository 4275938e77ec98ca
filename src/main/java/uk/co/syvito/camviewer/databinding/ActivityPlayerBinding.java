/*
 * Declares the view fields shared by two layouts of a playback screen: a video surface, a seek
 * bar, progress and total labels, a play toggle, a toolbar and more. Callers can then use one type
 * whichever layout is inflated. This class does no lookup and keeps no flags.
 * ActivityPlayerBindingImpl and ActivityPlayerBindingLandImpl find the views, pass them to the
 * protected constructor, and run the rebind cycle themselves.
 */
package uk.co.syvito.camviewer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivityPlayerBinding extends android.databinding.ViewDataBinding {

    /**
     * Check which subclass built the binding before using a field. ActivityPlayerBindingImpl
     * passes null for subtitleView. ActivityPlayerBindingLandImpl passes null for
     * constraintLayout, metadataLoadingIndicator, pager and tabLayout.
     */
    @Nullable
    // views
    public final android.widget.ProgressBar activityIndicator;
    @NonNull
    public final android.widget.FrameLayout activityLayout;
    @Nullable
    public final com.malinskiy.materialicons.widget.IconButton btnTogglePlay;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout fullscreenContentControls;
    @Nullable
    public final android.widget.ProgressBar metadataLoadingIndicator;
    @Nullable
    public final android.support.v4.view.ViewPager pager;
    @Nullable
    public final android.widget.TextView progressLabel;
    @Nullable
    public final android.widget.SeekBar seekbarPlayer;
    @Nullable
    public final android.view.SurfaceView subtitleView;
    @Nullable
    public final android.support.design.widget.TabLayout tabLayout;
    @Nullable
    public final android.support.v7.widget.Toolbar toolbar;
    @Nullable
    public final android.widget.TextView totalLabel;
    @Nullable
    public final uk.co.syvito.camviewer.view.VideoSurfaceView videoView;

    protected ActivityPlayerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar activityIndicator
        , android.widget.FrameLayout activityLayout
        , com.malinskiy.materialicons.widget.IconButton btnTogglePlay
        , android.support.constraint.ConstraintLayout constraintLayout
        , android.support.constraint.ConstraintLayout fullscreenContentControls
        , android.widget.ProgressBar metadataLoadingIndicator
        , android.support.v4.view.ViewPager pager
        , android.widget.TextView progressLabel
        , android.widget.SeekBar seekbarPlayer
        , android.view.SurfaceView subtitleView
        , android.support.design.widget.TabLayout tabLayout
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView totalLabel
        , uk.co.syvito.camviewer.view.VideoSurfaceView videoView
    ) {
        // _localFieldCount goes straight to the base class. Both subclasses pass 0, so no
        // observable field slots are reserved and each invalidate bit is 0x1.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityIndicator = activityIndicator;
        this.activityLayout = activityLayout;
        this.btnTogglePlay = btnTogglePlay;
        this.constraintLayout = constraintLayout;
        this.fullscreenContentControls = fullscreenContentControls;
        this.metadataLoadingIndicator = metadataLoadingIndicator;
        this.pager = pager;
        this.progressLabel = progressLabel;
        this.seekbarPlayer = seekbarPlayer;
        this.subtitleView = subtitleView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.totalLabel = totalLabel;
        this.videoView = videoView;
    }
}
