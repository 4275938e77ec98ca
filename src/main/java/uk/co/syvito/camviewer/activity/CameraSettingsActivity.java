/*
 * Shows a connected dash camera's settings as up to three tabbed pages and sends each edit back to
 * the camera. While the activity is started, onStart wires four subscriptions into one
 * CompositeSubscription: disconnect handling, a waiting spinner, a firmware version gate that
 * triggers the first fetch, and the change pipeline. A change flows from the visible page through
 * the adapter's subject, may pass a conflict dialog for parking mode and Wi-Fi on startup, is
 * written through the settings manager, and can trigger a refetch. The last fetched list is kept
 * in settings and read by the conflict checks.
 */
package uk.co.syvito.camviewer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import org.androidannotations.annotations.EActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.activity.settings.SettingsFragment;
import uk.co.syvito.camviewer.app.ProgressDialogFragment;
import uk.co.syvito.camviewer.databinding.ActivityCameraSettingsBinding;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.rx.ActivityLostConnectionAction;
import uk.co.syvito.camviewer.rx.RxAlertDialog;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.settings.AbstractSetting;
import uk.co.syvito.camviewer.settings.BooleanSetting;
import uk.co.syvito.camviewer.settings.LovSetting;
import uk.co.syvito.camviewer.settings.Setting;
import uk.co.syvito.camviewer.settings.TextSetting;
import uk.co.syvito.camviewer.util.NetworkUtils;

@EActivity
public class CameraSettingsActivity extends BaseActivity {

    /**
     * Holds every subscription made while started, including those from fetchSettings. clear() in
     * onStop leaves it reusable for the next onStart; unsubscribe() in onDestroy makes it reject
     * later additions.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Assigned by CameraSettingsActivity_MembersInjector; onStart treats null as a lost camera.
     */
    CameraService cameraService;
    /**
     * Emits an empty Optional when the camera goes away and a present one when a camera is
     * available.
     */
    Observable<Optional<Camera>> cameraObservable;

    /**
     * Starts empty, so the conflict checks find no partner setting until the first fetch
     * completes.
     */
    private List<AbstractSetting> settings = Collections.emptyList();
    /**
     * A confirmed change to any of these types makes the subscriber fetch the whole list again.
     */
    private EnumSet<Setting> settingsRequiringReset = EnumSet.of(
            Setting.FactoryReset, Setting.NumberPlate, Setting.TimeZone, Setting.SyncTimeDate, Setting.Time, Setting.Date,
            Setting.AnnouncementsEnabled, Setting.ParkingModeEnabled, Setting.WifiDefaultOnEnabled
    );

    private ActivityCameraSettingsBinding binding;

    private SettingsPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidInjection.inject(this);

