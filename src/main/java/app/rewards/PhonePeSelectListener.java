/*
 * Click handler for the Phone Pe row of the given Reedem screen. When bonusUnlocked is set, it
 * records "3" in statusText and restyles the rows so only row 3 is highlighted, with the redeem
 * button showing the Phone Pe label. Otherwise it only shows a toast.
 */
package app.rewards;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Reedem;

public class PhonePeSelectListener implements View.OnClickListener {

    public final Reedem reedem;

    public PhonePeSelectListener(Reedem reedem) {
        this.reedem = reedem;
    }

    @Override
    public void onClick(View view) {
        if (reedem.bonusUnlocked) {
            reedem.statusText = "3";
            reedem.row3Layout.setBackgroundResource(R.drawable.phone_pe);
            reedem.redeemButton.setVisibility(View.VISIBLE);
            reedem.redeemButton.setBackgroundResource(R.drawable.phone_g);
            reedem.redeemButton.setText("Reedem to Phone Pe");
            // Rows 1, 2 and 4 are reset to their light drawables and black labels, clearing any
            // earlier selection's highlight.
            reedem.row2Layout.setBackgroundResource(R.drawable.bank_light);
            reedem.row1Layout.setBackgroundResource(R.drawable.paypal_light);
            reedem.row4Layout.setBackgroundResource(R.drawable.google_pay_light);
            reedem.label1.setTextColor(ContextCompat.getColor(reedem,R.color.black_s));
            reedem.label2.setTextColor(ContextCompat.getColor(reedem,R.color.black_s));
            reedem.label3.setTextColor(ContextCompat.getColor(reedem,R.color.white));
            reedem.label4.setTextColor(ContextCompat.getColor(reedem,R.color.black_s));
        } else
            Toast.makeText(reedem, "Limit Not Reached", Toast.LENGTH_SHORT).show();
    }
}
