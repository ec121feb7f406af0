package app.scratch;

import c.b.b.o.v;

import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.Scratch.ScratchListActivity;

import java.text.DecimalFormat;

public class CoinsLabelListener implements v {
    public final ScratchListActivity scratchScreen;

    public CoinsLabelListener(ScratchListActivity scratchScreen) {
        this.scratchScreen = scratchScreen;
    }


    @Override
    public void b(c.b.b.o.a_2 dataSnapshot) {
        Earn model = c.b.b.o.z.z0.o.a_2.b(dataSnapshot.a.a.getValue(), Earn.class);
        if(model != null) {
            DecimalFormat formatter = new DecimalFormat("#,##,###");
            scratchScreen.scoreView.setText(app.util.PrefsHelper.formatPoints(
                    formatter, model.getCoins(), new StringBuilder(), " pts"
            ));
        }
    }

    @Override
    public void a(c.b.b.o.b_2 databaseError) {
    }
}
