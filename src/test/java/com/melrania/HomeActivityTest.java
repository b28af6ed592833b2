package com.melrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrania.utilities.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTest {

    private static final String[][] PROFILE = {
            {"id", "101", null}, {"user_name", "rkumar", "et_email"}, {"kva", "62.5", "et_kva"},
            {"gw_detail", "Silent DG set", "et_dw_detail"}, {"date_cong", "2019-03-14", "et_date_cong"},
            {"engine_no", "EN-45872", "et_engin_number"}, {"engine_model", "4R1040", "et_engin_model"},
            {"dgsrno", "DG-2231", "et_dgsrno"}, {"contact", "9876543210", "et_contact"},
            {"address", "12 Industrial Area, Pune", "et_address"}};

    private HomeActivity activity;

    @Before
    public void loggedIn() {
        for (String[] value : PROFILE) {
            AppPreference.savePreference(RuntimeEnvironment.getApplication(), value[0], value[1]);
        }
        activity = Robolectric.setupActivity(HomeActivity.class);
    }

    @Test
    public void showsSavedProfile() {
        for (String[] value : PROFILE) {
            if (value[2] != null) {
                int id = activity.getResources().getIdentifier(value[2], "id", activity.getPackageName());
                assertEquals(value[2], value[1], ((TextView) activity.findViewById(id)).getText().toString());
            }
        }
    }

    @Test
    public void logoutClearsProfileAndOpensLogin() {
        activity.findViewById(R.id.logout).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", AppPreference.getPreference(activity, AppPreference.USER_NAME));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsChecksMessageThenPostsRequest() throws Exception {
        activity.findViewById(R.id.cv_contact_us).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText message = (EditText) dialog.findViewById(R.id.et_message);
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter message", message.getError().toString());
        assertTrue(dialog.isShowing());

        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(2);
        message.setText(" Oil leak near the fuel pump ");
        dialog.findViewById(R.id.btn_send).performClick();
        await(() -> reply() != null);
        assertEquals("Customer request from rkumar has been sent", shadowOf(reply()).getMessage().toString());
        String mail = printed.toString();
        assertTrue(mail, mail.contains("user_name: rkumar\nid: 101\ntype: Service Required\ndesc: Oil leak near the fuel pump\n"));
    }
}
