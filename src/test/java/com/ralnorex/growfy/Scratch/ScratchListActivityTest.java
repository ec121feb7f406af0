/*
 * Exercises the scratch-card list reached from the home screen's gifts card. It checks what the
 * list shows from ScratchDatabaseHelper, how scratching a card credits the user, the referrer and
 * the UserInfo preferences, and that a destroyed list stops reacting to database changes. Users
 * are seeded through Db, and every step that waits on the database or a dialog is followed by
 * idle().
 */
package com.ralnorex.growfy.Scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.seed;
import static support.Db.signIn;
import static support.Db.value;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scratch.ScratchClickListener;
import app.scratch.ScratchDatabaseHelper;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ScratchListActivityTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /**
     * Coins and lifetime earning are seeded equal, so either can be checked against the same
     * starting number.
     */
    private static String signUp(String email, int coins, String referredBy) {
        String uid = signIn(email);
        seed(uid, coins, coins, referredBy);
        return uid;
    }

    /** the gifts card of the home screen opens the scratch list */
    private static ScratchListActivity open() {
        MainActivity main = launch();
        // Each getNextStartedActivity call removes one intent from the queue. The empty loop
        // drains whatever the launch started, so the next intent read is the one the gifts click
        // produces.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        main.findViewById(R.id.gifts).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScratchListActivity.class.getName(), next.getComponent().getClassName());
        ScratchListActivity list = Robolectric.buildActivity(ScratchListActivity.class, next).setup().get();
        idle();
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsSavedCardsAndCoinsAndAScratchedCardCannotBeScratchedAgain() {
        signUp("ann@example.com", 5000, null);
        // The last argument marks this saved card as already scratched, with 321 points.
        new ScratchDatabaseHelper(RuntimeEnvironment.getApplication())
                .saveCard(new ScratchModel("Scr4tch1", 321, R.drawable.ic_scratch_c, 1));

        ScratchListActivity screen = open();
        assertEquals("5,000 pts", text(screen.getWindow().getDecorView(), R.id.points));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the first visit adds a fresh card, listed before the scratched one
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.scratchView).getVisibility());
        View scratched = list.getChildAt(1);
        assertEquals(View.GONE, scratched.findViewById(R.id.scratchView).getVisibility());
        assertEquals(View.VISIBLE, scratched.findViewById(R.id.back_r).getVisibility());
        assertEquals("321", text(scratched, R.id.points));

        // Comparing the latest dialog before and after the click proves that the scratched card
        // opened none.
        Dialog before = ShadowDialog.getLatestDialog();
        scratched.findViewById(R.id.relativeLayout).performClick();
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Native graphics are needed so the scratch cover draws real pixels that the touch strokes
     * below can clear.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchingACardCreditsItsPointsAndTheReferrersShareAndMarksItScratched() {
        String bob = signUp("bob@example.com", 1000, null);
        String ann = signUp("ann@example.com", 5000, bob);
        // Any AsyncTask the scratch flow starts now runs inline on the calling thread, so the
        // credit work finishes within idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ScratchListActivity screen = open();
        View card = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0);
        card.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the drawn points after a two-character prefix, which substring(2) drops
        // before parsing.
        int points = Integer.parseInt(text(dialog.getWindow().getDecorView(), R.id.points).substring(2));

        // scratch the cover from corner to corner, row by row
        ScratchView cover = dialog.findViewById(R.id.scratchView);
        long time = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows are 40 px apart and steps are 20 px. Even rows run left to right and odd rows right
        // to left, so the stroke stays continuous. With a width of 200, row 1 starts at x 200 and
        // moves to 180, 160 and so on.
        for (int y = 0; y <= cover.getHeight(); y += 40) {
            for (int x = 0; x <= cover.getWidth(); x += 20) {
                int row = (y / 40) % 2 == 0 ? x : cover.getWidth() - x;
                cover.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, row, y, 0));
            }
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, cover.getHeight(), 0));
        idle();

        // The user gets the full points on both coins and lifetime earning. The referrer gets a
        // tenth by integer division, so 321 points would add 32.
        assertEquals((long) 5000 + points, value("User/" + ann + "/coins"));
        assertEquals((long) 5000 + points, value("User/" + ann + "/lifeTimeEarning"));
        assertEquals((long) 1000 + points / 10, value("User/" + bob + "/coins"));
        assertEquals((long) 1000 + points / 10, value("User/" + bob + "/lifeTimeEarning"));
        SharedPreferences prefs = screen.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        assertEquals(5000 + points, prefs.getInt("coin", 0));
        assertEquals(5000 + points, prefs.getInt("lifeTimeCoins", 0));
        // The table holds only the one card added on this first visit, so the first row is the
        // card just scratched.
        Cursor row = new ScratchDatabaseHelper(screen).db.rawQuery("SELECT isAlreadyScratched FROM ScratchCards", null);
        row.moveToFirst();
        assertEquals(1, row.getInt(0));
        row.close();
        assertEquals(View.GONE, card.findViewById(R.id.scratchView).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.back_r).getVisibility());

        // the card now scratched opens no second scratch dialog
        card.performClick();
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aClosedListNoLongerFollowsTheUser() {
        // The first card's listener is captured before the list is destroyed so its state can be
        // read after a later seed that adds a referrer. Neither the points text nor
        // referredFlags[0] may change.
        String ann = signUp("ann@example.com", 5000, null);
        ActivityController<ScratchListActivity> screen = Robolectric.buildActivity(ScratchListActivity.class).setup();
        idle();
        View card = ((RecyclerView) screen.get().findViewById(R.id.recyclerView)).getChildAt(0);
        ScratchClickListener click = (ScratchClickListener) shadowOf((View) card.findViewById(R.id.relativeLayout)).getOnClickListener();
        screen.pause().stop().destroy();
        seed(ann, 6000, 6000, "bob");
        idle();
        assertEquals("5,000 pts", text(screen.get().getWindow().getDecorView(), R.id.points));
        assertFalse(click.referredFlags[0]);
    }
}
