/*
 * A SurfaceView whose constructors all pass the application context to the parent, so getContext
 * returns that context instead of the one the caller supplied. Its one helper reads the full
 * physical display size.
 */
package uk.co.syvito.camviewer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceView;
import android.view.WindowManager;

public class VideoSurfaceView extends SurfaceView {

    public VideoSurfaceView(Context context) {
        super(context.getApplicationContext());
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
    }

    @TargetApi(21)
    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
    }


    @SuppressWarnings("SuspiciousNameCombination")
    private Point getRealSize() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            throw new RuntimeException("WindowManager null");
        }
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);

        int realWidth = realMetrics.widthPixels;
        int realHeight = realMetrics.heightPixels;
        return new Point(realWidth, realHeight);
    }

}
