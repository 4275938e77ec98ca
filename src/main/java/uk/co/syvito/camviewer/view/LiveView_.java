/*
 * Subclass of LiveView that inflates the view_live layout into itself, looks up the image,
 * progress bar and status text children, and assigns them to the parent's package fields. The
 * lookup happens in onFinishInflate before the parent's version runs, because the parent binds
 * progressBar there. It also moves onPause onto the main thread.
 */
package uk.co.syvito.camviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nextbase.driveguard.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveView_
        extends LiveView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    public LiveView_(Context context) {
        super(context);
        init_();
    }

    public LiveView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LiveView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public LiveView_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_live, this);
            // Notifying here runs onViewChanged, so the child fields are set before
            // super.onFinishInflate uses progressBar.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this view's notifier current only for the registration, so the view listens on its own
     * notifier, then puts back whichever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        notConnectedText = ((TextView) hasViews.internalFindViewById(R.id.notConnectedText));
    }

    @Override
    public void onPause() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The parent's teardown touches views, so it is scheduled on the main thread with
                // no delay even when the caller is an Rx or player callback thread.
                LiveView_.super.onPause();
            }
        }, 0L);
    }
}
