package app.scratch;

import c.b.b.o.v;

import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.Scratch.ScratchListActivity;

public class ReferralListener implements v {
    public final boolean[] referredFlags;
    public final String[] referrers;

    public ReferralListener(ScratchListActivity.ScratchAdapter scratchAdapter, boolean[] referredFlags, String[] referrers) {
        this.referredFlags = referredFlags;
        this.referrers = referrers;
    }

    @Override
    public void b(c.b.b.o.a_2 dataSnapshot) {
        Earn earn = c.b.b.o.z.z0.o.a_2.b(dataSnapshot.a.a.getValue(), Earn.class);
        if(earn != null) {
            referredFlags[0] = earn.isReferred();
            if(referredFlags[0]) {
                referrers[0] = earn.getReferredBy();
            }
        }
    }

    @Override
    public void a(c.b.b.o.b_2 databaseError) {}
}
