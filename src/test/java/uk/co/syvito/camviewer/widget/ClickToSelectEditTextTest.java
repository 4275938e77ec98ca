/*
 * Inflates the vehicle form, fills its insurance provider field with the provider names from
 * resources, taps the field and picks the last entry in the dialog that opens. It checks that the
 * field shows the picked text and that the listener heard exactly one selection, with its
 * position.
 */
package uk.co.syvito.camviewer.widget;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.nextbase.driveguard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.syvito.camviewer.activity.BaseActivity;
import uk.co.syvito.camviewer.databinding.ViewVehicleBinding;

@RunWith(RobolectricTestRunner.class)
public class ClickToSelectEditTextTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pickingAProviderFillsTheFieldAndTellsTheListener() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        ViewVehicleBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.view_vehicle, null, false);
        ClickToSelectEditText<String> field = binding.inputInsuranceProvider;
        String[] providers = activity.getResources().getStringArray(R.array.insurance_providers);
        field.setItems(providers);
        List<String> picked = new ArrayList<>();
        field.setOnItemSelectedListener((item, position) -> picked.add(position + " " + item));

        field.performClick();
        // The tap opens an AlertDialog, and ShadowDialog gives the one shown most recently.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int other = providers.length - 1;
        // The pick is made by position, with no row view passed; for a list of n names, other is n
        // − 1, and the position and id are both that index.
        dialog.getListView().performItemClick(null, other, other);

        // The last name in the provider array is Other, so the field shows it.
        assertEquals("Other", field.getText().toString());
        assertEquals(1, picked.size());
        // The listener gets the item and its position; with ten providers, the recorded entry
        // would read "9 Other".
        assertEquals(other + " Other", picked.get(0));
    }
}
