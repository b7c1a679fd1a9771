/*
 * Checks sign-in through the login screen against the test backend. A good password stores the
 * session and closes the screen with RESULT_OK; a wrong one shows the backend's message and leaves
 * the user a guest. signIn fills the two fields and taps the button, and each test waits with
 * Await because the request runs in the background. The static isMobileVerificationRequired flag
 * is cleared before and after each test because it outlives the activity.
 */
package com.galnoto.landmarkshops.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.application.AppConstants;
import com.galnoto.landmarkshops.testing.Await;
import com.galnoto.landmarkshops.testing.BackendRule;
import com.galnoto.landmarkshops.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();
    private LoginActivity activity;

    @Before
    public void open() {
        // Cleared before the activity is built, so a true value afterwards can only come from this
        // sign-in.
        AppConstants.isMobileVerificationRequired = false;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void resetFlag() {
        AppConstants.isMobileVerificationRequired = false;
    }

    /** Fills the fields and taps sign in, as a user would. */
    static void signIn(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.etLoginEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText(password);
        activity.findViewById(R.id.btnSignIn).performClick();
    }

    @Test
    public void goodSignInKeepsTheSessionAndFinishesOk() {
        signIn(activity, "sara@example.com", "secret123");
        // The screen finishes only after a successful response, so this wait also covers the
        // network call.
        Await.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(UserUtils.isGuest());
        // The stored user id is the email, and the cart id is the one the backend returns for this
        // account.
        assertEquals("sara@example.com", UserUtils.getUserId());
        assertEquals("sara-cart-1", UserUtils.getCartId());
        // sara's mobile number is not verified
        assertTrue(AppConstants.isMobileVerificationRequired);
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorAndStays() {
        signIn(activity, "sara@example.com", "wrong");
        TextView error = activity.findViewById(R.id.tvLoginError);
        // The error view becomes visible when the failed response arrives.
        Await.until(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("Invalid email or password", error.getText().toString());
        assertFalse(activity.isFinishing());
        // A failed sign-in stores no session.
        assertTrue(UserUtils.isGuest());
    }
}
