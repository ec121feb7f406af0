/*
 * Copies a user's referral state from a Firebase snapshot into the first slot of two arrays
 * supplied by the caller. Any other code that holds the same arrays sees the update without a
 * callback.
 */
package app.scratch;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.Scratch.ScratchListActivity;

public class ReferralListener implements ValueEventListener {
    public final boolean[] referredFlags;
    public final String[] referrers;

    public ReferralListener(ScratchListActivity.ScratchAdapter scratchAdapter, boolean[] referredFlags, String[] referrers) {
        this.referredFlags = referredFlags;
        this.referrers = referrers;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Earn earn = dataSnapshot.getValue(Earn.class);
        // If the snapshot does not map to an Earn, both slots keep their earlier values.
        if(earn != null) {
            referredFlags[0] = earn.isReferred();
            // The referrer is written only when the user is referred, so a user who is not
            // referred leaves any earlier referrer in the slot.
            if(referredFlags[0]) {
                referrers[0] = earn.getReferredBy();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {}
}
