/*
 * Robolectric test of the main screen's survey button and its "more" sheet. One test drives both
 * the not-eligible and the completed survey outcomes, then taps each sheet row and checks which
 * screen or dialog it leads to. tapInMore opens the sheet and clicks a row, and opened adds a
 * check on the next started activity. Shared test state is reset before each test.
 */
package app.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.earnify.earnmoney.growfy.R;
import com.pollfish.main.PollFish;
import com.ralnorex.growfy.AppInfo;
import com.ralnorex.growfy.InviteFriendsActivity;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.OnBoardingScreenActivity2;
import com.ralnorex.growfy.PrivacyPolicy;
import com.ralnorex.growfy.Reedem;
import com.ralnorex.growfy.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Db;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class BottomNavTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /** Opens the "more" sheet, taps {@code row} and returns the sheet. */
    private static Dialog tapInMore(MainActivity main, int row) {
        // Each call opens the sheet anew, so there is one row tap per sheet; getLatestDialog is
        // the sheet just shown.
        main.findViewById(R.id.more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(row).performClick();
        // Runs queued main-thread work so the row's effects have happened before the caller checks
        // them.
        idle();
        return sheet;
    }

    private static Intent opened(MainActivity main, int row, Class<?> screen) {
        tapInMore(main, row);
        // getNextStartedActivity takes the intent off the queue, so each call sees only the screen
        // its own row started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theSurveyItemPaysAndTheMoreSheetLeadsToEachScreen() {
        Db.ann();
        MainActivity main = launch();

        // The not-eligible outcome first shows the cancelable dialog, which the idle closes, and
        // ends in a toast.
        PollFish.surveyOutcome = PollFish.SurveyOutcome.NOT_ELIGIBLE;
        main.findViewById(R.id.survey).performClick();
        assertTrue(main.cancelableDialog.isShowing());
        idle();
        assertFalse(main.cancelableDialog.isShowing());
        assertEquals("Not Eligible", ShadowToast.getTextOfLatestToast());
        PollFish.surveyOutcome = PollFish.SurveyOutcome.COMPLETED;
        main.findViewById(R.id.survey).performClick();
        idle();
        assertEquals(5500, main.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("coin", 0));

        Intent user = opened(main, R.id.more_user_info, UserInfo.class);
        assertEquals("uid1", user.getStringExtra("uid"));
        assertEquals("Name - Ann", user.getStringExtra("name"));
        assertEquals("Email -ann@mail.test", user.getStringExtra("email"));
        assertEquals("Created on - Jan 02, 2024 at 10:00 AM", user.getStringExtra("date_time"));
        opened(main, R.id.more_app_info, AppInfo.class);
        opened(main, R.id.more_privacy, PrivacyPolicy.class);
        opened(main, R.id.more_redeem, Reedem.class);
        opened(main, R.id.more_sign_in, OnBoardingScreenActivity2.class);
        assertTrue(opened(main, R.id.more_invite, InviteFriendsActivity.class).getStringExtra("referLink").contains("uid1"));

        tapInMore(main, R.id.more_email);
        // The email row starts a chooser, so the mail intent is the chooser's EXTRA_INTENT: a
        // SENDTO with an empty mailto address and the subject Growfy.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Growfy", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The rate row closes the sheet and opens the rating dialog, whose first star is visible;
        // the close row only dismisses the sheet.
        Dialog more = tapInMore(main, R.id.more_rate);
        assertFalse(more.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.star1).isShown());
        assertFalse(tapInMore(main, R.id.more_close).isShowing());
    }
}
