/*
 * Shows trip statistics beside video playback: maximum speed, average speed and distance totals
 * from the loaded metadata, plus the live speed, bearing, compass needle and a speedometer arc for
 * the GPS point at the currently visible position. onCreateView builds the views and fills them
 * with placeholder text. onActivityCreated subscribes three streams into one
 * CompositeSubscription: unit toggle clicks, metadata arrival, and metadata combined with the
 * visible position. onDestroyView clears them. Stored values are multiplied by 1.609344 when the
 * metric preference is on, so they are treated as miles, and the preference is read again on each
 * update, so a toggle affects every later redraw.
 */
package uk.co.syvito.camviewer.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import java.util.List;
import java.util.Locale;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.databinding.FragmentPlayerStatsBinding;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;

public class PlayerStatsFragment extends MetadataFragment {
    private FragmentPlayerStatsBinding binding;
    private SpeedometerView speedometer;

    /**
     * Set by PlayerStatsFragment_MembersInjector; it must be non-null before onCreateView, which
     * reads the unit preference straight away.
     */
    CamViewerPrefs_ prefs;

    /**
     * clear() in onDestroyView unsubscribes everything but leaves this object usable, so a
     * recreated view can add fresh subscriptions in onActivityCreated.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    private String[] directions;

    /**
     * The names are built here because getString needs an attached context; updatePosition indexes
     * this array with a value masked to 0–7, so it must keep exactly eight entries in clockwise
     * order.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);

        // Compass points in 45 degree steps, starting at north and going clockwise
        directions = new String[] {
            getString(R.string.direction_north),
            getString(R.string.direction_north_east),
            getString(R.string.direction_east),
            getString(R.string.direction_south_east),
            getString(R.string.direction_south),
            getString(R.string.direction_south_west),
            getString(R.string.direction_west),
            getString(R.string.direction_north_west)
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player_stats, container, false);

        speedometer = new SpeedometerView(getActivity());
        binding.speedometerFrame.addView(speedometer);

        // Unit labels follow the saved preference from the start, while the values stay as dashes
        // until metadata and a valid GPS point arrive.
        updateSpeedLabels(prefs.useMetricSystem().get());

        binding.speed.setText("-");
        binding.bearing.setText("-°");
        binding.direction.setText("");

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("onActivityCreated");

        // Each click re-reads the metadata, flips the stored unit preference, and relabels the
        // totals and units with the new value before asking the base class to refresh the current
        // position.
        subscriptions.addAll(
            RxView.clicks(binding.unitSwitcher)
                  .flatMap(v -> getMetadata())
                  .subscribe(metadata -> {
                                 Timber.d("unitSwitchingRequested: %s", metadata);

                                 BooleanPrefField metricSystem = prefs.useMetricSystem();
                                 // Every later line reads metricSystem.get() again, so they all
                                 // depend on the preference returning the flipped value
                                 // immediately after put.
                                 metricSystem.put(!metricSystem.get());

                                 metadata
                                     .executeIfPresent(m -> updateGlobalLabels(m, metricSystem.get()))
                                     .executeIfAbsent(() -> updateGlobalLabels(null, metricSystem.get()));

                                 updateSpeedLabels(metricSystem.get());

                                 refreshCurrentPosition();
                             }),

            getMetadata().subscribe(metadata -> {
                // When metadata arrives, the speedometer receives it so it can scale its arc; if
                // metadata is absent, the totals show dashes.
                boolean useMetricSystem = prefs.useMetricSystem().get();

                metadata
                    .executeIfPresent(m -> {
                        Timber.d("Retrieved the metadata successfully.");
                        speedometer.setMetadata(m);
                        updateSpeedLabels(useMetricSystem);
                        updateGlobalLabels(m, useMetricSystem);
                    })
                    .executeIfAbsent(() -> updateGlobalLabels(null, useMetricSystem));
            }),

            Observable.combineLatest(getMetadata(), lastVisiblePosition, Pair::create)
                      .filter(pair -> pair.first.isPresent())
                      .subscribe(pair -> pair.first.executeIfPresent(md -> onPositionChanged(md, pair.second)))
        );

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");

        // Unsubscribes all three streams so that none of them writes to binding after the view is
        // gone.
        subscriptions.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
    }

    /**
     * Null metadata shows dashes. Example: with maxSpeed 50 and metric on, 50 × 1.609344 = 80.47,
     * which is shown as "80"; distance keeps two decimals.
     */
    private void updateGlobalLabels(Metadata metadata, boolean useMetric) {
        if (metadata != null) {
            binding.maxSpeed.setText(String.format(Locale.US, "%.0f", metadata.maxSpeed() * (useMetric ? 1.609344f : 1)));
            binding.avgSpeed.setText(String.format(Locale.US, "%.0f", metadata.avgSpeed() * (useMetric ? 1.609344f : 1)));
            binding.distance.setText(String.format(Locale.US, "%.2f", metadata.totalDistance() * (useMetric ? 1.609344f : 1)));
        } else {
            binding.maxSpeed.setText("-");
            binding.avgSpeed.setText("-");
            binding.distance.setText("-");
        }
    }

