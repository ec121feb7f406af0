/*
 * Covers email sign-up on RegisterActivity2. A fresh email creates the user record plus a zero
 * referral-earnings entry and opens MainActivity. An empty username, a reused email or a malformed
 * email starts nothing and writes nothing. The register helper is shared with the referral tests
 * and works on any screen that has the email, password, username and register views.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.read;
import static support.Db.user;
import static support.MainScreen.idle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Model.Earn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /**
     * Fills the three fields, clicks register, then idles so the asynchronous account and database
     * callbacks finish before the caller asserts. The same screen is returned for chaining.
     */
    static Activity register(Activity screen, String email, String password, String username) {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.username)).setText(username);
        screen.findViewById(R.id.register).performClick();
        idle();
        return screen;
    }

    @Test
    public void newEmailCreatesTheAccountAndItsRecordsAKnownOneCreatesNothing() {
        // Coins earned before signing up are kept in UserInfo, and the new record must copy them,
        // which is why coins and lifetime earning are expected to be 300 and 450 below.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putInt("coin", 300).putInt("lifeTimeCoins", 450).apply();
        OnBoardingScreenActivity2 onBoarding = Robolectric.buildActivity(OnBoardingScreenActivity2.class).setup().get();
        onBoarding.findViewById(R.id.goto_register).performClick();
        Intent toRegister = shadowOf(onBoarding).getNextStartedActivity();
        assertEquals(RegisterActivity2.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity2 screen = Robolectric.buildActivity(RegisterActivity2.class, toRegister).setup().get();
        register(screen, "ann@example.com", "secret1", "");
        // An empty username is caught on the screen before any account is created, so the same
        // screen can be filled again with a username.
        assertEquals("Enter Username", screen.usernameField.getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        register(screen, "ann@example.com", "secret1", "Ann");
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Earn user = user("uid1");
        assertEquals("Ann", user.getName());
        assertEquals("ann@example.com", user.getEmail());
        assertEquals(300, user.getCoins());
        assertEquals(450, user.getLifeTimeEarning());
        // Date and time are compared with the screen's own fields rather than with a clock, so the
        // test does not depend on when it runs.
        assertEquals(screen.date, user.getDate());
        assertEquals(screen.time, user.getTime());
        assertFalse(user.isReferred());
        assertFalse(user.isDisabled());
        // The database returns the stored number as a Long, hence 0L.
        assertEquals(0L, read("ReferralEarnings/uid1/earning").getValue());

        // A second screen with the same email must be refused at the account step with this toast,
        // and no second record may appear.
        RegisterActivity2 again = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        register(again, "ann@example.com", "other", "Ann again");
        assertEquals("Email already registered. Register with new email.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(read("User/uid2").exists());
    }

    @Test
    public void aBadlyFormedEmailIsShownAsAnError() {
        RegisterActivity2 screen = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        register(screen, "ann.example.com", "secret1", "Ann");
        assertEquals("The email address is badly formatted.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(read("User/uid1").exists());
    }
}
