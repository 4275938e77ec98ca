/*
 * Inflates the setting row layout through DataBindingUtil in a started BaseActivity, sets its
 * title, value and hint, and checks the views that the binding holds. With attachToParent false,
 * DataBindingUtil.inflate binds the inflated root directly, and DataBinderMapper picks the binding
 * class by the layout id.
 */
package uk.co.syvito.camviewer.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.nextbase.driveguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.syvito.camviewer.activity.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void settingRowShowsTitleAndValueAndHidesMissingHint() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        ListItemSettingTextBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.list_item_setting_text, null, false);
        binding.setSettingTitle("Number plate");
        binding.setSettingValue("AB12 CDE");
        // A null hint is the case under test: the layout hides the hint label instead of showing
        // empty text.
        binding.setSettingHint(null);
        // Values set through the setters are applied on a later frame; executePendingBindings
        // applies them now, so the views can be read at once.
        binding.executePendingBindings();

        assertEquals("Number plate", binding.titleLabel.getText().toString());
        assertEquals("AB12 CDE", binding.valueLabel.getText().toString());
        assertEquals(View.GONE, binding.hintLabel.getVisibility());
        // layoutValues has no binding tag and is found by its id
        assertSame(binding.layoutValues, binding.valueLabel.getParent());
    }
}
