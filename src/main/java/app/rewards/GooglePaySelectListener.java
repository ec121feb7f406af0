/*
 * Click handler for the Google Pay row of the given Reedem screen. When bonusUnlocked is set, it
 * records "4" in statusText and restyles the rows so only row 4 is highlighted, with the redeem
 * button showing the Google Pay label. Otherwise it only shows a toast.
 */
package app.rewards;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Reedem;

public class GooglePaySelectListener implements View.OnClickListener {

    public final Reedem reedem;

    public GooglePaySelectListener(Reedem reedem) {
        this.reedem = reedem;
    }

    @Override
    public void onClick(View view) {
        if (reedem.bonusUnlocked) {
            reedem.statusText = "4";
            reedem.row4Layout.setBackgroundResource(R.drawable.google_pay);
            reedem.redeemButton.setVisibility(View.VISIBLE);
            reedem.redeemButton.setBackgroundResource(R.drawable.google_g);
            reedem.redeemButton.setText("Reedem to Google Pay");
            // The other three rows go back to their light drawables and black labels, so any
            // earlier selection's highlight is cleared.
            reedem.row2Layout.setBackgroundResource(R.drawable.bank_light);
            reedem.row3Layout.setBackgroundResource(R.drawable.phone_pe_light);
            reedem.row1Layout.setBackgroundResource(R.drawable.paypal_light);
            reedem.label1.setTextColor(ContextCompat.getColor(reedem,R.color.black_s));
            reedem.label2.setTextColor(ContextCompat.getColor(reedem,R.color.black_s));
            reedem.label3.setTextColor(ContextCompat.getColor(reedem,R.color.black_s));
            reedem.label4.setTextColor(ContextCompat.getColor(reedem,R.color.white));
        } else
            Toast.makeText(reedem, "Limit Not Reached", Toast.LENGTH_SHORT).show();
    }
}
