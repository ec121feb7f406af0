/*
 * Drives the Reedem screen under Robolectric. It reaches the screen either from the home screen's
 * redeem card or by building it directly after a user is seeded, then checks the points display,
 * the progress bar, payment-method selection and listener teardown. Each test starts from
 * StandIns.reset(). Database writes made through Db.seed reach the screen only after idle() runs
 * the pending work, so every build or seed is followed by idle() before any assertion.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.seed;
import static support.Db.signIn;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.earnify.earnmoney.growfy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ReedemTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /** The first run's home screen (RewardFragment) sets the threshold; its redeem card opens Reedem. */
    static Reedem openFromHome() {
        // Launching the home screen first lets it set the threshold before Reedem reads it. The
        // started intent is then passed to buildActivity, so Reedem gets the same extras the click
        // produced.
        MainActivity main = launch();
        main.findViewById(R.id.reedem).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Reedem.class.getName(), next.getComponent().getClassName());
        Reedem reedem = Robolectric.buildActivity(Reedem.class, next).setup().get();
        idle();
        return reedem;
    }

    /**
     * Signs a fixed account in and seeds its coins and lifetime earning with no referrer. The two
     * counts are set separately so a test can tell which one a view shows.
     */
    static void signInWith(int coins, int lifeTimeEarning) {
        seed(signIn("user@mail.test"), coins, lifeTimeEarning, null);
    }

    private static String text(Reedem r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    @Test
    public void showsGuestPointsFromPreferencesAndUserPointsFromTheDatabaseRaisingThePassedThreshold() {
        Reedem guest = openFromHome();
        assertEquals("5,000 pts", text(guest, R.id.points));
        assertEquals("5,000 pts", text(guest, R.id.min));
        assertEquals("300,000 pts", text(guest, R.id.max));
        assertEquals("$ 10", text(guest, R.id.money));
        ProgressBar bar = guest.findViewById(R.id.progress_bar);
        assertEquals(300000, bar.getMax());
        assertEquals(5000, bar.getProgress());

        // With 310000 coins and 320000 lifetime earning the two fields differ: points shows coins,
        // while min and the progress bar follow lifetime earning. Lifetime earning has passed the
        // 300000 threshold, and the test expects the maximum to be raised to 600000.
        signInWith(310000, 320000);
        Reedem user = Robolectric.buildActivity(Reedem.class).setup().get();
        idle();
        assertEquals("310,000 pts", text(user, R.id.points));
        assertEquals("320,000 pts", text(user, R.id.min));
        assertEquals("600,000 pts", text(user, R.id.max));
        assertEquals("$ 50", text(user, R.id.money));
        bar = user.findViewById(R.id.progress_bar);
        assertEquals(600000, bar.getMax());
        assertEquals(320000, bar.getProgress());
        // The raised maximum is also saved in max_Checker, together with the in_money value 3600.
        SharedPreferences limit = user.getSharedPreferences("max_Checker", Context.MODE_PRIVATE);
        assertEquals(600000, limit.getInt("max_value", 0));
        assertEquals(3600, limit.getInt("in_money", 0));
    }

    @Test
    public void aMethodNeedsEnoughCoinsAndRedeemOpensTheChosenForm() {
        Reedem guest = openFromHome();
        guest.findViewById(R.id.google_pay_l).performClick();
        // A guest with 5000 points is below the limit, so choosing a method only shows a toast and
        // leaves nothing selected. The redeem button then refuses to start any form.
        assertEquals("Limit Not Reached", ShadowToast.getTextOfLatestToast());
        guest.findViewById(R.id.reedem).performClick();
        assertEquals("Nothing Selected", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(guest).getNextStartedActivity());

        signInWith(310000, 310000);
        Reedem user = Robolectric.buildActivity(Reedem.class).setup().get();
        idle();
        int[] methods = {R.id.paypal_l, R.id.bank_l, R.id.phone_pe_l, R.id.google_pay_l};
        int[] labels = {R.id.t_1, R.id.t_2, R.id.t_3, R.id.t_4};
        String[] buttons = {"Reedem to Paypal", "Reedem to Bank", "Reedem to Phone Pe", "Reedem to Google Pay"};
        Class<?>[] forms = {p_R.class, b_r.class, p_e_r.class, g_p_r.class};
        // The four arrays are parallel: index i pairs a method row, its label, the button text and
        // the form it opens. Each click must turn only its own label white and every other label
        // back to black_s, including the one chosen in the previous round.
        for (int i = 0; i < methods.length; i++) {
            user.findViewById(methods[i]).performClick();
            assertEquals(buttons[i], text(user, R.id.reedem));
            for (int label : labels) {
                assertEquals(ContextCompat.getColor(user, label == labels[i] ? R.color.white : R.color.black_s),
                        ((TextView) user.findViewById(label)).getCurrentTextColor());
            }
            user.findViewById(R.id.reedem).performClick();
            assertEquals(forms[i].getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aClosedRedeemScreenNoLongerFollowsTheUser() {
        String uid = signIn("user@mail.test");
        seed(uid, 5000, 5000, null);
        ActivityController<Reedem> screen = Robolectric.buildActivity(Reedem.class).setup();
        idle();
        // Once the screen is destroyed, a new seed of 7000 must not reach it, so the points text
        // keeps the 5,000 it showed while alive.
        screen.pause().stop().destroy();
        seed(uid, 7000, 7000, null);
        idle();
        assertEquals("5,000 pts", text(screen.get(), R.id.points));
    }
}
