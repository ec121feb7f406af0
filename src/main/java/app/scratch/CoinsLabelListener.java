/*
 * Keeps the score label in step with a Firebase node. Each change is mapped to an Earn model, and
 * its coin count is formatted and shown with a " pts" suffix.
 */
package app.scratch;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.Scratch.ScratchListActivity;

import java.text.DecimalFormat;

public class CoinsLabelListener implements ValueEventListener {
    public final ScratchListActivity scratchScreen;

    public CoinsLabelListener(ScratchListActivity scratchScreen) {
        this.scratchScreen = scratchScreen;
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Earn model = dataSnapshot.getValue(Earn.class);
        // If the snapshot maps to no model, the label keeps its last text.
        if(model != null) {
            // Java's DecimalFormat uses only the last grouping interval, so this groups in threes:
            // 1234567 becomes 1,234,567.
            DecimalFormat formatter = new DecimalFormat("#,##,###");
            scratchScreen.scoreView.setText(app.util.PrefsHelper.formatPoints(
                    formatter, model.getCoins(), new StringBuilder(), " pts"
            ));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
