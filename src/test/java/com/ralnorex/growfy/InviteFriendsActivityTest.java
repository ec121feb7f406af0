/*
 * Tests that InviteFriendsActivity shows the referral link from its referLink extra, copies it,
 * and shares it through intents aimed at single apps or through a chooser. It also checks that the
 * screen opens FriendsCommission and stops updating its coin total once destroyed. install
 * registers a launchable activity for a package with Robolectric's package manager, so the screen
 * finds that app installed. click performs a click, idles the main looper and returns the next
 * started activity, which is null when nothing started. shows walks a view tree depth first,
 * looking for a TextView whose text is exactly the one given.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.seed;
import static support.Db.signIn;
import static support.MainScreen.idle;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    /**
     * The link is compared verbatim on screen, on the clipboard and in every share intent, so any
     * rewriting of it fails the test.
     */
    private static final String LINK = "https://invite.example/?link=x?uid1&apn=y";

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    private static void install(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity class name is made up from the package. What matters is the activity plus
        // its MAIN/LAUNCHER filter. addActivityIfNotPresent makes a repeated install of the same
        // package harmless.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    private static Intent click(InviteFriendsActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling lets work that the click posted to the main looper run before the started intent
        // is read.
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The loop condition re-checks instanceof on every pass, so a plain View skips the loop
        // and returns false, which ends the recursion at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsCopiesAndSharesTheLinkAndOpensFriendsCommission() throws Exception {
        signIn("ann@example.com");
        // Only three of the five share targets are installed, so the twitter button meets a
        // missing app.
        install("com.whatsapp");
        install("com.facebook.orca");
        install("com.instagram.android");
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class,
                new Intent().putExtra("referLink", LINK)).setup().get();
        idle();
        assertEquals(LINK, ((TextView) screen.findViewById(R.id.referral_link)).getText().toString());

        click(screen, R.id.t3);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // packages[i] pairs with buttons[i]. Each button must start an ACTION_SEND aimed at that
        // package, with the link as EXTRA_TEXT.
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.instagram.android"};
        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.instagram};
        for (int i = 0; i < buttons.length; i++) {
            Intent share = click(screen, buttons[i]);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Twitter is not installed: a snackbar says so and nothing starts
        assertNull(click(screen, R.id.twitter));
        // The snackbar message is found by walking the whole window's decor view with shows.
        assertTrue(shows(screen.getWindow().getDecorView(), "No Application Found"));
        // The others button wraps the send intent in a chooser, and the inner intent is read back
        // from EXTRA_INTENT.
        Intent chooser = click(screen, R.id.others);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(LINK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(FriendsCommission.class.getName(),
                click(screen, R.id.friendsCommission).getComponent().getClassName());
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheCoins() {
        String uid = signIn("ann@example.com");
        // seed gives the user 1000 coins, which the screen shows with a thousands separator and
        // the pts suffix.
        seed(uid, 1000, 1000, null);
        ActivityController<InviteFriendsActivity> screen = Robolectric.buildActivity(InviteFriendsActivity.class).setup();
        idle();
        TextView coins = screen.get().findViewById(R.id.totalCoins);
        assertEquals("1,000 pts", coins.getText().toString());
        // After destroy the write below is delivered on idle. The text keeps its old value only if
        // no coins listener is still attached.
        screen.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("User").child(uid).child("coins").setValue(2000);
        idle();
        assertEquals("1,000 pts", coins.getText().toString());
    }
}
