/*
 * Polls Wi-Fi scan results once a second and starts a fresh scan on every fifth tick.
 */
package uk.co.syvito.camviewer.rx;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class CameraScanObservable {
  public static Observable<List<ScanResult>> build(Context context) {
    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    return Observable.interval(1, TimeUnit.SECONDS)
        .map(it -> {
          // interval counts from 0 after one second, so scans start at seconds 1, 6 and 11, and
          // the ticks in between return the last cached results.
          if (it % 5 == 0) wifiManager.startScan();
          return wifiManager.getScanResults();
        });
  }
}
