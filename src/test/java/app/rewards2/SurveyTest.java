/*
 * Checks the survey card. A completed survey adds 500 coins to the local UserInfo balance and to
 * the signed-in user's record, plus 50, a tenth of that, to the referrer. When PollFish reports
 * the survey as not available or the user as not eligible, a toast says so and no balance changes.
 * coins() reads the local balance and is shared with QuizTest.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static support.Db.seed;
import static support.Db.signIn;
import static support.Db.user;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.content.Context;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.pollfish.main.PollFish;
import com.ralnorex.growfy.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /**
     * Reads the device-kept balance, with 0 when the key has never been written.
     */
    static int coins(Context context) {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("coin", 0);
    }

    @Test
    public void aCompletedSurveyAddsFiveHundredCoinsAndNoSurveyAddsNothing() {
        signIn("ann@mail.test");
        seed("ref9", 0, 0, null);
        // The user starts with 1000 stored coins and 2000 lifetime earning and is referred by
        // ref9. ref9 is seeded first with zeros so its credit can be read back exactly.
        seed("uid1", 1000, 2000, "ref9");
        MainActivity main = launch();

        // With surveyOutcome left at its reset value, this first tap is expected to complete a
        // survey and close the dialog it shows.
        main.findViewById(R.id.pollfish).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Local coins and local lifetime go from 5000 to 5500. Stored coins go from 1000 to 1500
        // and stored lifetime from 2000 to 2500. The referrer gets 50 in both coins and lifetime.
        assertEquals(5500, coins(main));
        assertEquals(5500, main.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("lifeTimeCoins", 0));
        assertEquals(1500, user("uid1").getCoins());
        assertEquals(50, user("ref9").getCoins());
        assertEquals(50, user("ref9").getLifeTimeEarning());
        assertEquals(2500, user("uid1").getLifeTimeEarning());
        // The label shows the stored balance of 1,500, not the local 5500.
        assertEquals("1,500 pts", ((TextView) main.findViewById(R.id.points)).getText().toString());

        PollFish.surveyOutcome = PollFish.SurveyOutcome.NOT_AVAILABLE;
        main.findViewById(R.id.pollfish).performClick();
        idle();
        assertEquals("Not Available", ShadowToast.getTextOfLatestToast());
        PollFish.surveyOutcome = PollFish.SurveyOutcome.NOT_ELIGIBLE;
        main.findViewById(R.id.pollfish).performClick();
        idle();
        assertEquals("Not Eligible", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither failure outcome changed the local or the stored balance.
        assertEquals(5500, coins(main));
        assertEquals(1500, user("uid1").getCoins());
    }
}
