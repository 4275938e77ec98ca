/*
 * Declares the views shared by two layout variants and keeps them in public final fields, so
 * callers can use either variant through this one type. Subclasses look the views up, then pass
 * them to the protected constructor in its fixed parameter order. A view that a variant lacks
 * arrives as null, so its field is null too. localFieldCount is passed straight to the superclass.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.ViewDataBinding;

public abstract class IncHomeContentsBinding extends ViewDataBinding {

    /**
     * Some fields may be null depending on the subclass. One variant lacks bannerAreaContainer,
     * both separators and guideline8; the other lacks guideline14 and guidelineRightColumn.
     */
    public final android.support.v4.view.ViewPager bannerArea;
    public final android.support.constraint.ConstraintLayout bannerAreaContainer;
    public final android.view.View bannerAreaSeparatorBottom;
    public final android.view.View bannerAreaSeparatorTop;
    public final uk.co.syvito.camviewer.widget.FadedImageButton btnCamera;
    public final android.widget.ImageButton btnPhone;
    public final android.support.constraint.Guideline guideline14;
    public final android.support.constraint.Guideline guideline8;
    public final android.support.constraint.Guideline guidelineRightColumn;
    public final uk.co.syvito.camviewer.view.LiveView_ liveView;
    public final uk.co.syvito.camviewer.widget.RecTextView recordingLabel;
    public final android.widget.TextView textView7;
    public final android.widget.TextView textView9;

    /**
     * The parameters are positional, and several share a type. If a subclass passed two Guidelines
     * or two TextViews in swapped order, the code would still compile but the fields would hold
     * the wrong views.
     */
    protected IncHomeContentsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.support.v4.view.ViewPager bannerArea
        , android.support.constraint.ConstraintLayout bannerAreaContainer
        , android.view.View bannerAreaSeparatorBottom
        , android.view.View bannerAreaSeparatorTop
        , uk.co.syvito.camviewer.widget.FadedImageButton btnCamera
        , android.widget.ImageButton btnPhone
        , android.support.constraint.Guideline guideline14
        , android.support.constraint.Guideline guideline8
        , android.support.constraint.Guideline guidelineRightColumn
        , uk.co.syvito.camviewer.view.LiveView_ liveView
        , uk.co.syvito.camviewer.widget.RecTextView recordingLabel
        , android.widget.TextView textView7
        , android.widget.TextView textView9
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.bannerArea = bannerArea;
        this.bannerAreaContainer = bannerAreaContainer;
        this.bannerAreaSeparatorBottom = bannerAreaSeparatorBottom;
        this.bannerAreaSeparatorTop = bannerAreaSeparatorTop;
        this.btnCamera = btnCamera;
        this.btnPhone = btnPhone;
        this.guideline14 = guideline14;
        this.guideline8 = guideline8;
        this.guidelineRightColumn = guidelineRightColumn;
        this.liveView = liveView;
        this.recordingLabel = recordingLabel;
        this.textView7 = textView7;
        this.textView9 = textView9;
    }
}
