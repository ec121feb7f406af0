/*
 * Robolectric tests of the main screen's fifteen ad reward cards, r1 to r15. A tap shows a
 * ProgressDialog, and only after 2300 ms of main-looper time does the card pay its p label's
 * points and turn to the locked na_rewards background. Ann, uid2, is referred by uid1, so each
 * credit also pays uid1 a tenth. Rotation before the delay, a refused coin write and a second tap
 * on a locked card must each pay nothing.
 */
package app.rewards2;

import static app.rewards2.DailyRewardTest.stored;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.seed;
import static support.Db.signIn;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Looper;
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

import support.MainScreen;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdRewardTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Rule
    public final MainScreen home = new MainScreen();

    /**
     * Resolves a view id from its resource name at run time, so the loops can build names like p3
     * or r_3; an unknown name gives 0.
     */
    private static int id(MainActivity main, String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    @Test
    public void eachCardShowsTheLoadingMessageThenCreditsItsPointsAndCoolsDown() {
        signIn("ref@example.com");
        signIn("ann@example.com");
        // Seeded coins and lifetime earning: 50 for the referrer, and 1000 for Ann, who names uid1
        // as her referrer.
        seed("uid1", 50, 50, null);
        seed("uid2", 1000, 1000, "uid1");
        MainActivity main = home.open();
        SharedPreferences info = main.getSharedPreferences("UserInfo", 0);

        int earned = 0, share = 0;
        for (int card = 1; card <= 15; card++) {
            int points = Integer.parseInt(((TextView) main.findViewById(id(main, "p" + card))).getText().toString());
            main.findViewById(id(main, "r" + card)).performClick();
            assertEquals(ProgressDialog.class, ShadowDialog.getLatestDialog().getClass());
            // Nothing is paid while the dialog shows; the local total starts at 5000 and has grown
            // only by the earlier cards.
            assertEquals(5000 + earned, info.getInt("coin", 0));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
            earned += points;
            // The share is cut per card by integer division, so a 25-point card adds 2, not 2.5.
            share += points / 10;
            assertEquals(5000 + earned, info.getInt("coin", 0));
            assertEquals(R.drawable.na_rewards,
                    shadowOf(main.findViewById(id(main, "r_" + card)).getBackground()).getCreatedFromResId());
        }
        // Card 1 is locked now, so this tap and its delay must leave every total unchanged.
        main.findViewById(R.id.r1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(5000 + earned, info.getInt("coin", 0));
        assertEquals(5000 + earned, info.getInt("lifeTimeCoins", 0));
        // The stored record grows by the same points from its own start of 1000, apart from the
        // local 5000.
        assertEquals(1000 + earned, stored("uid2", "coins"));
        assertEquals(1000 + earned, stored("uid2", "lifeTimeEarning"));
        assertEquals(50 + share, stored("uid1", "coins"));
        assertEquals(50 + share, stored("uid1", "lifeTimeEarning"));
    }

    @Test
    public void rotatingWhileTheAdsLoadCreditsNothing() {
        MainActivity main = home.open();
        int coins = main.getSharedPreferences("UserInfo", 0).getInt("coin", 0);
        for (int card = 1; card <= 15; card++) {
            main.findViewById(id(main, "r" + card)).performClick();
        }
        // recreate destroys the activity while all fifteen delayed credits are pending; the old
        // instance's preferences are the same app file, so the read still sees any pay.
        home.controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(coins, main.getSharedPreferences("UserInfo", 0).getInt("coin", 0));
    }

    @Test
    public void theWatchAdCardsSaveThatTheirTimerRuns() {
        MainActivity main = home.open();
        for (int card = 2; card <= 4; card++) {
            main.findViewById(id(main, "r" + card)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        for (int card = 2; card <= 4; card++) {
            assertEquals(true, main.getSharedPreferences("TimePrefs", 0).getBoolean("isTimeRunning" + card, false));
        }
    }

    /** A rule refuses writes to the user's coins: no card pays lifetime earning or the referrer's share. */
    @Test
    public void aRefusedCoinCreditPaysNothingElse() {
        MainActivity main = DailyRewardTest.openWithRefusedCoins(home);
        for (int card = 1; card <= 15; card++) {
            main.findViewById(id(main, "r" + card)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        }
        DailyRewardTest.assertNothingElsePaid();
    }
}
