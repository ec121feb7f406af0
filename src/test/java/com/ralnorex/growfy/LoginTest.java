/*
 * Walks from the onboarding screen's register button, through the register screen's link, to
 * LoginActivity, then logs in with an empty, a wrong and the right password. The setup step
 * creates an account through FirebaseAuth and signs it out, so the only way back in is a correct
 * login. logIn fills both fields, clicks the login button and idles, so the sign-in result's
 * callbacks have run before anything is asserted.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.MainScreen.idle;

import android.content.Intent;
import android.widget.EditText;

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
public class LoginTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
        // an account registered earlier, signed out since
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cy@example.com", "right");
        FirebaseAuth.getInstance().signOut();
    }

    static void logIn(LoginActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.loginC).performClick();
        // Without this idle, the completion of the sign-in task would still be queued, and no
        // toast or started activity would exist yet.
        idle();
    }

    @Test
    public void rightPasswordLogsInWrongOneFails() {
        OnBoardingScreenActivity launcher = Robolectric.buildActivity(OnBoardingScreenActivity.class).setup().get();
        launcher.findViewById(R.id.goto_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        register.findViewById(R.id.reg).performClick();
        Intent toLogin = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        logIn(screen, "cy@example.com", "");
        // An empty password sets an error on the passwordField itself.
        assertEquals("Enter password", screen.passwordField.getError().toString());

        // A wrong password gives the failure toast, no navigation and no signed-in user.
        logIn(screen, "cy@example.com", "wrong");
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        logIn(screen, "cy@example.com", "right");
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The account created in setup is the first one made after reset, and it receives uid1.
        assertEquals("uid1", FirebaseAuth.getInstance().getCurrentUser().getUid());
    }
}
