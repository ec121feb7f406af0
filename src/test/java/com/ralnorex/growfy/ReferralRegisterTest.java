/*
 * Checks sign-up through an invite link. The link opens OnBoardingScreenActivity, its register
 * button carries the referrer into RegisterActivity, and registering stores the referrer on the
 * new user and credits the referrer's record. The RegisterTest.register helper fills the form and
 * idles. Accounts created within a test get the ids uid1, then uid2, in order.
 */
package com.ralnorex.growfy;

import static com.ralnorex.growfy.RegisterTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.read;
import static support.Db.user;
import static support.MainScreen.idle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.FirebaseDatabase;
import com.ralnorex.growfy.Model.Earn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ReferralRegisterTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Test
    public void registeringThroughAnInviteLinkStoresTheReferrerAndCreditsIt() {
        Earn referrer = new Earn();
        referrer.setName("Ref");
        referrer.setCoins(1000);
        referrer.setLifeTimeEarning(2000);
        // The referrer starts with 1000 coins and 2000 lifetime earning, so the credit of 500
        // checked below shows up as 1500 and 2500.
        FirebaseDatabase.getInstance().getReference("User").child("ref7").setValue(referrer);

        // An empty email fails validation on the screen itself: the error is set and no user
        // record is written. The same screen is then reused with a valid email.
        RegisterActivity screen = launchAndRegister("ref7", "", "Bob");
        assertEquals("Please enter email id", screen.emailField.getError().toString());
        assertFalse(read("User/uid1").exists());
        register(screen, "bob@example.com", "secret2", "Bob");
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Earn user = user("uid1");
        assertEquals("ref7", user.getReferredBy());
        assertTrue(user.isReferred());
        // The new user starts at 5000 coins and 5000 lifetime earning, and a Friends entry keyed
        // by its uid is added under the referrer's commissions.
        assertEquals(5000, user.getCoins());
        assertEquals(5000, user.getLifeTimeEarning());
        assertEquals("uid1", read("Commissions/ref7/Friends/uid1/uid").getValue());
        Earn credited = user("ref7");
        assertEquals(1500, credited.getCoins());
        assertEquals(2500, credited.getLifeTimeEarning());

        // a link whose referrer no longer exists: the sign-up is stored, the referrer's credit aborts
        RuntimeEnvironment.getApplication().getSharedPreferences("OnBoarding", Context.MODE_PRIVATE).edit().clear().commit();
        launchAndRegister("gone9", "cy@example.com", "Cy");
        assertEquals("gone9", user("uid2").getReferredBy());
        assertFalse(read("User/gone9").exists());
    }

    /** Opens the launcher with the invite link MainActivity shares for {@code referrerId}, then registers. */
    private static RegisterActivity launchAndRegister(String referrerId, String email, String username) {
        // The referrer id is appended after a question mark at the end of the store URL inside the
        // nested link parameter, the shape the doc comment says MainActivity shares.
        Uri link = Uri.parse("https://sampleapp.example/?link=http://play.google.com/store/apps/details"
                + "?id=com.example.sampleapp?" + referrerId + "&apn=com.earnify.earnmoney.growfy&st=SampleApp");
        OnBoardingScreenActivity launcher = Robolectric.buildActivity(OnBoardingScreenActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        idle();
        launcher.findViewById(R.id.goto_register).performClick();
        Intent toRegister = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        register(screen, email, "secret2", username);
        return screen;
    }
}
