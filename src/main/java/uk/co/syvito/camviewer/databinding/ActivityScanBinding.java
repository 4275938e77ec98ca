/*
 * Holds typed references to a constraint-layout screen with a logo, several text views, four
 * guidelines, a nested constraint layout, a bottom frame with its own constraint layout, and two
 * buttons. mapBindings fills a 21-slot array from 20 keys, and the constructor casts each slot
 * into its field. The flag methods give the base class a rebind cycle with a single
 * full-invalidate bit. The class only exposes views; nothing in it sets text, images or listeners.
 */
package uk.co.syvito.camviewer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nextbase.driveguard.R;

public class ActivityScanBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order the keys are put, 1 to 20, not field order: textView is 7,
        // point3 is 8, textView5 is 9 and textView3 is 11. Adding a view needs a new key with slot
        // 21, a matching cast, and a count of 22 in the mapBindings call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout4, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.scan_welcome_to, 3);
        sViewsWithIds.put(R.id.scan_banner, 4);
        sViewsWithIds.put(R.id.scan_get_started, 5);
        sViewsWithIds.put(R.id.scan_download_info, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.point3, 8);
        sViewsWithIds.put(R.id.textView5, 9);
        sViewsWithIds.put(R.id.textView6, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.textView4, 12);
        sViewsWithIds.put(R.id.guideline2, 13);
        sViewsWithIds.put(R.id.guideline3, 14);
        sViewsWithIds.put(R.id.layoutBottom, 15);
        sViewsWithIds.put(R.id.constraintLayoutBottom, 16);
        sViewsWithIds.put(R.id.guideline4, 17);
        sViewsWithIds.put(R.id.guideline5, 18);
        sViewsWithIds.put(R.id.btnSettings, 19);
        sViewsWithIds.put(R.id.btnContinue, 20);
    }
    /**
     * -1L sets all 64 bits. After that, only 0x1 is ever set, by invalidateAll, and any nonzero
     * value counts as pending.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.Button btnContinue;
    @NonNull
    public final android.widget.Button btnSettings;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout4;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayoutBottom;
    @NonNull
    public final android.support.constraint.Guideline guideline2;
    @NonNull
    public final android.support.constraint.Guideline guideline3;
    @NonNull
    public final android.support.constraint.Guideline guideline4;
    @NonNull
    public final android.support.constraint.Guideline guideline5;
    @NonNull
    public final android.widget.FrameLayout layoutBottom;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootView;
    @NonNull
    public final android.widget.TextView point3;
    @NonNull
    public final android.widget.TextView scanBanner;
    @NonNull
    public final android.widget.TextView scanDownloadInfo;
    @NonNull
    public final android.widget.TextView scanGetStarted;
    @NonNull
    public final android.widget.TextView scanWelcomeTo;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.widget.TextView textView3;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView textView5;
    @NonNull
    public final android.widget.TextView textView6;

    public ActivityScanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 21 covers slot 0 for the root plus slots 1 to 20. Each keyed view comes back at the slot
        // given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnContinue = (android.widget.Button) bindings[20];
        this.btnSettings = (android.widget.Button) bindings[19];
        this.constraintLayout4 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.constraintLayoutBottom = (android.support.constraint.ConstraintLayout) bindings[16];
        this.guideline2 = (android.support.constraint.Guideline) bindings[13];
        this.guideline3 = (android.support.constraint.Guideline) bindings[14];
        this.guideline4 = (android.support.constraint.Guideline) bindings[17];
        this.guideline5 = (android.support.constraint.Guideline) bindings[18];
        this.layoutBottom = (android.widget.FrameLayout) bindings[15];
        this.logo = (android.widget.ImageView) bindings[2];
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.point3 = (android.widget.TextView) bindings[8];
        this.scanBanner = (android.widget.TextView) bindings[4];
        this.scanDownloadInfo = (android.widget.TextView) bindings[6];
        this.scanGetStarted = (android.widget.TextView) bindings[5];
        this.scanWelcomeTo = (android.widget.TextView) bindings[3];
        this.textView = (android.widget.TextView) bindings[7];
        this.textView3 = (android.widget.TextView) bindings[11];
        this.textView4 = (android.widget.TextView) bindings[12];
        this.textView5 = (android.widget.TextView) bindings[9];
        this.textView6 = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind as the last step of construction, once
        // every final field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit, whether the initial -1L or the later 0x1, keeps this true until
                // executeBindings zeroes the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this, hasPendingBindings returns false until invalidateAll runs again. No view
            // is written in this method.
            mDirtyFlags = 0;
        }
    }

}
