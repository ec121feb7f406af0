/*
 * Exercises the rating prompt that a launch shows once the apprater preferences record enough
 * launches over enough days. launchedBefore writes that record, rateDialog picks the star bottom
 * sheet out of every shown dialog, and rated reads the isRated flag that rating sets. One test
 * follows a low rating into the feedback field and the Feedbacks node. The other closes the
 * prompt, sees the launch count restart, and then uses four stars to reach the store page.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.earnify.earnmoney.growfy.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.ralnorex.growfy.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Db;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /** The rater's record after {@code launches} launches, the first one three days ago. */
    private static void launchedBefore(long launches) {
        // commit writes synchronously, so the values are stored before the activity launches and
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000)
                .commit();
    }

    /**
     * Scans every shown dialog and keeps the last bottom sheet that holds star1, so other dialogs
     * opened at start are skipped. It returns null when no prompt appeared.
     */
    private static BottomSheetDialog rateDialog() {
        BottomSheetDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BottomSheetDialog && dialog.findViewById(R.id.star1) != null) {
                found = (BottomSheetDialog) dialog;
            }
        }
        return found;
    }

    private static boolean rated() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("isRated", Context.MODE_PRIVATE)
                .getBoolean("rate", false);
    }

    @Test
    public void lowStarsOpenTheFeedbackFieldAndSubmitSendsIt() {
        // Nineteen recorded launches with the first three days back make this launch show the
        // prompt.
        launchedBefore(19);
        launch();
        BottomSheetDialog rate = rateDialog();
        assertTrue(rate.isShowing());
        EditText feedback = rate.findViewById(R.id.feedback);
        assertEquals(View.GONE, feedback.getVisibility());

        // Two stars reveal the feedback field and the submit button, both of which start hidden.
        rate.findViewById(R.id.star2).performClick();
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.submit).getVisibility());
        feedback.setText("Fewer ads please");
        // Submitting is expected to close the prompt, toast, set the rated flag and write the
        // text. idle lets the database write complete first.
        rate.findViewById(R.id.submit).performClick();
        idle();
        assertFalse(rate.isShowing());
        assertEquals("Feedback Submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(rated());
        List<Object> reviews = new ArrayList<>();
        // Collecting every child's user_review shows that exactly one entry, holding the typed
        // text, was written.
        for (DataSnapshot review : Db.read("Feedbacks").getChildren()) {
            reviews.add(review.child("user_review").getValue());
        }
        assertEquals(List.of("Fewer ads please"), reviews);
    }

    @Test
    public void laterRestartsTheCountAndFourStarsOpenTheStorePage() {
        launchedBefore(19);
        launch();
        BottomSheetDialog rate = rateDialog();
        // Closing without choosing stars is the "later" path, which must not set the rated flag.
        rate.findViewById(R.id.close).performClick();
        assertFalse(rate.isShowing());
        // Forgets the closed prompt so rateDialog only sees dialogs from the next launch.
        ShadowDialog.reset();
        launch();
        assertNull(rateDialog());
        // After "later" the next launch leaves launch_count at 1, so counting starts over and no
        // prompt appears.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE)
                .getLong("launch_count", 0));

        launchedBefore(19);
        MainActivity main = launch();
        rate = rateDialog();
        // Four stars skip the feedback field. They close the prompt, set the rated flag and start
        // a market intent for the app's own package.
        rate.findViewById(R.id.star4).performClick();
        assertFalse(rate.isShowing());
        assertTrue(rated());
        assertEquals("market://details?id=com.earnify.earnmoney.growfy",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
