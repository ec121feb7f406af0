/*
 * Covers the four timed bonus cards and their claim screens lp, gp, tri_l and sp. The first test
 * walks each card in turn: its click starts the claim screen, the screen's get button adds that
 * card's pay to UserInfo coin and finishes the screen, and back on main the card shows a locked
 * look. Its TimePrefs end time also falls within the card's wait, so a second click starts
 * nothing. The other tests check that destroyed claim screens stop picking up a referrer, and that
 * a referred user's claims credit the referrer a tenth.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.seed;
import static support.Db.signIn;
import static support.MainScreen.idle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.gp;
import com.ralnorex.growfy.lp;
import com.ralnorex.growfy.sp;
import com.ralnorex.growfy.tri_l;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.MainScreen;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class TimedBonusTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Rule
    public final MainScreen home = new MainScreen();

    @Test
    public void eachCardOpensItsScreenWhoseClaimPaysAndLocksTheCardUntilItsTimeIsOver() {
        // The six arrays are parallel: index i pairs a card with its points label, claim screen,
        // TimePrefs key suffix, pay and lock hours. For example, i=0 pays 1000 and locks for 12
        // hours.
        int[] cards = {R.id.m_l_2, R.id.m_l_3, R.id.m_l_4, R.id.m_l_5};
        int[] texts = {R.id.point_2, R.id.point_3, R.id.point_4, R.id.point_5};
        Class<?>[] screens = {lp.class, gp.class, tri_l.class, sp.class};
        String[] names = {"LP", "GP", "TRI_L", "SP"};
        int[] pay = {1000, 500, 100, 300};
        long[] hours = {12, 6, 1, 2};

        MainActivity main = home.open();
        SharedPreferences info = main.getSharedPreferences("UserInfo", 0);
        SharedPreferences times = main.getSharedPreferences("TimePrefs", 0);
        // Starts from the current local balance so that each claim's pay can be added on and
        // compared exactly.
        int coins = info.getInt("coin", 0);
        for (int i = 0; i < 4; i++) {
            main.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Main is paused and stopped as if the claim screen covered it, and is restarted after
            // the claim.
            home.controller.pause().stop();

            // The claim screen is built directly, because the started intent is only recorded and
            // not launched.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
            screen.get().findViewById(R.id.get).performClick();
            idle();
            coins += pay[i];
            assertEquals(coins, info.getInt("coin", 0));
            // The claim screen must finish itself after paying.
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();

            home.controller.restart().resume();
            idle();
            // The clicked card must now use a background created from this resource and the na
            // text colour.
            assertEquals(0x7f0700da, shadowOf(main.findViewById(cards[i]).getBackground()).getCreatedFromResId());
            assertEquals(main.getColor(R.color.na), ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
            // The lock runs into the future by at most the card's wait; for i=0 that means more
            // than 0 and at most 12 × 3600000 = 43200000 ms.
            long left = times.getLong("endTime" + names[i], 0) - System.currentTimeMillis();
            assertTrue(left > 0 && left <= hours[i] * 3600000L);

            main.findViewById(cards[i]).performClick();
            // A locked card starts no screen.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void closedBonusScreensNoLongerFollowTheUser() {
        String uid = signIn("ann@example.com");
        seed(uid, 0, 0, null);
        // All four screens are open while the user has no referrer. After they are destroyed, the
        // record gains a referrer, and none of them may pick it up.
        ActivityController<lp> lpScreen = Robolectric.buildActivity(lp.class).setup();
        ActivityController<gp> gpScreen = Robolectric.buildActivity(gp.class).setup();
        ActivityController<tri_l> triScreen = Robolectric.buildActivity(tri_l.class).setup();
        ActivityController<sp> spScreen = Robolectric.buildActivity(sp.class).setup();
        idle();
        for (ActivityController<?> screen : Arrays.asList(lpScreen, gpScreen, triScreen, spScreen)) {
            screen.pause().stop().destroy();
        }
        seed(uid, 0, 0, "bob");
        idle();
        // lp and gp keep the value in referrer, while tri_l and sp keep it in referredBy.
        assertNull(lpScreen.get().referrer);
        assertNull(gpScreen.get().referrer);
        assertNull(triScreen.get().referredBy);
        assertNull(spScreen.get().referredBy);
    }

    @Test
    public void aReferredUsersClaimsPayTheUserAndTheReferrersShare() {
        String uid = signIn("ann@example.com");
        seed("ref9", 0, 0, null);
        seed(uid, 0, 0, "ref9");
        // Each screen is built and claimed once, and idle lets each payment's database writes
        // finish before the next claim.
        for (Class<?> screen : new Class<?>[] {lp.class, gp.class, tri_l.class, sp.class}) {
            Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get().findViewById(R.id.get).performClick();
            idle();
        }
        // Claims of 1000 + 500 + 100 + 300 give 1900 lifetime earning. The referrer gets 190, a
        // tenth, in both coins and lifetime. Database numbers come back as Long, hence the L
        // suffixes.
        assertEquals(1900L, support.Db.value("User/" + uid + "/lifeTimeEarning"));
        assertEquals(190L, support.Db.value("User/ref9/coins"));
        assertEquals(190L, support.Db.value("User/ref9/lifeTimeEarning"));
    }
}
