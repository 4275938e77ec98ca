package uk.co.syvito.camviewer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

import timber.log.Timber;

public class NetworkUtils {

	/**
	 * Add a network configuration for the given ssid and password. If a configuration with the same
	 * ssid already exists it is removed first, then a new configuration is added.
	 *
	 * @param ssid the ssid to be added.
	 * @param password the password to use for the network.
	 * @return the network id.
	 */
	public static int findOrAddConfig( WifiManager wifiManager, String ssid, String password ) {

		// Stored configurations keep SSID and key wrapped in double quotes, e.g. MyCam becomes
		// "MyCam".
		String quotedSsid = "\"" + ssid + "\"";
		String quotedPassword = "\"" + password + "\"";

		WifiConfiguration wc = findNetwork( wifiManager, ssid );
		if (wc != null) {
			Timber.d( "network found (by ssid: %s): %s", ssid, wc );
			// The old entry is removed so the new password takes effect; a failed removal still
			// goes on to add, which may leave two entries.
			if( !wifiManager.removeNetwork( wc.networkId ) ){
				Timber.e( "Removing the network failed, will still try to add the network again." );
			}
		}

		WifiConfiguration conf = new WifiConfiguration();
		conf.SSID = quotedSsid;
		conf.preSharedKey = quotedPassword;
		// Uses the current highest priority, which ties with the highest existing network rather
		// than exceeding it.
		conf.priority = NetworkUtils.determineHighestPriority( wifiManager );
		// Returns -1 when the system refuses to add the network.
		return wifiManager.addNetwork( conf );
	}

	/**
	 * Find a WiFi network configuration by a SSID.
	 * @param wifiManager the WiFi manager.
	 * @param ssid the SSID to find.
	 * @return the configuration for the network, null if not found.
	 */
	public static WifiConfiguration findNetwork( WifiManager wifiManager, String ssid ){
		String quotedSsid = "\"" + ssid + "\"";

		// getConfiguredNetworks can return null, for example while WiFi is off.
		List< WifiConfiguration > configurations = wifiManager.getConfiguredNetworks();
		if (configurations != null) {
			for( WifiConfiguration configuration : configurations ){
				// Comparison ignores case, so "mycam" and "MyCam" match the same stored
				// configuration.
				if ( configuration != null && quotedSsid.equalsIgnoreCase( configuration.SSID ) ) {
					Timber.d("Found a network. It's ID is: %d", configuration.networkId );
					return configuration;
				}
			}
		}
		return null;
	}

	/**
	 * Remove the configuration for a WiFi network by SSID. Only WiFiConfigurations are removed, so if a pure
	 * scan result is found then it can not be removed.
	 *
	 * @param wifiManager the WiFi manager.
	 * @param ssid the SSID to remove.
	 */
	public static void removeNetwork( WifiManager wifiManager, String ssid ){

		WifiConfiguration configuration = findNetwork( wifiManager, ssid );
		if( configuration != null ){
			boolean removed = wifiManager.removeNetwork( configuration.networkId );
			Timber.d( "remove network ID: %d, removed: %b", configuration.networkId, removed );
		}
	}

	/**
	 * Work out the highest network priority in the device.
	 * @param wifiManager the WiFi Manager.
	 * @return the highest network priority.
	 */
	private static int determineHighestPriority( WifiManager wifiManager ) {

		// Starts at 0, so the result is never negative and is 0 when no networks are configured.
		int highestPriority = 0;
		List< WifiConfiguration > configurations = wifiManager.getConfiguredNetworks();

		if ( configurations != null ) {

			for( WifiConfiguration config : configurations){
				highestPriority = Math.max( highestPriority, config.priority );
			}
		}

		return highestPriority;
	}

	/**
	 * True only on API 23 or later on devices with location hardware.
	 */
	public static boolean supportsManualNetworkManagement( Context context ){

		PackageManager packageManager = context.getPackageManager();

		boolean hasFeatureLocation = packageManager.hasSystemFeature( PackageManager.FEATURE_LOCATION );
		boolean sdkAtLeastMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

		return hasFeatureLocation && sdkAtLeastMarshmallow;
	}

	public static String unquoteSsid( String ssid ) {
		// Strips one pair of surrounding quotes, e.g. "\"Cam\"" becomes "Cam"; a lone "\"" starts
		// and ends with a quote and becomes empty.
		if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1);
			ssid = ssid.substring(0, ssid.length() - 1);
		}
		return ssid;
	}
}
