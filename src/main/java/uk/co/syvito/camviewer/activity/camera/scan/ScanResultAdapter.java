/*
 * Lists Wi-Fi scan results in a RecyclerView and passes a tapped result to the listener given at
 * construction. setScanResults diffs the old array against the new one with
 * ScanResultDiffCallback, stores the new array, then dispatches the changes so only affected rows
 * update. Each row's click handler reads the shared array at click time rather than holding its
 * own item.
 */
package uk.co.syvito.camviewer.activity.camera.scan;

import android.databinding.DataBindingUtil;
import android.net.wifi.ScanResult;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nextbase.driveguard.R;

import uk.co.syvito.camviewer.databinding.ItemCameraScanResultListBinding;
import uk.co.syvito.camviewer.util.ScanResultDiffCallback;

public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultViewHolder> {

	private final ResultSelectionListener listener;
	/**
	 * Starts as an empty array so getItemCount and the first diff work before any results arrive.
	 */
	private ScanResult[] scanResults = new ScanResult[0];

	public ScanResultAdapter(ResultSelectionListener resultSelectionListener) {
		listener = resultSelectionListener;
	}

	@Override public ScanResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ScanResultViewHolder scanResultViewHolder = new ScanResultViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
				, R.layout.item_camera_scan_result_list, parent, false));
		View itemContainer = scanResultViewHolder.getBinding().container;
		itemContainer.setOnClickListener(view -> {
			int adapterPosition = scanResultViewHolder.getAdapterPosition();
			// Skips clicks on a row being removed or with a stale position, e.g. a tap at position
			// 4 after the array shrank from 5 entries to 3.
			if (adapterPosition != RecyclerView.NO_POSITION && scanResults.length > adapterPosition) {
				listener.onResultSelected(scanResults[adapterPosition]);
			}
		});

		return scanResultViewHolder;
	}

	@Override public void onBindViewHolder(ScanResultViewHolder holder, int position) {
		ScanResult item = scanResults[position];
		holder.map(item.SSID);
	}

	@Override public int getItemCount() {
		return scanResults.length;
	}

	public void setScanResults(ScanResult[] scanResults) {
		DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ScanResultDiffCallback(this.scanResults,
				scanResults));
		// The array is stored before dispatching because the dispatched notifications make the
		// RecyclerView call getItemCount and onBindViewHolder, which must see the new data.
		this.scanResults = scanResults;
		diffResult.dispatchUpdatesTo(this);
	}

	public interface ResultSelectionListener {
		void onResultSelected(ScanResult scanResult);
	}

}
