/*
 * Opens the redeem screen matching the option chosen in the Reedem activity. statusText "1" opens
 * p_R, "2" b_r, "3" p_e_r and "4" g_p_r, each with the slide animation; an empty string shows a
 * Nothing Selected toast; any other value does nothing.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Reedem;
import com.ralnorex.growfy.b_r;
import com.ralnorex.growfy.g_p_r;
import com.ralnorex.growfy.p_R;
import com.ralnorex.growfy.p_e_r;

public class RedeemTabClickListener implements View.OnClickListener{

    public final Reedem redeemActivity;

    public RedeemTabClickListener(Reedem redeemActivity) {
        this.redeemActivity = redeemActivity;
    }

    @Override
    public void onClick(View view) {
        // statusText must not be null, since equals is called on it; the checks are separate ifs,
        // but the values exclude each other, so at most one branch runs.
        if (redeemActivity.statusText.equals("1")) {
            Intent intent = new Intent(redeemActivity,p_R.class);
            redeemActivity.startActivity(intent);
            redeemActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (redeemActivity.statusText.equals("2")) {
            Intent i = new Intent(redeemActivity, b_r.class);
            redeemActivity.startActivity(i);
            redeemActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (redeemActivity.statusText.equals("3")) {
            Intent i = new Intent(redeemActivity, p_e_r.class);
            redeemActivity.startActivity(i);
            redeemActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (redeemActivity.statusText.equals("4")) {
            Intent i = new Intent(redeemActivity, g_p_r.class);
            redeemActivity.startActivity(i);
            redeemActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        // An empty statusText gets only the toast and opens no screen.
        if(redeemActivity.statusText.equals("")){
            Toast.makeText(redeemActivity,"Nothing Selected",Toast.LENGTH_SHORT).show();
        }
    }
}
