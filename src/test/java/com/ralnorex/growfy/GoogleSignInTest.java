package com.ralnorex.growfy;

import static com.ralnorex.growfy.RegisterTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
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
public class GoogleSignInTest {

    static final Uri LINK = Uri.parse("https://sampleapp.example/?link=http://play.google.com/store/apps/details"
            + "?id=com.example.sampleapp?ref7&apn=com.earnify.earnmoney.growfy");

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
        Earn referrer = new Earn();
        referrer.setCoins(1000);
        referrer.setLifeTimeEarning(2000);
        c.b.b.o.j.a().b("User").g("ref7").k(referrer);
    }

    /** Taps the screen's Google button; the sign-in screen answers with the account (none: cancelled). */
    static Intent google(Activity screen, int button, String email) {
        screen.findViewById(button).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        Intent result = new Intent();
        if (email != null) {
            result.putExtra("email", email).putExtra("name", "Name of " + email);
        }
        shadowOf(screen).receiveResult(signIn, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    static void assertMain(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherRegisterAndLoginScreensOpenedFromALinkRecordTheReferral() {
        OnBoardingScreenActivity launcher = Robolectric.buildActivity(OnBoardingScreenActivity.class,
                new Intent(Intent.ACTION_VIEW, LINK)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(google(launcher, R.id.goto_login, null));
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());

        launcher.findViewById(R.id.goto_register).performClick();
        Intent toRegister = shadowOf(launcher).getNextStartedActivity();
        assertMain(google(launcher, R.id.goto_login, "a@example.com"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        register.findViewById(R.id.reg).performClick();
        Intent toLogin = shadowOf(register).getNextStartedActivity();
        assertMain(google(register, R.id.google, "b@example.com"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertMain(google(login, R.id.google, "c@example.com"));

        for (String uid : new String[]{"uid1", "uid2", "uid3"}) {
            Earn user = read("User/" + uid).getValue(Earn.class);
            assertEquals(5000, user.getCoins());
            assertEquals("ref7", user.getReferredBy());
            assertTrue(user.isReferred());
            assertEquals(0L, read("ReferralEarnings/" + uid + "/earning").getValue());
            assertEquals(uid, read("Commissions/ref7/Friends/" + uid + "/uid").getValue());
        }
        assertEquals("Name of c@example.com", read("User/uid3/name").getValue());
        Earn credited = read("User/ref7").getValue(Earn.class);
        assertEquals(2500, credited.getCoins());
        assertEquals(3500, credited.getLifeTimeEarning());
    }

    @Test
    public void otherScreensCreateAPlainAccountAndLetAKnownOneStraightIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putInt("coin", 70).putInt("lifeTimeCoins", 90).apply();
        OnBoardingScreenActivity2 onBoarding = Robolectric.buildActivity(OnBoardingScreenActivity2.class).setup().get();
        assertMain(google(onBoarding, R.id.goto_login, "d@example.com"));
        Earn user = read("User/uid1").getValue(Earn.class);
        assertEquals(70, user.getCoins());
        assertEquals(90, user.getLifeTimeEarning());
        assertFalse(user.isReferred());
        assertEquals(0L, read("ReferralEarnings/uid1/earning").getValue());

        FirebaseAuth.getInstance().f = null;
        RegisterActivity2 register = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        assertMain(google(register, R.id.google, "d@example.com"));
        assertEquals("Same Email", ShadowToast.getTextOfLatestToast());
        FirebaseAuth.getInstance().f = null;
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertMain(google(login, R.id.google, "d@example.com"));
        assertEquals("uid1", FirebaseAuth.getInstance().f.o());
        assertFalse(read("User/uid2").exists());
    }

    @Test
    public void mainScreenResultCreatesANewAccountOnceAndReopensMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());

        main.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("email", "e@example.com").putExtra("name", "Eve"));
        shadowOf(Looper.getMainLooper()).idle();
        assertMain(shadowOf(main).getNextStartedActivity());
        assertEquals("Eve", read("User/uid1/name").getValue());
        assertEquals(0L, read("ReferralEarnings/uid1/earning").getValue());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(again).getNextStartedActivity();
        again.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("email", "e@example.com"));
        shadowOf(Looper.getMainLooper()).idle();
        assertMain(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
        assertEquals("Eve", read("User/uid1/name").getValue());
        assertFalse(read("User/uid2").exists());
    }
}
