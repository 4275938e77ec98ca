package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.nextbase.driveguard.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.activity.settings.SettingsAdapter;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaCameraService;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.settings.DateSetting;
import uk.co.syvito.camviewer.settings.Setting;
import uk.co.syvito.camviewer.settings.TextSetting;

/**
 * The camera settings screen on the stand-in dash cam (a tall screen, so that every row is laid
 * out): each kind of setting shown and changed, then the camera's actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CameraSettingsTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Phone phone;
    private ActivityController<CameraSettingsActivity_> screen;

    @Before
    public void openSettings() throws Exception {
        phone = new Phone(folder.getRoot(), true);
        // The phone is on the dash cam's Wi-Fi before the screen opens.
        Phone.joinDashCamWifi();
        open();
    }

    @After
    public void stopStandIns() {
        phone.close();
    }

    @Test
    public void eachKindIsChangedOnTheDashCamThenResetAndTheCardFormatted() throws Throwable {
        // The sample card's starting values: medium sensitivity, and a blank plate shown as nine
        // dashes.
        assertEquals("Medium", text(Setting.GSensorSensitivity));
        assertEquals("---------", text(Setting.NumberPlate));

        // parking mode turns the Wi-Fi at start-up off, once the user agrees
        row(Setting.ParkingModeEnabled).findViewById(R.id.checkbox).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> !checked(Setting.WifiDefaultOnEnabled));

        rowsOffAndBack();
        row(Setting.GSensorSensitivity).performClick();
        // The choice list's popup is a private field of its view holder class; it is read by
        // reflection from the row's current holder, after the rows were bound again.
        Field popup = Class.forName("uk.co.syvito.camviewer.activity.settings.LovSettingsViewHolder").getDeclaredField("popupMenu");
        popup.setAccessible(true);
        MenuBuilder menu = (MenuBuilder) ((PopupMenu) popup.get(holder(Setting.GSensorSensitivity))).getMenu();
        // The first item of the sensitivity menu, which the reopened screen reads back as High.
        menu.performItemAction(menu.getItem(0), 0);

        row(Setting.NumberPlate).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.numberPlateText)).setText("ab12cde");
        // The plate is typed in lower case; the list's item, once read again, holds it as AB12CDE.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the list read again after the change
        Phone.waitFor(() -> TextSetting.create(Setting.NumberPlate, "AB12CDE").equals(find(Setting.NumberPlate, false)));

        // the set-up tab
        setUpTab();
        row(Setting.Date).performClick();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        Phone.waitFor(() -> fragments.findFragmentByTag("CalendarDatePickerDialogFragment") != null);
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) fragments
                .findFragmentByTag("CalendarDatePickerDialogFragment");
        // Picks 20 May 2019; pressing done sends it, and the wait checks only the year of the
        // item's value.
        picker.onDayOfMonthSelected(2019, Calendar.MAY, 20);
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        Phone.waitFor(() -> String.format("%tY", ((DateSetting) find(Setting.Date, false)).getCurrentValue()).equals("2019"));

        // a new screen reads what the dash cam keeps; the time sync puts back the phone's date
        screen.pause().stop().destroy();
        // A fresh activity, so every value below comes from the dash cam and not from the old
        // screen's state.
        open();
        assertTrue(text(Setting.Date).contains("2019"));
        assertTrue(checked(Setting.ParkingModeEnabled) && !checked(Setting.WifiDefaultOnEnabled));
        assertEquals("High", text(Setting.GSensorSensitivity));
        assertEquals("AB12CDE", text(Setting.NumberPlate));
        setUpTab();
        row(Setting.SyncTimeDate).performClick();
        // The year is taken from the clock now and is compared as text with the date row.
        String year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
        Phone.waitFor(() -> text(Setting.Date).contains(year));

        row(Setting.FactoryReset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset brings back the card's starting values: parking off and the blank plate.
        Phone.waitFor(() -> !checked(Setting.ParkingModeEnabled) && text(Setting.NumberPlate).equals("---------"));

        row(Setting.FormatSdCard).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The waiting fragment shows while the card is formatted and goes away when it is done.
        // Both waits are needed, because waiting only for it to be gone would pass before the
        // format had started.
        Phone.waitFor(() -> spinner() != null);
        Phone.waitFor(() -> spinner() == null);
        // A separate camera service lists the card's files; it must find none, and it is released
        // after the first list arrives.
        GrainMediaCameraService camera = new GrainMediaCameraService(RuntimeEnvironment.getApplication());
        AtomicReference<List<Video>> files = new AtomicReference<>();
        camera.getAllFiles().first().subscribe(files::set);
        Phone.waitFor(() -> files.get() != null);
        camera.release();
        assertEquals(0, files.get().size());
    }

    /** Opens the settings as the home screen's menu does, once the rows are there. */
    private void open() throws InterruptedException {
        screen = Robolectric.buildActivity(CameraSettingsActivity_.class,
                CameraSettingsActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup();
        // Both rows must be bound before the test goes on; holder returns null until the list that
        // holds each row has its items and has laid them out.
        Phone.waitFor(() -> holder(Setting.FactoryReset) != null && holder(Setting.NumberPlate) != null);
    }

    /**
     * The rows leave the list and come back, as when they are scrolled off and back: the list
     * shrinks to half a row and grows again.
     */
    private void rowsOffAndBack() {
        RecyclerView list = (RecyclerView) row(Setting.GSensorSensitivity).getParent();
        int height = list.getHeight();
        // A list half a row high (60 pixels for a 120-pixel row) can show at most part of one row,
        // so the other rows leave it; growing it back binds them anew.
        layout(list, list.getWidth(), row(Setting.GSensorSensitivity).getHeight() / 2);
        layout(list, list.getWidth(), height);
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Keeps the view's left and top and sets the new size; measuring with EXACTLY fixes that
        // size whatever the view would ask for.
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    /**
     * Index 1 is the second tab, which holds the set-up settings.
     */
    private void setUpTab() {
        ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
    }

    private Fragment spinner() {
        return screen.get().getSupportFragmentManager().findFragmentByTag("CameraSettingsWaiting");
    }

    private RecyclerView.ViewHolder holder(Setting type) {
        return (RecyclerView.ViewHolder) find(type, true);
    }

    /** The setting's row, or its item in the list. */
    private Object find(Setting type, boolean row) {
        // Only fragments whose root view is a RecyclerView are searched, and a list with no
        // adapter yet is skipped by the loop's check.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getView() instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) fragment.getView();
                SettingsAdapter adapter = (SettingsAdapter) list.getAdapter();
                for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).getType() == type) {
                        // The holder is null when the matching position isn't laid out; the first
                        // match, in fragment order, is the one returned.
                        return row ? list.findViewHolderForAdapterPosition(i) : adapter.getItem(i);
                    }
                }
            }
        }
        return null;
    }

    private View row(Setting type) {
        // Throws NullPointerException when the row isn't bound, so callers first wait for it
        // through open.
        return holder(type).itemView;
    }

    private String text(Setting type) {
        return ((TextView) row(type).findViewById(R.id.valueLabel)).getText().toString();
    }

    private boolean checked(Setting type) {
        return ((CheckBox) row(type).findViewById(R.id.checkbox)).isChecked();
    }
}
