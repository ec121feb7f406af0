/*
 * Robolectric tests of the seven daily cards, day1 to day7. Each card opens a dialog offering the
 * day times 100 points, and collect pays the user and, for a referred user, a tenth to the
 * referrer, then locks the card until its time is over. stored and the refused-coins helpers are
 * shared with AdRewardTest. A locked card opens no dialog, which the tests detect as
 * getLatestDialog still returning the previous one.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.seed;
import static support.Db.signIn;
import static support.MainScreen.idle;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import support.Db;
import support.MainScreen;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Rule
    public final MainScreen home = new MainScreen();

    static int stored(String uid, String field) {
        // Read as Number and narrowed, so the check works whatever numeric type the database
        // returns.
        return ((Number) Db.value("User/" + uid + "/" + field)).intValue();
    }

    /** Ann (uid2, referred by uid1) on the main screen, while a rule refuses writes to her coins. */
    static MainActivity openWithRefusedCoins(MainScreen home) {
        signIn("ref@example.com");
        signIn("ann@example.com");
        seed("uid1", 50, 50, null);
        seed("uid2", 1000, 1000, "uid1");
        MainActivity main = home.open();
        // Refused only after the screen has opened, so opening proceeds as usual and only the
        // later writes to her coins are refused.
        Db.refuseWritesUnder("User/uid2/coins");
        return main;
    }

    /** Neither Ann's lifetime earning nor her referrer was paid. */
    static void assertNothingElsePaid() {
        assertEquals(1000, stored("uid2", "lifeTimeEarning"));
        assertEquals(50, stored("uid1", "coins"));
        assertEquals(50, stored("uid1", "lifeTimeEarning"));
    }

    private static Dialog openDay(MainActivity main, int day) {
        main.findViewById(main.getResources().getIdentifier("day" + day, "id", main.getPackageName())).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachDayCreditsUserAndReferrerAndLocksItsCardUntilItsTimeIsOver() {
        signIn("ref@example.com");
        signIn("ann@example.com");
        seed("uid1", 50, 50, null);
        seed("uid2", 1000, 1000, "uid1");
        MainActivity main = home.open();

        for (int day = 1; day <= 7; day++) {
            Dialog dialog = openDay(main, day);
            // The label is built as the day then 00, e.g. day 4 gives + 400.
            assertEquals("+ " + day + "00", ((TextView) dialog.findViewById(R.id.points)).getText().toString());
            dialog.findViewById(R.id.collect).performClick();
            idle();
            // Day 1's card has the id day1_r, the others day_2 to day_7.
            int card = main.getResources().getIdentifier(day == 1 ? "day1_r" : "day_" + day, "id", main.getPackageName());
            assertEquals(R.drawable.na_rewards, shadowOf(main.findViewById(card).getBackground()).getCreatedFromResId());
        }
        // 100 + 200 + ... + 700 = 2800 on top of 1000 gives 3800; the referrer's tenth, 10 + 20 +
        // ... + 70 = 280, on top of 50 gives 330.
        assertEquals(3800, stored("uid2", "coins"));
        assertEquals(3800, stored("uid2", "lifeTimeEarning"));
        assertEquals(330, stored("uid1", "coins"));
        assertEquals(330, stored("uid1", "lifeTimeEarning"));
        assertSame(ShadowDialog.getLatestDialog(), openDay(main, 3));

        // Eight days later the day 3 card opens again and pays its 300 once more, 3800 + 300 =
        // 4100, then locks again.
        ShadowSystemClock.advanceBy(Duration.ofDays(8));
        idle();
        openDay(main, 3).findViewById(R.id.collect).performClick();
        idle();
        assertEquals(4100, stored("uid2", "coins"));
        assertSame(ShadowDialog.getLatestDialog(), openDay(main, 3));
    }

    /** A rule refuses writes to the user's coins: no day card locks, and neither lifetime earning nor the referrer is paid. */
    @Test
    public void aRefusedCoinCreditLeavesEachDayOpenAndPaysNothingElse() {
        MainActivity main = openWithRefusedCoins(home);

        for (int day = 1; day <= 7; day++) {
            openDay(main, day).findViewById(R.id.collect).performClick();
            idle();
            int card = main.getResources().getIdentifier(day == 1 ? "day1_r" : "day_" + day, "id", main.getPackageName());
            // The test expects no card to lock when the coin write is refused, so every card keeps
            // its open background.
            assertNotEquals(R.drawable.na_rewards, shadowOf(main.findViewById(card).getBackground()).getCreatedFromResId());
        }
        assertNothingElsePaid();
    }

    @Test
    public void guestCollectsIntoPreferencesAndALockedCardGivesNothingMore() {
        // No sign-in here: the guest's coins live in the UserInfo preferences, 5000 plus day 7's
        // 700 = 5700, shown with a group separator and pts.
        MainActivity main = home.open();
        Dialog dialog = openDay(main, 7);
        dialog.findViewById(R.id.collect).performClick();
        idle();
        assertSame(ShadowDialog.getLatestDialog(), openDay(main, 7));

        SharedPreferences info = main.getSharedPreferences("UserInfo", 0);
        assertEquals(5700, info.getInt("coin", 0));
        assertEquals(5700, info.getInt("lifeTimeCoins", 0));
        assertEquals("5,700 pts", ((TextView) main.findViewById(R.id.points)).getText().toString());
    }
}
