/*
 * Checks the FriendsCommission screen for the signed-in user. It lists each friend recorded under
 * Commissions/<uid>/Friends with their name and a tenth of their lifetime earning, shows the
 * friend count, and writes the sum to ReferralEarnings/<uid>/earning. signUp and joined write the
 * records that sign-up and a referral leave behind. open builds the screen and idles so the
 * database reads arrive before anything is checked. The second test destroys the screen and then
 * changes every watched value, showing that its views no longer update.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static support.Db.signIn;
import static support.Db.value;
import static support.MainScreen.idle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.FirebaseDatabase;
import com.ralnorex.growfy.Model.Earn;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class FriendsCommissionTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /** a user as sign-up stores them: the User record and a zero ReferralEarnings entry */
    private static String signUp(String email, String name, int lifeTimeEarning) {
        // signIn makes this account the current one, so the last signUp before open() decides
        // whose screen is shown.
        String uid = signIn(email);
        Earn earn = new Earn();
        earn.setUid(uid);
        earn.setName(name);
        earn.setLifeTimeEarning(lifeTimeEarning);
        FirebaseDatabase.getInstance().getReference("User").child(uid).setValue(earn);
        // The zero entry matches what sign-up leaves, so the screen's total replaces an existing
        // value rather than creating one.
        FirebaseDatabase.getInstance().getReference("ReferralEarnings").child(uid).setValue(Collections.singletonMap("earning", 0));
        return uid;
    }

    /** a friend who joined through the link, as RegisterSuccessListener records them */
    private static void joined(String referrer, String friend) {
        // Only the uid field is stored per friend, so name and earnings must come from that
        // friend's User record.
        FirebaseDatabase.getInstance().getReference("Commissions").child(referrer).child("Friends").child(friend).setValue(Collections.singletonMap("uid", friend));
    }

    private static FriendsCommission open() {
        // idle after setup lets the user, friend and earning reads all arrive before the views are
        // checked.
        FriendsCommission screen = Robolectric.buildActivity(FriendsCommission.class).setup().get();
        idle();
        return screen;
    }

    private static String text(View view, int id) {
        // trim ignores surrounding whitespace in the bound text, so comparisons hold only the
        // values.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void listsFriendsWithATenthOfTheirEarningsAndWritesTheTotal() {
        String bob = signUp("bob@example.com", "Bob", 1200);
        String cy = signUp("cy@example.com", "Cy", 850);
        String ann = signUp("ann@example.com", "Ann", 0);
        joined(ann, bob);
        joined(ann, cy);

        FriendsCommission screen = open();
        RecyclerView list = screen.findViewById(R.id.friends_recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("Bob", text(list.getChildAt(0), R.id.name));
        // 1200 / 10 = 120 for the first friend and 850 / 10 = 85 for the second, in the order they
        // joined.
        assertEquals("120", text(list.getChildAt(0), R.id.totalCoins));
        assertEquals("Cy", text(list.getChildAt(1), R.id.name));
        assertEquals("85", text(list.getChildAt(1), R.id.totalCoins));
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.totalFriendsJoined));
        // The total 120 + 85 = 205 is written back to the database and shown on screen.
        assertEquals(205L, value("ReferralEarnings/" + ann + "/earning"));
        assertEquals("205", text(screen.getWindow().getDecorView(), R.id.totalReferrerCoins));

        // a user nobody joined through: an empty list and zero totals
        String dan = signUp("dan@example.com", "Dan", 0);
        // The new signUp switched the current user, so this screen belongs to someone with no
        // Friends node.
        screen = open();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.friends_recyclerView)).getChildCount());
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.totalFriendsJoined));
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.totalReferrerCoins));
        assertEquals(0L, value("ReferralEarnings/" + dan + "/earning"));
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheUserAndTheFriends() {
        String bob = signUp("bob@example.com", "Bob", 1200);
        String ann = signUp("ann@example.com", "Ann", 0);
        ActivityController<FriendsCommission> screen = Robolectric.buildActivity(FriendsCommission.class).setup();
        idle();
        // The decor view is kept so its labels can still be read after the activity is destroyed.
        View view = screen.get().getWindow().getDecorView();
        screen.pause().stop().destroy();
        // Each write after destroy touches something a live screen would follow: the coins label,
        // the earning total and the friend list.
        FirebaseDatabase.getInstance().getReference("User").child(ann).child("coins").setValue(700);
        FirebaseDatabase.getInstance().getReference("ReferralEarnings").child(ann).child("earning").setValue(50);
        joined(ann, bob);
        idle();
        // All three labels must still show their initial zeros, including the "pts" suffix on the
        // coins label.
        assertEquals("0 pts", text(view, R.id.totalCoins));
        assertEquals("0", text(view, R.id.totalFriendsJoined));
        assertEquals("0", text(view, R.id.totalReferrerCoins));
    }
}
