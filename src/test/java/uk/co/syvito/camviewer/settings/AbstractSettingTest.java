/*
 * Puts seven settings into a Bundle, one of each setting class and ActionSetting through both of
 * its factories, flattens the Bundle into a Parcel, reads it back and checks that the restored
 * list equals the original.
 */
package uk.co.syvito.camviewer.settings;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AbstractSettingTest {

    @Test
    public void everyKindSurvivesAParcel() {
        ArrayList<AbstractSetting> settings = new ArrayList<>(Arrays.asList(
                ActionSetting.create(Setting.FactoryReset, true, "restarts"),
                ActionSetting.create(Setting.SyncTimeDate),
                BooleanSetting.create(Setting.ParkingModeEnabled, true),
                DateSetting.create(Setting.Date, new Date(1455097332000L)),
                TextSetting.create(Setting.NumberPlate, "AB12 CDE"),
                LovSetting.create(Setting.Language, "English", Arrays.asList("English", "Dansk")),
                InfoSetting.create(Setting.SystemInfo, "DVR300", null)));

        // as SettingsFragment keeps them in its arguments
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("settings", settings);
        Parcel parcel = Parcel.obtain();
        arguments.writeToParcel(parcel, 0);
        // Reading has to start at position 0, where writing began; without the reset, readBundle
        // would start past the written data.
        parcel.setDataPosition(0);
        // The test's class loader lets the Bundle find the setting classes when it unparcels them.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        // List equality compares each restored setting with its original in order, so everything
        // that equals looks at must survive, including InfoSetting's null.
        assertEquals(settings, restored.getParcelableArrayList("settings"));
    }
}
