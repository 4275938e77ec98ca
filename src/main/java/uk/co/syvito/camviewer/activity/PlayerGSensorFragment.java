/*
 * Draws acceleration metadata as a graph in a custom view. Once the host activity exists, the
 * fragment subscribes to the metadata stream and to lastVisiblePosition and passes each value to
 * the view, whose setters store it and request a redraw. onDraw then rebuilds the three axis lines
 * and the position mark from those two fields. Subscriptions are cleared when the view is
 * destroyed.
 */
package uk.co.syvito.camviewer.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nextbase.driveguard.R;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The player's G-sensor tab: the acceleration along the camera's three axes over the video, one
 * line each, with a mark at the second being played.
 */
public class PlayerGSensorFragment extends MetadataFragment {

    private GSensorView gSensorView;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gSensorView = new GSensorView(getActivity());
        return gSensorView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // gSensorView is already built when the first value arrives, because onCreateView has run;
        // metadata that is absent is skipped.
        subscriptions.addAll(
                getMetadata().subscribe(metadata -> metadata.executeIfPresent(gSensorView::setMetadata)),
                lastVisiblePosition.subscribe(gSensorView::setPosition));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes both streams but leaves the CompositeSubscription usable, so a
        // recreated view can subscribe again.
        subscriptions.clear();
    }

    private static class GSensorView extends View {
        private static final float PADDING = 24;

        private final Paint[] axisPaints = new Paint[3];
        private final Paint markPaint = new Paint();
        private final Path path = new Path();
        private Metadata metadata;
        /**
         * -1 means no position yet, so no mark is drawn until one arrives.
         */
        private int position = -1;

        GSensorView(Context context) {
            super(context);
            int[] colors = {R.color.gsensor_x, R.color.gsensor_y, R.color.gsensor_z};
            for (int i = 0; i < 3; i++) {
                axisPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
                axisPaints[i].setStyle(Paint.Style.STROKE);
                axisPaints[i].setStrokeWidth(4);
                axisPaints[i].setColor(ContextCompat.getColor(context, colors[i]));
            }
            markPaint.setStrokeWidth(3);
            markPaint.setColor(ContextCompat.getColor(context, R.color.inverse));
        }

        void setMetadata(Metadata metadata) {
            this.metadata = metadata;
            invalidate();
        }

        void setPosition(int position) {
            this.position = position;
            invalidate();
        }

        private static double value(GpsData data, int axis) {
            // Axis 0 is X, 1 is Y, and any other value is Z.
            return axis == 0 ? data.gSensorX() : axis == 1 ? data.gSensorY() : data.gSensorZ();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (metadata == null || metadata.gpsDataArray().isEmpty()) {
                return;
            }
            List<GpsData> track = metadata.gpsDataArray();
            // The scale runs from -range to +range g, at least one g either way.
            double range = 1;
            // range becomes the largest absolute value on any axis, so the tallest spike just
            // reaches the padding: with values up to 2.5 in a 400 px high view, middle is 200 and
            // gHeight is (200 - 24) / 2.5 = 70.4, so 2.5 g lands at y = 24.
            for (GpsData data : track) {
                for (int axis = 0; axis < 3; axis++) {
                    range = Math.max(range, Math.abs(value(data, axis)));
                }
            }
            // Points are spaced evenly across the padded width, and a single point divides by 1,
            // not 0; for example, 1048 px and 101 points give (1048 - 48) / 100 = 10 px.
            float step = (getWidth() - 2 * PADDING) / Math.max(1, track.size() - 1);
            float middle = getHeight() / 2f;
            float gHeight = (float) ((middle - PADDING) / range);
            for (int axis = 0; axis < 3; axis++) {
                // One Path is reused for every axis, so it is reset before each line.
                path.reset();
                for (int i = 0; i < track.size(); i++) {
                    float x = PADDING + i * step;
                    // Positive values go up because screen y grows downward.
                    float y = middle - (float) value(track.get(i), axis) * gHeight;
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, axisPaints[axis]);
            }
            // A position outside the track draws no mark.
            if (position >= 0 && position < track.size()) {
                float x = PADDING + position * step;
                canvas.drawLine(x, PADDING, x, getHeight() - PADDING, markPaint);
            }
        }
    }
}
