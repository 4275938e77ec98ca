/*
 * Fills in both pages of the insurance entry screen and checks the email validation that runs when
 * focus leaves a field. It then opens the emergency upload summary as a separate activity and
 * checks that it lists every value entered, in entry order. The summary is built only after the
 * entry screen is destroyed, so what it shows must come from what the entry screen stored.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nextbase.driveguard.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The insurance details, entered as from the home screen's menu, and shown with an emergency
 * upload.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceDataTest {

    /**
     * Holds the clip file that the summary is opened with.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void detailsAreCheckedStoredAndShownInTheUploadSummary() throws Exception {
        // Built without the introduction page, so the personal details fields are on screen at
        // once.
        ActivityController<InsuranceDataActivity_> controller = Robolectric.buildActivity(InsuranceDataActivity_.class,
                InsuranceDataActivity_.intent(app).includeIntroductionPage(false).get()).setup();
        InsuranceDataActivity entry = controller.get();
        // details and fields pair up by index, eight of each; details also supplies the first
        // eight expected summary values.
        String[] details = {"Ann", "Lee", "1 High Street", "Leeds", "Yorkshire", "AB1 2CD", "+44 113 496 0000", "ann@"};
        int[] fields = {R.id.inputFirstName, R.id.inputSurname, R.id.inputAddress, R.id.inputCity, R.id.inputCounty,
                R.id.inputPostCode, R.id.inputPhone, R.id.inputEmail};
        // Fills the eight personal detail fields in order, pairing each view id with its value by
        // index.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) entry.findViewById(fields[i])).setText(details[i]);
        }
        // leaving a field checks it
        EditText email = entry.findViewById(R.id.inputEmail);
        // Calls the focus listener with hasFocus false, as leaving the field would; "ann@" has no
        // domain, so the invalid email error is set.
        email.getOnFocusChangeListener().onFocusChange(email, false);
        assertEquals(app.getString(R.string.input_validation_invalid_email), email.getError().toString());
        // Updating details[7] keeps the expected summary in step with the corrected email.
        details[7] = "ann@example.com";
        email.setText(details[7]);
        email.getOnFocusChangeListener().onFocusChange(email, false);
        assertNull(email.getError());

        // The first click moves on from the personal details to the vehicle fields.
        entry.findViewById(R.id.btnProceedConfirm).performClick();
        ((EditText) entry.findViewById(R.id.inputVehicleRegistration)).setText("ab12cde");
        ((EditText) entry.findViewById(R.id.inputInsuranceProvider)).setText("Acme");
        ((EditText) entry.findViewById(R.id.inputPolicyNumber)).setText("P-1");
        // On the second page the same button reads Confirm, so the next click submits.
        assertEquals(app.getString(R.string.confirm), ((TextView) entry.findViewById(R.id.btnProceedConfirm)).getText().toString());
        entry.findViewById(R.id.btnProceedConfirm).performClick();
        // Running the entry screen through to destroy before the summary opens shows the data
        // outlives that screen.
        controller.pause().stop().destroy();

        // An empty file with a camera-style name is enough for the clip, since the summary is
        // given only its URI.
        File clip = folder.newFile("2018_0101_120000_001.mp4");
        EmergencyUploadSummaryActivity summary = Robolectric.buildActivity(EmergencyUploadSummaryActivity_.class,
                EmergencyUploadSummaryActivity_.intent(app).data(Uri.fromFile(clip)).get()).setup().get();
        List<String> shown = new ArrayList<>();
        ViewGroup rows = summary.findViewById(R.id.dataLayout);
        // dataLayout alternates label and value views, so the odd indexes 1, 3, 5 and on are the
        // values; with 11 fields these are children 1 to 21.
        for (int i = 1; i < rows.getChildCount(); i += 2) {
            shown.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        List<String> expected = new ArrayList<>(Arrays.asList(details));
        // The registration entered as "ab12cde" is expected in capitals.
        expected.addAll(Arrays.asList("AB12CDE", "Acme", "P-1"));
        assertEquals(expected, shown);
    }
}
