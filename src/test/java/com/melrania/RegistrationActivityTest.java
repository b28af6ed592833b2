package com.melrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.melrania.network.RequestType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest extends ServerTest {

    private RegistrationActivity register(String contact) {
        RegistrationActivity activity = Robolectric.setupActivity(RegistrationActivity.class);
        String[] form = {"Asha Patil", contact, "asha@example.com", "Patil Foods", "40", "Plot 9, Satara", "Need a DG set"};
        int[] ids = {R.id.et_username, R.id.et_contact, R.id.et_email, R.id.et_firm, R.id.et_kva, R.id.et_address, R.id.et_desc};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(form[i]);
        }
        activity.findViewById(R.id.tv_reg).performClick();
        return activity;
    }

    @Test
    public void shortContactShowsError() {
        RegistrationActivity activity = register("98765");
        assertEquals("Please enter valid contact number",
                ((EditText) activity.findViewById(R.id.et_contact)).getError().toString());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fullFormIsMailedAndScreenCloses() throws Exception {
        RegistrationActivity activity = register("9988776655");
        await(activity::isFinishing);
        assertEquals("Registration Sucessfully", ShadowToast.getTextOfLatestToast());
        String mail = printed.toString();
        assertTrue(mail, mail.contains("user_name: Asha Patil\ncontact: 9988776655\nemail: asha@example.com\n"
                + "firm: Patil Foods\naddress: Plot 9, Satara\nkva: 40\ndescription: Need a DG set\n"));
    }

    @Test
    public void failureReplyShowsServerMessageAndKeepsForm() {
        RegistrationActivity activity = Robolectric.setupActivity(RegistrationActivity.class);
        activity.onResponse("{\"response\":\"500\",\"message\":\"Mail could not be sent\"}", RequestType.REGISTRATION);
        assertEquals("Mail could not be sent", shadowOf(reply()).getMessage().toString());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
