/*
 * Checks the refer entry points of the main screen. A guest tapping the refer card is sent to
 * OnBoardingScreenActivity2 to sign in. A signed-in user reaches InviteFriendsActivity with a
 * referLink extra that carries their uid, both from the card and from the invite item in the
 * dialog opened by the bottom navigation's more tab. main() launches and empties the
 * started-activity queue, so next() returns only what a tap started.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.signIn;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.content.Intent;

import com.earnify.earnmoney.growfy.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralnorex.growfy.InviteFriendsActivity;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.OnBoardingScreenActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ReferralLinkTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /**
     * Launching may start other activities, and draining them here keeps those from being read as
     * the refer tap's result.
     */
    private static MainActivity main() {
        MainActivity main = launch();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        return main;
    }

    private static Intent next(MainActivity main) {
        // idle first so work posted by the tap has run before the started intent is read.
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void guestIsSentToSignInAndSignedInUserGetsLinkWithTheirId() {
        MainActivity guest = main();
        guest.findViewById(R.id.refer).performClick();
        assertEquals(OnBoardingScreenActivity2.class.getName(), next(guest).getComponent().getClassName());

        signIn("ann@example.com");
        MainActivity user = main();
        user.findViewById(R.id.refer).performClick();
        Intent invite = next(user);
        assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        // The uid must sit between "?" and "&" as its own segment of the link. The message
        // argument prints the whole link when this fails.
        assertTrue(invite.getStringExtra("referLink"), invite.getStringExtra("referLink").contains("?uid1&"));

        ((BottomNavigationView) user.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.more);
        idle();
        // The more tab opens a dialog, and its more_invite item must lead to the same invite
        // screen with the same link.
        ShadowDialog.getLatestDialog().findViewById(R.id.more_invite).performClick();
        invite = next(user);
        assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(invite.getStringExtra("referLink"), invite.getStringExtra("referLink").contains("?uid1&"));
    }
}
