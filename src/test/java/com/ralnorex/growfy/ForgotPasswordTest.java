/*
 * Checks the forgot-password link on LoginActivity2, reached the way a user gets there, from
 * RegisterActivity2's reg button. Setup creates one account and signs out, so only that address is
 * known. forgot() fills the email field, taps the link and idles. The three cases are an empty
 * field, the known address and an unknown one.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.MainScreen.idle;

import android.content.Intent;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dee@example.com", "forgotten");
        // Signing out keeps the account but leaves no current user, so the login screen starts
        // signed out.
        FirebaseAuth.getInstance().signOut();
    }

    void forgot(LoginActivity2 screen, String email) {
        screen.emailField.setText(email);
        screen.findViewById(R.id.forgot_password).performClick();
        idle();
    }

    @Test
    public void resetMailGoesOnlyToAKnownEmail() {
        RegisterActivity2 register = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        register.findViewById(R.id.reg).performClick();
        Intent toLogin = shadowOf(register).getNextStartedActivity();
        // The login screen is built from the intent the register screen started, so it receives
        // whatever extras were passed along.
        LoginActivity2 screen = Robolectric.buildActivity(LoginActivity2.class, toLogin).setup().get();

        forgot(screen, "");
        // An empty email is stopped with a field error and no toast at all.
        assertEquals("Please enter email id", screen.emailField.getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        forgot(screen, "dee@example.com");
        assertEquals("Verification email is sent check....", ShadowToast.getTextOfLatestToast());

        forgot(screen, "nobody@example.com");
        // For an unknown address, the toast is "Failure: " followed by the error's message.
        assertEquals("Failure: There is no account with this email address.", ShadowToast.getTextOfLatestToast());
    }
}
