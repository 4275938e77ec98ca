/*
 * Runs a scan, pick and join flow. The scan button, once location is permitted, subscribes to the
 * camera scan stream, keeps only dash cam SSIDs and refills the list on each emission. A pick
 * resolves a password, joins that network and waits until the camera is seen. Scans and joins use
 * separate subscription sets: scans stop on pause and restart on resume once scanning has begun,
 * while a join runs until a new pick or destroy. Dagger fills the dependency fields in onCreate,
 * before any of them is used.
 */
package uk.co.syvito.camviewer.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.EActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.ValidatingNetworkCallback;
import uk.co.syvito.camviewer.activity.camera.scan.ScanResultAdapter;
import uk.co.syvito.camviewer.databinding.ActivityCameraSelectionBinding;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.rx.CameraScanObservable;
import uk.co.syvito.camviewer.rx.RxAlertDialog;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;
import uk.co.syvito.camviewer.util.NetworkUtils;

/**
 * Lists the Wi-Fi networks of the dash cams in reach and joins the one picked. The password of a
 * dash cam's network comes from the store the settings screen keeps; for a network not in it, the
 * driver is asked, and the password is stored once the dash cam is connected. The screen closes
 * with RESULT_OK when the picked dash cam is connected.
 */
@EActivity
public class CameraSelectionActivity extends BaseActivity implements ScanResultAdapter.ResultSelectionListener {

    /**
     * Request code that ties the permission answer back to startScanning.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Name of the private preferences file that maps each SSID to the password that last connected
     * to it.
     */
    private static final String PASSWORD_STORE = "CamViewer.Prefs.WifiPasswords";

    /**
     * Injected. Emits the connected dash cam or empty, and a join waits for its first present
     * value.
     */
    Observable<Optional<Camera>> cameraObservable;
    ValidatingNetworkCallback bindingNetworkCallback;
    /**
     * Each builder is asked whether an SSID belongs to a camera it can serve.
     */
    Set<CameraServiceBuilder> cameraServiceBuilders;

    private ActivityCameraSelectionBinding binding;
    private ScanResultAdapter adapter;
    private WifiManager wifiManager;
    /**
     * Set when a scan starts and never reset, so after the first scan every resume restarts
     * scanning.
     */
    private boolean scanning;
    /**
     * Kept apart from the join set so that pausing stops scans without cutting off a join in
     * progress.
     */
    private final CompositeSubscription scanSubscription = new CompositeSubscription();
    private final CompositeSubscription connectSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the injected fields, which stay null until this runs.
        AndroidInjection.inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_selection);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        adapter = new ScanResultAdapter(this);
        binding.cameraList.setLayoutManager(new LinearLayoutManager(this));
        binding.cameraList.setAdapter(adapter);
        binding.btnStartScanning.setOnClickListener(v -> startScanning());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.choose_dash_cam);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scanning) {
            startScanning();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanSubscription.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connectSubscription.clear();
    }

    /**
     * Android lists the Wi-Fi networks in reach only to an app that may use the location.
     */
    private void startScanning() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which calls this method again if
            // permission was granted.
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        scanning = true;
        binding.introLayout.setVisibility(View.GONE);
        // Dropping the old scan first keeps a repeat tap or a resume from running two scans into
        // the same list.
        scanSubscription.clear();
        // Filtering runs on the scan stream's thread, and only the list update moves to the main
        // thread. An error is logged and ends scanning until it is started again.
        scanSubscription.add(CameraScanObservable.build(this)
                .map(this::cameraNetworks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networks -> {
                    adapter.setScanResults(networks);
                    // The empty view shows when filtering leaves no dash cam, that is when
                    // networks has length 0.
                    binding.emptyView.setVisibility(networks.length == 0 ? View.VISIBLE : View.GONE);
                }, Timber::e));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // An empty grantResults means the request was cancelled, and it counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanning();
        } else {
            Toast.makeText(this, R.string.location_needed_for_scan, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The networks that a camera service supports, each SSID once.
     */
    private ScanResult[] cameraNetworks(List<ScanResult> scanResults) {
        List<ScanResult> networks = new ArrayList<>();
        Set<String> ssids = new HashSet<>();
        for (ScanResult scanResult : scanResults) {
            for (CameraServiceBuilder builder : cameraServiceBuilders) {
                // Because of &&, ssids.add runs only for a supported SSID and returns false the
                // second time. A dash cam seen through two access points, or matched by two
                // builders, is therefore listed once, and the first result is kept. For example,
                // results A, A, B with only A supported give [A].
                if (builder.supportsSsid(scanResult.SSID) && ssids.add(scanResult.SSID)) {
                    networks.add(scanResult);
                }
            }
        }
        return networks.toArray(new ScanResult[0]);
    }

    @Override
    public void onResultSelected(ScanResult scanResult) {
        String ssid = scanResult.SSID;
        SharedPreferences passwordStore = getSharedPreferences(PASSWORD_STORE, Context.MODE_PRIVATE);
        // Null when this SSID has never connected; a stored password skips the prompt.
        String storedPassword = passwordStore.getString(ssid, null);
        Observable<String> password = storedPassword != null
                ? Observable.just(storedPassword)
                : RxAlertDialog.promptString(this, getString(R.string.camera_wifi_password_title, ssid),
                        getString(R.string.prompt_wifi_password), "", 8, 63);

        // A new pick cancels any earlier join that is still waiting.
        connectSubscription.clear();
        // The first observeOn moves the password to the main thread because the flatMap shows the
        // progress bar. The second brings the result back there to finish the screen.
        connectSubscription.add(password
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(key -> {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    // join only starts the switch; success is judged by the streams that follow.
                    join(ssid, key);
                    // Connected: the network callback has bound the app to the dash cam's network
                    // and the dash cam answers on it.
                    return bindingNetworkCallback.ssidChanges()
                            .filter(current -> current.isPresent() && current.get().equals(ssid))
                            .first()
                            .flatMap(current -> cameraObservable.filter(Optional::isPresent).first())
                            .map(camera -> key);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(key -> {
                    // The password is saved only after the dash cam answers, so a mistyped one is
                    // never kept.
                    passwordStore.edit().putString(ssid, key).apply();
                    setResult(RESULT_OK);
                    finish();
                }, e -> {
                    // On failure the screen stays open with the list so another pick can be tried;
                    // a stored password that failed stays stored.
                    Timber.e(e, "While connecting to %s", ssid);
                    binding.progressBar.setVisibility(View.GONE);
                }));
    }

    private void join(String ssid, String password) {
        // Reuses a saved network config for the SSID or adds one with this password, and returns
        // the id to enable.
        int networkId = NetworkUtils.findOrAddConfig(wifiManager, ssid, password);
        Timber.d("Joining %s, network id %d", ssid, networkId);
        // Disconnecting, enabling with true and reconnecting asks the system to move to the dash
        // cam's network.
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without setResult, so the caller sees RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
