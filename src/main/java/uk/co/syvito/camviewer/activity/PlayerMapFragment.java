/*
 * Draws the video's GPS track as a route line in a custom view, scaled to fit. The fragment feeds
 * the view from the metadata stream and lastVisiblePosition once the activity exists, and clears
 * those subscriptions along with the view. Each setter stores its value and requests a redraw.
 * onDraw first finds the latitude and longitude bounds of points with gpsStatus 0, then uses one
 * scale for both axes so the route keeps its shape, centres it, and draws a dot at the current
 * position.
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
 * The player's route tab: the video's GPS route, and where the car is at the second being played,
 * drawn to fit the tab (north up).
 */
public class PlayerMapFragment extends MetadataFragment {

    private RouteView routeView;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        routeView = new RouteView(getActivity());
        return routeView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // routeView exists by now because onCreateView has run; metadata that is absent is
        // skipped.
        subscriptions.addAll(
                getMetadata().subscribe(metadata -> metadata.executeIfPresent(routeView::setMetadata)),
                lastVisiblePosition.subscribe(routeView::setPosition));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes both streams while keeping the composite usable for a new view.
        subscriptions.clear();
    }

    private static class RouteView extends View {
        private static final float PADDING = 24;

        private final Paint routePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint positionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private Metadata metadata;
        /**
         * -1 means no position yet, so no dot is drawn.
         */
        private int position = -1;

        RouteView(Context context) {
            super(context);
            routePaint.setStyle(Paint.Style.STROKE);
            routePaint.setStrokeWidth(6);
            routePaint.setColor(ContextCompat.getColor(context, R.color.gps_route));
            positionPaint.setColor(ContextCompat.getColor(context, R.color.accent));
        }

        void setMetadata(Metadata metadata) {
            this.metadata = metadata;
            invalidate();
        }

        void setPosition(int position) {
            this.position = position;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (metadata == null) {
                return;
            }
            List<GpsData> track = metadata.gpsDataArray();
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            double minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
            for (GpsData data : track) {
                // Only points with gpsStatus 0 count, both for these bounds and for the line
                // below.
                if (data.gpsStatus() == 0) {
                    minLat = Math.min(minLat, data.latitude());
                    maxLat = Math.max(maxLat, data.latitude());
                    minLon = Math.min(minLon, data.longitude());
                    maxLon = Math.max(maxLon, data.longitude());
                }
            }
            // A degree of longitude is shorter than one of latitude by the cosine of the latitude.
            double lonScale = Math.cos(Math.toRadians((minLat + maxLat) / 2));
            // The longitude span is turned into the same units as latitude, so at 60 degrees it is
            // halved. The 1e-6 floor stops a single point, or a route running straight north–south
            // or east–west, from dividing by zero.
            double width = Math.max((maxLon - minLon) * lonScale, 1e-6);
            double height = Math.max(maxLat - minLat, 1e-6);
            // The smaller of the two fits is used so the route fills one direction and keeps its
            // shape. For example, spans of 0.01 by 0.01 in a 1048 by 548 view give fits of 100000
            // and 50000, so scale is 50000, the route is 500 px square, left is 274 and top is 24.
            double scale = Math.min((getWidth() - 2 * PADDING) / width, (getHeight() - 2 * PADDING) / height);
            float left = (float) (getWidth() - width * scale) / 2;
            float top = (float) (getHeight() - height * scale) / 2;

            path.reset();
            boolean first = true;
            for (GpsData data : track) {
                if (data.gpsStatus() != 0) {
                    continue;
                }
                float x = left + (float) ((data.longitude() - minLon) * lonScale * scale);
                // Latitude is measured down from maxLat, so north is at the top.
                float y = top + (float) ((maxLat - data.latitude()) * scale);
                // The first used point starts the path; skipped points leave no gap, because the
                // line joins their neighbours.
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, routePaint);

            // No dot is drawn when the position is out of range or its point has another
            // gpsStatus.
            if (position >= 0 && position < track.size() && track.get(position).gpsStatus() == 0) {
                GpsData data = track.get(position);
                canvas.drawCircle(left + (float) ((data.longitude() - minLon) * lonScale * scale),
                        top + (float) ((maxLat - data.latitude()) * scale), 12, positionPaint);
            }
        }
    }
}
