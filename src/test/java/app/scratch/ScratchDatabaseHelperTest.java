/*
 * Saves one ScratchModel through ScratchDatabaseHelper and reads its ScratchCards row back with
 * raw SQL on the helper's db field. The check confirms that points, bitmap and isAlreadyScratched
 * are stored under the card's id.
 */
package app.scratch;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.ralnorex.growfy.Scratch.ScratchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchDatabaseHelperTest {

    @Test
    public void savedCardIsReadBackWithItsPointsAndState() {
        ScratchDatabaseHelper helper = new ScratchDatabaseHelper(RuntimeEnvironment.getApplication());
        // The assertions below tie the arguments to the id, 250 points, bitmap value 7 and
        // scratched state 0.
        helper.saveCard(new ScratchModel("Ab3dE6gH", 250, 7, 0));

        Cursor cursor = helper.db.rawQuery("SELECT points, bitmap, isAlreadyScratched FROM ScratchCards WHERE id = ?",
                new String[]{"Ab3dE6gH"});
        cursor.moveToFirst();
        assertEquals(250, cursor.getInt(0));
        assertEquals(7, cursor.getInt(1));
        assertEquals(0, cursor.getInt(2));
        cursor.close();
    }
}