    private void updateSpeedLabels(boolean isMetric) {
        binding.speedUnits.setText(isMetric ? R.string.speed_units_metric : R.string.speed_units_imperial);
        binding.maxSpeedUnits.setText(isMetric ? R.string.speed_units_metric : R.string.speed_units_imperial);
        binding.avgSpeedUnits.setText(isMetric ? R.string.speed_units_metric : R.string.speed_units_imperial);
        binding.distanceUnits.setText(isMetric ? R.string.distance_units_metric : R.string.distance_units_imperial);
    }

    /**
     * A null GPS list or a position outside it leaves the display unchanged; any status other than
     * 0 blanks the readouts, levels the compass and drops the speedometer arc to zero.
     */
    protected void onPositionChanged(Metadata metadata, int position) {
        List<GpsData> gpsPoints = metadata.gpsDataArray();
        if (gpsPoints != null && position >= 0 && position < gpsPoints.size()) {
            GpsData data = gpsPoints.get(position);
            switch (data.gpsStatus()) {
                case 0: // valid
                    updatePosition(data.speed(), data.bearing());
                    break;
                default:
                    binding.speed.setText("-");
                    binding.bearing.setText("-°");
                    binding.direction.setText("");
                    binding.compass.setRotation(0);
                    binding.compass.setContentDescription("");
                    speedometer.setCurrentSpeed(0);
                    break;
            }
        }
    }

    private void updatePosition(double speed, double bearing) {
        boolean useMetric = prefs.useMetricSystem().get();
        // Adding half a sector and dividing by 45 picks the nearest of the eight points, and & 7
        // wraps 360 back to north. Example: bearing 350 gives 372.5 / 45 = 8.27, truncated to 8,
        // and 8 & 7 = 0, which is north; bearing 100 gives 2.72, truncated to 2, which is east.
        String direction = directions[(int) ((bearing + 22.5) / 45) & 7];

        binding.speed.setText(String.format(Locale.US, "%.0f", speed * (useMetric ? 1.609344f : 1)));
        binding.bearing.setText(String.format(Locale.US, "%.0f°", bearing));
        binding.direction.setText(direction);
        binding.compass.setRotation((float) bearing);
        binding.compass.setContentDescription(direction);

        // The speedometer gets the raw speed rather than the converted one, so its arc stays in
        // the same unit as metadata.maxSpeed.
        speedometer.setCurrentSpeed(speed);
    }

    /**
     * Draws a half-ellipse gauge: a thin background arc and a thick accent arc whose sweep is
     * proportional to the current speed. Nothing is drawn until metadata is set.
     */
    private static class SpeedometerView extends View {
        private final Paint paint;
        private Metadata metadata;
        private double currentSpeed;

        public SpeedometerView(Context context) {
            super(context);
            paint = new Paint();
            currentSpeed = 0;
        }

        public void setCurrentSpeed(double currentSpeed) {
            // Skipping equal values avoids a redraw when the same speed is reported again.
            if (this.currentSpeed != currentSpeed) {
                this.currentSpeed = currentSpeed;
                invalidate();
            }
        }

        public void setMetadata(Metadata metadata) {
            this.metadata = metadata;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (metadata != null) {
                paint.setStrokeWidth(6);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);

                paint.setColor(ContextCompat.getColor(getContext(), R.color.inverse));
                // The oval is twice the view's height, so only its upper half falls inside the
                // view, with a 20 px margin; the arc starts at 180° and sweeps 180° clockwise over
                // the top.
                canvas.drawArc(20, 20, canvas.getWidth() - 20, canvas.getHeight() * 2 - 40, 180, 180, false, paint);

                paint.setColor(ContextCompat.getColor(getContext(), R.color.accent));
                paint.setStrokeWidth(20);
                // Full scale is 1.2 × the maximum speed, but never below 100. Example: a maximum
                // of 50 gives max(100, 60) = 100, so a speed of 50 sweeps 90°; a maximum of 120
                // gives a scale of 144, so a speed of 72 sweeps 90°.
                float arc = (float) currentSpeed * 180 / Math.max(100, (float) metadata.maxSpeed() * 1.2f);
                canvas.drawArc(20, 20, canvas.getWidth() - 20, canvas.getHeight() * 2 - 40, 180, arc, false, paint);
            }
        }
    }
}
