/*
 * Binds the process to a Wi-Fi network whose SSID passes a supplied Validator, and publishes the
 * current SSID as an observable. onAvailable checks the network and SSID, binds on Android M and
 * later, and records which network it took. It then calls ssidWillChange and emits the SSID.
 * onLosing and onLost clear the binding only when the network matches that record, but emit empty
 * either way. Subclasses override ssidWillChange to react before subscribers see the new value.
 */
package uk.co.syvito.camviewer;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.annimon.stream.Optional;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

import uk.co.syvito.camviewer.util.NetworkUtils;

public class ValidatingNetworkCallback extends ConnectivityManager.NetworkCallback {
    private final WifiManager                     wifiManager;
    private final ConnectivityManager             connectivityManager;
    private final Validator                       validator;
    /**
     * Starts as empty and, being a BehaviorSubject, hands each new subscriber the latest SSID at
     * once.
     */
    private       BehaviorSubject<Optional<String>> currentSsid = BehaviorSubject.create(Optional.empty());
    /**
     * Identifies the network this callback took: on M and later, the network handle as decimal
     * text; before M, the Network's toString; null when none is held.
     */
    private String connectedNetworkHandle;

    public ValidatingNetworkCallback(Context context, Validator validator) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.validator = validator;

        // Prefer the application object for the wifi service
        if (context instanceof Application) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        } else {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    public Observable<Optional<String>> ssidChanges() {
        return currentSsid.asObservable();
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        boolean isNetworkAvailable =
                networkInfo != null &&
                networkInfo.getState() == NetworkInfo.State.CONNECTED &&
                networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        // WifiInfo reports the SSID in double quotes, so it goes through NetworkUtils.unquoteSsid
        // before the validator sees it.
        boolean isGoodNetwork =
                wifiInfo != null &&
                wifiInfo.getSSID() != null &&
                validator.validate(NetworkUtils.unquoteSsid(wifiInfo.getSSID()));

        if (isNetworkAvailable && isGoodNetwork) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Timber.d("Attempting to bind to network: %s, with SSID: %s", network, wifiInfo.getSSID());
                // If binding fails, no handle is stored, yet the SSID below is still emitted.
                if (connectivityManager.bindProcessToNetwork(network)) {
                    Timber.d("Successfully bound to network: %s, with SSID: %s", network, wifiInfo.getSSID());
                    connectedNetworkHandle = Long.toString(network.getNetworkHandle());
                }
            } else {
                // Keep track of the network without being totally sure we're bound
                connectedNetworkHandle = network.toString();
            }

            String ssid = NetworkUtils.unquoteSsid(wifiInfo.getSSID());
            ssidWillChange(ssid);
            currentSsid.onNext(Optional.of(ssid));
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        maybeReleaseProcess(network);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        maybeReleaseProcess(network);
    }

    private void maybeReleaseProcess(Network network) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the network recorded in onAvailable is unbound; losing some other Wi-Fi network
            // leaves the binding in place.
            if (connectedNetworkHandle != null && network.getNetworkHandle() == Long.parseLong(connectedNetworkHandle)) {
                Timber.d("disconnect the network completely");
                connectivityManager.bindProcessToNetwork(null);
                connectedNetworkHandle = null;
            }
        } else {
            if (connectedNetworkHandle != null && connectedNetworkHandle.equalsIgnoreCase(network.toString())) {
                Timber.d("pre-M: Disconnect the network");
                connectedNetworkHandle = null;
            }
        }

        // Runs whether or not the network matched, so subscribers see empty on any Wi-Fi loss or
        // coming loss.
        ssidWillChange(null);
        currentSsid.onNext(Optional.empty());
    }

    protected void ssidWillChange(String ssid) {

    }

    /**
     * Receives the unquoted SSID; returning true lets onAvailable bind to the network and publish
     * the SSID.
     */
    public interface Validator {
        boolean validate(String currentSsid);
    }
}
