/*
 * Application subclass that stores itself in a static field and fills the connectivity and Wi-Fi
 * manager fields before CamViewer.onCreate uses them.
 */
package uk.co.syvito.camviewer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public final class CamViewer_ extends CamViewer {
    private static CamViewer INSTANCE_;

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }
}
