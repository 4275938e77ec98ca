/*
 * Tells DiffUtil how two arrays of Wi-Fi scan results differ, comparing entries only by SSID and
 * ignoring case. The arrays are kept as given and read by position.
 */
package uk.co.syvito.camviewer.util;

import android.net.wifi.ScanResult;
import android.support.v7.util.DiffUtil;

public class ScanResultDiffCallback extends DiffUtil.Callback {

	private final ScanResult[] oldItems;

	private final ScanResult[] newItems;


	public ScanResultDiffCallback( ScanResult[] oldItems, ScanResult[] newItems ){

		this.oldItems = oldItems;
		this.newItems = newItems;
	}

	@Override
	public int getOldListSize() {
		return oldItems.length;
	}

	@Override
	public int getNewListSize() {
		return newItems.length;
	}

	@Override
	public boolean areItemsTheSame( int oldItemPosition, int newItemPosition ) {
		return oldItems[ oldItemPosition ].SSID.equalsIgnoreCase( newItems[ newItemPosition ].SSID );
	}

	@Override
	public boolean areContentsTheSame( int oldItemPosition, int newItemPosition ) {
		// This uses the same SSID test as identity, so a matched entry never counts as changed;
		// for example, a new signal level does not cause a rebind.
		return oldItems[ oldItemPosition ].SSID.equalsIgnoreCase( newItems[ newItemPosition ].SSID );
	}
}
