/*
 * Covers Google sign-in on the launcher, onboarding, register and login screens, and on the main
 * screen's result handler. google() taps a screen's Google button and answers the started sign-in
 * with email and name extras, or with a cancel when email is null. It returns whatever that screen
 * started next. Screens opened from the LINK deep link must record ref7 as referrer, give the new
 * user 5000 coins and credit ref7. Screens without a link create a plain account from the local
 * balance or let a known email straight in. A badly formed email fails on every screen.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.read;
import static support.Db.seed;
import static support.Db.user;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

    /**
     * The referrer id ref7 sits after the last "?" inside the link parameter, before "&apn". Setup
     * seeds ref7 with 1000 coins and 2000 lifetime.
     */
    static final Uri LINK = Uri.parse("https://sampleapp.example/?link=http://play.google.com/store/apps/details"
            + "?id=com.example.sampleapp?ref7&apn=com.earnify.earnmoney.growfy");

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
        seed("ref7", 1000, 2000, null);
    }

    /** Taps the screen's Google button; the sign-in screen answers with the account (none: cancelled). */
    static Intent google(Activity screen, int button, String email) {
        screen.findViewById(button).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        Intent result = new Intent();
        if (email != null) {
            result.putExtra("email", email).putExtra("name", "Name of " + email);
        }
        // A cancel stands for a failed sign-in and carries no extras; otherwise the result holds
        // the email and a name built from it.
        shadowOf(screen).receiveResult(signIn, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        idle();
        // Returns null when the screen started nothing, as happens after a failure.
        return shadowOf(screen).getNextStartedActivity();
    }

    static void assertMain(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherRegisterAndLoginScreensOpenedFromALinkRecordTheReferral() {
        OnBoardingScreenActivity launcher = Robolectric.buildActivity(OnBoardingScreenActivity.class,
                new Intent(Intent.ACTION_VIEW, LINK)).setup().get();
        idle();
        // A cancelled sign-in starts nothing and toasts the failure.
        assertNull(google(launcher, R.id.goto_login, null));
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());

        launcher.findViewById(R.id.goto_register).performClick();
        // The register intent is taken before the next sign-in so the register screen can be
        // opened the way the launcher would open it.
        Intent toRegister = shadowOf(launcher).getNextStartedActivity();
        assertMain(google(launcher, R.id.goto_login, "a@example.com"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        register.findViewById(R.id.reg).performClick();
        Intent toLogin = shadowOf(register).getNextStartedActivity();
        assertMain(google(register, R.id.google, "b@example.com"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertMain(google(login, R.id.google, "c@example.com"));

        // Each of the three link sign-ins created a referred account with 5000 coins, referrer
        // ref7, a zero ReferralEarnings entry and an entry under Commissions/ref7/Friends.
        for (String uid : new String[]{"uid1", "uid2", "uid3"}) {
            Earn user = user(uid);
            assertEquals(5000, user.getCoins());
            assertEquals("ref7", user.getReferredBy());
            assertTrue(user.isReferred());
            assertEquals(0L, read("ReferralEarnings/" + uid + "/earning").getValue());
            assertEquals(uid, read("Commissions/ref7/Friends/" + uid + "/uid").getValue());
        }
        // The name extra from the login screen's result is stored on the new record.
        assertEquals("Name of c@example.com", read("User/uid3/name").getValue());
        // ref7 goes from 1000 to 2500 coins and from 2000 to 3500 lifetime, that is 500 for each
        // of the three sign-ups.
        Earn credited = user("ref7");
        assertEquals(2500, credited.getCoins());
        assertEquals(3500, credited.getLifeTimeEarning());
    }

    @Test
    public void otherScreensCreateAPlainAccountAndLetAKnownOneStraightIn() {
        // Local balance of 70 coins and 90 lifetime, which a plain sign-up copies into the new
        // record.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putInt("coin", 70).putInt("lifeTimeCoins", 90).apply();
        OnBoardingScreenActivity2 onBoarding = Robolectric.buildActivity(OnBoardingScreenActivity2.class).setup().get();
        assertMain(google(onBoarding, R.id.goto_login, "d@example.com"));
        Earn user = user("uid1");
        assertEquals(70, user.getCoins());
        assertEquals(90, user.getLifeTimeEarning());
        assertFalse(user.isReferred());
        assertEquals(0L, read("ReferralEarnings/uid1/earning").getValue());

        FirebaseAuth.getInstance().signOut();
        RegisterActivity2 register = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        // The same email on a register screen signs the existing account in and toasts "Same
        // Email".
        assertMain(google(register, R.id.google, "d@example.com"));
        assertEquals("Same Email", ShadowToast.getTextOfLatestToast());
        FirebaseAuth.getInstance().signOut();
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertMain(google(login, R.id.google, "d@example.com"));
        assertEquals("uid1", FirebaseAuth.getInstance().getCurrentUser().getUid());
        // The login screen signed the known account in as uid1, and no second record was created.
        assertFalse(read("User/uid2").exists());
    }

    @Test
    public void mainScreenResultCreatesANewAccountOnceAndReopensMain() {
        MainActivity main = launch();
        // The result is fed straight into onActivityResult with the request code the main screen
        // handles, and a cancel only toasts.
        main.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());

        main.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("email", "e@example.com").putExtra("name", "Eve"));
        idle();
        assertMain(shadowOf(main).getNextStartedActivity());
        assertEquals("Eve", read("User/uid1/name").getValue());
        // A new account gets the name extra and a zero ReferralEarnings entry.
        assertEquals(0L, read("ReferralEarnings/uid1/earning").getValue());

        MainActivity again = launch();
        // Drains what the second launch started, so the next read is the result's own intent.
        shadowOf(again).getNextStartedActivity();
        again.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("email", "e@example.com"));
        idle();
        assertMain(shadowOf(again).getNextStartedActivity());
        // A repeat sign-in with the same email reopens main and finishes this one. The first
        // record keeps its name and no uid2 appears.
        assertTrue(again.isFinishing());
        assertEquals("Eve", read("User/uid1/name").getValue());
        assertFalse(read("User/uid2").exists());
    }

    @Test
    public void everyScreenShowsAFailedLookupOfTheAccountsSignInMethods() {
        Activity[] screens = {Robolectric.buildActivity(OnBoardingScreenActivity.class).setup().get(),
                Robolectric.buildActivity(OnBoardingScreenActivity2.class).setup().get(),
                Robolectric.buildActivity(RegisterActivity.class).setup().get(),
                Robolectric.buildActivity(RegisterActivity2.class).setup().get(),
                Robolectric.buildActivity(LoginActivity.class).setup().get(),
                Robolectric.buildActivity(LoginActivity2.class).setup().get()};
        // The two onboarding screens offer Google on goto_login and the others on google, which
        // the index check chooses.
        for (int i = 0; i < screens.length; i++) {
            // a badly formed email makes the lookup fail
            assertNull(google(screens[i], i < 2 ? R.id.goto_login : R.id.google, "not-an-email"));
            assertEquals("Authentication Failed", ShadowToast.getTextOfLatestToast());
            // After the failure the progress dialog must be closed, and no user may stay signed
            // in.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aFirstSignInOnTheMainScreenOpensMainOnce() {
        MainActivity main = launch();
        main.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("email", "f@example.com"));
        idle();
        assertMain(shadowOf(main).getNextStartedActivity());
        // The second read is null, so the result started main exactly once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
