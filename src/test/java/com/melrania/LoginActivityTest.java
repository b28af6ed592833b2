package com.melrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.melrania.utilities.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    private LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_email)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.login_rel_layout).performClick();
        return activity;
    }

    @Test
    public void launcherOpensLoginScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(LoginActivity.class, launcher).setup().get()
                .findViewById(R.id.login_rel_layout).isShown());
    }

    @Test
    public void emptyFieldsShowTheirErrorAndPostNothing() {
        LoginActivity activity = login("", "gen@123");
        assertEquals("Please enter email address",
                ((TextInputLayout) activity.findViewById(R.id.til_email_layout)).getError());
        activity = login("rkumar", " ");
        assertEquals("Please enter password",
                ((TextInputLayout) activity.findViewById(R.id.til_password_layout)).getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void knownAccountSavesProfileAndOpensHome() throws Exception {
        final LoginActivity activity = login("rkumar", "gen@123");
        await(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("101", AppPreference.getPreference(activity, AppPreference.ID));
        assertEquals("Silent DG set, 62.5 KVA, 3 phase", AppPreference.getPreference(activity, AppPreference.GW_DETAIL));
        assertEquals("2019-03-14", AppPreference.getPreference(activity, AppPreference.DATE_CONG));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity activity = login("rkumar", "wrong");
        await(() -> reply() != null);
        assertEquals("Wrong username or password", shadowOf(reply()).getMessage().toString());
        assertFalse(activity.isFinishing());
        assertEquals("", AppPreference.getPreference(activity, AppPreference.ID));
    }

    @Test
    public void registerLinkOpensRegistration() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
