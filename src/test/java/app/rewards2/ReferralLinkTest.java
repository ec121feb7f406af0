package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.earnify.earnmoney.growfy.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.InviteFriendsActivity;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.OnBoardingScreenActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ReferralLinkTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        return main;
    }

    private static Intent next(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void guestIsSentToSignInAndSignedInUserGetsLinkWithTheirId() {
        MainActivity guest = main();
        guest.findViewById(R.id.refer).performClick();
        assertEquals(OnBoardingScreenActivity2.class.getName(), next(guest).getComponent().getClassName());

        FirebaseAuth.getInstance().c("ann@example.com", "secret1");
        MainActivity user = main();
        user.findViewById(R.id.refer).performClick();
        Intent invite = next(user);
        assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(invite.getStringExtra("referLink"), invite.getStringExtra("referLink").contains("?uid1&"));

        ((BottomNavigationView) user.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.more);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.more_invite).performClick();
        invite = next(user);
        assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(invite.getStringExtra("referLink"), invite.getStringExtra("referLink").contains("?uid1&"));
    }
}
