/*
 * Checks that the account settings screen shows the signed-in user's name, email and mobile number
 * loaded from the test backend. The test first signs in through the login screen so a session is
 * stored. It then opens MyAccountActivity on the account settings page and waits for the name to
 * be filled.
 */
package com.galnoto.landmarkshops.myaccount.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.application.AppConstants;
import com.galnoto.landmarkshops.login.LoginActivity;
import com.galnoto.landmarkshops.testing.Await;
import com.galnoto.landmarkshops.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void accountSettingsShowTheSignedInUsersDetails() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText("omar@example.com");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("pass456");
        login.findViewById(R.id.btnSignIn).performClick();
        // Waiting for the login screen to finish ensures the session is saved before the account
        // screen loads.
        Await.until(login::isFinishing);
        // Set to true so that a later false can only come from this account's profile.
        AppConstants.isMobileVerificationRequired = true;

        // The first argument selects which account page the screen opens.
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class,
                MyAccountActivity.newIntent("AccountSettingActivity", ApplicationProvider.getApplicationContext())).setup().get();
        TextView name = activity.findViewById(R.id.tvAccountName);
        // The name view starts empty and is filled when the profile arrives.
        Await.until(() -> name.getText().length() > 0);

        assertEquals("Omar Sample", name.getText().toString());
        assertEquals("omar@example.com", ((TextView) activity.findViewById(R.id.tvAccountEmail)).getText().toString());
        assertEquals("+971500000202", ((TextView) activity.findViewById(R.id.tvAccountMobile)).getText().toString());
        // omar's mobile number is verified
        assertFalse(AppConstants.isMobileVerificationRequired);
    }
}
