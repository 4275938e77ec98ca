/*
 * Shows one scan result as a camera model title and an identifier, both worked out from the
 * network's SSID.
 */
package uk.co.syvito.camviewer.activity.camera.scan;

import android.content.Context;

import com.nextbase.driveguard.R;

import uk.co.syvito.camviewer.SupportedModels;
import uk.co.syvito.camviewer.databinding.ItemCameraScanResultListBinding;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.widget.BoundViewHolder;

public class ScanResultViewHolder extends BoundViewHolder<ItemCameraScanResultListBinding> {


	public ScanResultViewHolder(ItemCameraScanResultListBinding itemCameraScanResultListBinding) {
		super(itemCameraScanResultListBinding);
	}

	void map(final String ssid) {
		ItemCameraScanResultListBinding binding = getBinding();
		Camera camera = SupportedModels.detectFromSSID(ssid);
		Context context = binding.getRoot().getContext();
		String brand = Camera.getTitle(context, camera.getModel());
		// String.split treats the brand title as a regular expression; for a brand "Cam" and SSID
		// "Cam 1234" the parts are "" and " 1234", giving ID "1234" after trimming.
		String[] split = ssid.split(brand);
		String noResult = context.getString(R.string.unknown);
		// Any other part count falls back to "unknown", e.g. an SSID without the brand (one part)
		// or ending with it (trailing empty part dropped).
		String cameraId = split.length == 2 ? split[1] : noResult;
		binding.model.setText(context.getString(R.string.camera_selection_title, brand));
		binding.cameraId.setText(context.getString(R.string.camera_selection_id, cameraId.trim()));
	}

}