        // The binding and adapter are made once per activity instance, so the adapter's fragment
        // cache outlives stop and start cycles.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_settings);
        adapter = new SettingsPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (cameraService == null) {
            // Camera disconnect
            new ActivityLostConnectionAction<>(this, "ProgressDialogFragment").call(null);
        } else {
            // The adapter is attached again on each start because onStop detaches it.
            binding.viewPager.setAdapter(adapter);
            binding.tabLayout.setupWithViewPager(binding.viewPager);

            compositeSubscription.addAll(

                    cameraObservable.observeOn(AndroidSchedulers.mainThread())
                            .filter(o -> !o.isPresent())
                            .subscribe(o -> new ActivityLostConnectionAction<>(this, "ProgressDialogFragment").call(null)),

                    cameraService.waitingForCamera().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(b -> ProgressDialogFragment.toggle(b, this, "CameraSettingsWaiting")),

                    cameraObservable
                            .filter(Optional::isPresent)
                            .flatMap(o -> cameraService.getVersion().map(v -> Pair.create(o.get(), v)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(v -> {
                                // v pairs the camera (first) with its reported firmware version
                                // (second).
                                Timber.d("Version info: %s", v);

                                float minVersion = v.first.settingsMinimumVersion();
                                float currentVersion = v.second;

                                // A minimum of -1, or one above the firmware version, hides the
                                // pager and shows the outdated notice; for example a minimum of
                                // 2.0 with firmware 1.5 is outdated, while 2.0 with 2.0 passes.
                                if (minVersion == -1 || minVersion > currentVersion) {
                                    binding.viewPager.setVisibility(View.GONE);
                                    binding.dashCamOutdated.setVisibility(View.VISIBLE);
                                } else {
                                    binding.viewPager.setVisibility(View.VISIBLE);
                                    binding.dashCamOutdated.setVisibility(View.GONE);

                                    // The first fetch starts only once the version check passes,
                                    // and every present camera emission that passes it starts
                                    // another.
                                    compositeSubscription.add(fetchSettings(null));
                                }
                            }, new ActivityLostConnectionAction<>(this, "ProgressDialogFragment")),

                    adapter.changedSetting.flatMap(
                            setting -> {
                                // Parking mode and Wi-Fi on startup are treated as a conflicting
                                // pair. Turning one on while the other is on in the last fetched
                                // list shows a dialog. Only the first matching entry is checked,
                                // because the loop returns from inside.
                                if (setting.getType() == Setting.ParkingModeEnabled) {
                                    if (((BooleanSetting) setting).getCurrentValue()) {
                                        // Only need to warn if "launch on startup" is also enabled
                                        for (AbstractSetting other : settings) {
                                            if (other.getType() == Setting.WifiDefaultOnEnabled && ((BooleanSetting) other).getCurrentValue()) {
                                                return RxAlertDialog.selectsButton(
                                                        new AlertDialog.Builder(this)
                                                                .setMessage(R.string.enable_parking_mode_disables_wifi_on_startup)
                                                                .create(),
                                                        getString(R.string.enable),
                                                        getString(R.string.cancel)
                                                ).flatMap(button -> {
                                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                                        // Enable first switches the other setting off, then
                                                        // map swaps that update's result for the original
                                                        // setting so the next flatMap sends it.
                                                        return cameraService.getSettingsManager()
                                                                .flatMapObservable(manager ->
                                                                        manager.updateSetting(BooleanSetting.create(Setting.WifiDefaultOnEnabled, false))
                                                                )
                                                                .map(s -> setting);
                                                    }

                                                    // Any other button yields nothing, so the original
                                                    // change never reaches the camera.
                                                    return Observable.empty();
                                                });
                                            }
                                        }
                                    }

                                } else if (setting.getType() == Setting.WifiDefaultOnEnabled) {
                                    if (((BooleanSetting) setting).getCurrentValue()) {
                                        // Only need to warn if "parking mode" is also enabled
                                        for (AbstractSetting other : settings) {
                                            if (other.getType() == Setting.ParkingModeEnabled && ((BooleanSetting) other).getCurrentValue()) {
                                                return RxAlertDialog.selectsButton(
                                                        new AlertDialog.Builder(this)
                                                                .setMessage(R.string.enable_wifi_on_startup_disables_parking_mode)
                                                                .create(),
                                                        getString(R.string.enable),
                                                        getString(R.string.cancel)
                                                ).flatMap(button -> {
                                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                                        return cameraService.getSettingsManager()
                                                                .flatMapObservable(manager ->
                                                                        manager.updateSetting(
                                                                                BooleanSetting.create(Setting.ParkingModeEnabled, false)
                                                                        )
                                                                )
                                                                .map(s -> setting);
                                                    }

                                                    return Observable.empty();
                                                });
                                            }
                                        }
                                    }
                                }

                                // Changes with no conflict, or of other types, pass straight
                                // through to the update step.
                                return Observable.just(setting);
                            }

                    )
                            .flatMap(setting ->
                                            cameraService.getSettingsManager()
                                                    .flatMapObservable(manager -> manager.updateSetting(setting))
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(setting -> {
                                // setting here is what updateSetting emitted, not the object the
                                // page produced.
                                Timber.d("Changed setting: %s", setting);

                                // Country is left out of settingsRequiringReset, as its own branch
                                // below fetches the settings again.
                                if (settingsRequiringReset.contains(setting.getType())) {
                                    // After changing this setting, we need to re-fetch the settings
                                    compositeSubscription.add(fetchSettings(null));

                                } else if (setting.getType() == Setting.Country) {
                                    // If Country is a list setting with the value "Other" (case
                                    // ignored), the refetch auto-opens TimeZone; otherwise it
                                    // refetches without opening anything.
                                    if (setting instanceof LovSetting) {
                                        Setting timeZone = ((LovSetting) setting).getCurrentValue().equalsIgnoreCase("Other") ? Setting.TimeZone : null;
                                        compositeSubscription.add(fetchSettings(timeZone));

                                    } else {
                                        compositeSubscription.add(fetchSettings(null));
                                    }
                                }

                                // After the camera accepts a new Wi-Fi password, the phone's saved
                                // network for the current SSID is updated to match, so
                                // reconnecting uses the new password.
                                if (setting.getType() == Setting.WifiPassword) {
                                    WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                                    @SuppressLint("MissingPermission")
                                    WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;

                                    // No Wi-Fi manager or no connection info means the local
                                    // update is skipped.
                                    if (info == null || info.getSSID() == null)
                                        return;

                                    String ssid = info.getSSID();
                                    String password = ((TextSetting) setting).getCurrentValue();

                                    // Android wraps SSIDs it can decode as UTF-8 in double quotes;
                                    // "\"MyCam\"" becomes "MyCam" before it is used as a lookup
                                    // key.
                                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                                        ssid = ssid.substring(1, ssid.length() - 1);
                                    }

                                    Timber.d("Setting WiFi password for ssid: %s", ssid);


                                    NetworkUtils.findOrAddConfig(wifi, ssid, password);

                                    // Passwords are stored in private preferences keyed by the
                                    // unquoted SSID, replacing any earlier value for that SSID.
                                    SharedPreferences passwordStore = getSharedPreferences("CamViewer.Prefs.WifiPasswords", Context.MODE_PRIVATE);
                                    passwordStore.edit().putString(ssid, password).apply();
                                }
                            }, new ActivityLostConnectionAction<>(this, CameraSettingsActivity.class.getSimpleName()))
            );
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // clear() is used here rather than unsubscribe(), so onStart can add new subscriptions to
        // the same container.
        compositeSubscription.clear();
        binding.viewPager.setAdapter(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        compositeSubscription.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation closes the activity instead of rebuilding a parent.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces settings, regroups the adapter, and then, if autoOpen is non-null and the list has
     * that type, asks each page in tab order to toggle the first matching setting. It stops at the
     * first page that returns true. Errors go to the lost-connection handler.
     */
    private Subscription fetchSettings(Setting autoOpen) {
        return cameraService.getSettingsManager()
                .flatMapObservable(CameraService.SettingsManager::retrieveCurrentSettings)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    this.settings = settings;

                    adapter.setSettings(settings);

                    if (autoOpen == null)
                        return;

                    AbstractSetting target = null;

                    for (AbstractSetting setting : settings) {
                        if (setting.getType() == autoOpen) {
                            target = setting;
                            break;
                        }
                    }

                    if (target == null)
                        return;

                    Timber.d("Instructed to open setting automatically: %s", autoOpen);

                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).toggleSetting(target)) {
                            break;
                        }
                    }
                }, new ActivityLostConnectionAction<>(this, "CameraSettings"));
    }

    /**
     * Splits settings into video, photo and setup pages stored under keys 0, 1 and 2. Pages are
     * addressed by position through valueAt, so an empty group shifts the later ones. For example,
     * with no photo settings the keys are 0 and 2, getCount is 2, and position 1 is the setup
     * page.
     */
    private static class SettingsPagerAdapter extends FragmentPagerAdapter {

        private static final EnumSet<Setting> GROUP_PHOTO_SETTINGS = EnumSet.of(
                Setting.PhotoExposure, Setting.PhotoDateTimeStampEnabled
        );

        /**
         * The setup group is checked before the photo group in setSettings; a type in neither set
         * goes to the video page.
         */
        private static final EnumSet<Setting> GROUP_SETUP_SETTINGS = EnumSet.of(
                Setting.WifiPassword, Setting.WifiDefaultOnEnabled, Setting.AnnouncementsEnabled, Setting.AutoPowerOff, Setting.FormatSdCard,
                Setting.SyncTimeDate, Setting.Time, Setting.Date, Setting.DeviceSoundsEnabled, Setting.SoundsEnabled, Setting.TimeZone, Setting.ScreenDimmingEnabled,
                Setting.FactoryReset, Setting.Country, Setting.Language, Setting.SpeedDisplayEnabled, Setting.SpeedUnit, Setting.ScreenSaver, Setting.ScreenSaverDuration,
                Setting.KeepSettingsAfterUpdateEnabled, Setting.SystemInfo, Setting.VersionInfo
        );

        private final Context context;
        /**
         * Maps a group key to its title string resource and fragment; fragments are created once
         * and then refreshed with setItems.
         */
        final SparseArrayCompat<Pair<Integer, SettingsFragment>> allFragments = new SparseArrayCompat<>();
        /**
         * Relays changes from whichever page is currently primary; the activity subscribes to it
         * in onStart.
         */
        final PublishSubject<AbstractSetting> changedSetting = PublishSubject.create();

        /**
         * Links only the primary page to changedSetting; it is replaced on each setPrimaryItem
         * call.
         */
        Subscription activeSubscription = null;
        private SettingsComparator settingsComparator = new SettingsComparator();

        SettingsPagerAdapter(Context context, FragmentManager fm) {
            super(fm);

            this.context = context;
        }

        public void setSettings(List<AbstractSetting> settings) {
            Timber.d("New settings received");
            ArrayList<AbstractSetting> generalSettings = new ArrayList<>();
            ArrayList<AbstractSetting> photoSettings = new ArrayList<>();
            ArrayList<AbstractSetting> setupSettings = new ArrayList<>();

            for (AbstractSetting setting : settings) {
                if (GROUP_SETUP_SETTINGS.contains(setting.getType())) {
                    setupSettings.add(setting);
                } else if (GROUP_PHOTO_SETTINGS.contains(setting.getType())) {
                    photoSettings.add(setting);
                } else {
                    generalSettings.add(setting);
                }
            }

            // Each group is sorted into the declaration order of the Setting enum.
            Collections.sort(generalSettings, settingsComparator);
            Collections.sort(photoSettings, settingsComparator);
            Collections.sort(setupSettings, settingsComparator);

            // A group that becomes non-empty gets a new fragment, and an existing one is updated
            // in place; an empty group drops its page.
            if (!generalSettings.isEmpty()) {
                if (allFragments.get(0) == null)
                    allFragments.put(0, Pair.create(R.string.setting_group_video, SettingsFragment.newInstance(generalSettings)));
                else
                    allFragments.get(0).second.setItems(generalSettings);
            } else {
                allFragments.remove(0);
            }

            if (!photoSettings.isEmpty()) {
                if (allFragments.get(1) == null)
                    allFragments.put(1, Pair.create(R.string.setting_group_photo, SettingsFragment.newInstance(photoSettings)));
                else
                    allFragments.get(1).second.setItems(photoSettings);
            } else {
                allFragments.remove(1);
            }

            if (!setupSettings.isEmpty()) {
                if (allFragments.get(2) == null)
                    allFragments.put(2, Pair.create(R.string.setting_group_setup, SettingsFragment.newInstance(setupSettings)));
                else
                    allFragments.get(2).second.setItems(setupSettings);
            } else {
                allFragments.remove(2);
            }

            // Must follow every group update so the pager picks up added or removed pages.
            notifyDataSetChanged();
        }

        @Override
        public SettingsFragment getItem(int position) {
            // Position is an index into the sparse array, not a group key.
            return allFragments.valueAt(position).second;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

            if (object instanceof SettingsFragment) {
                SettingsFragment fragment = (SettingsFragment) object;

                if (activeSubscription != null) {
                    activeSubscription.unsubscribe();
                }

                // The pager calls this repeatedly, so the previous subscription is dropped first,
                // leaving only the visible page's changes forwarded.
                activeSubscription = fragment.getChangedSetting().subscribe(changedSetting::onNext);
            }
        }

        @Override
        public int getCount() {
            return allFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from the resource id stored with each fragment.
            return context.getString(allFragments.valueAt(position).first);
        }

        private class SettingsComparator implements Comparator<AbstractSetting> {
            private final List<Setting> settings;

            SettingsComparator() {
                // A list of every enum value in declaration order, so indexOf matches the ordinal.
                settings = Stream.of(Setting.values()).toList();
            }

            @Override
            public int compare(AbstractSetting o1, AbstractSetting o2) {
                // A type not in the list, such as null, gets index -1 and sorts first.
                return Integer.compare(
                        settings.indexOf(o1.getType()),
                        settings.indexOf(o2.getType())
                );
            }
        }
    }
}
