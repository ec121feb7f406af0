/*
 * Click handler for the PayPal option on the Reedem screen, the counterpart of BankSelectListener.
 * Once bonusUnlocked is set, it records "1" in statusText, gives row1 its full drawable and label1
 * white text, and dims the other rows and labels. It then shows the redeem button with PayPal
 * styling. Before the unlock it only shows a toast.
 */
package app.rewards;

import android.view.View;
import android.widget.Toast;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Reedem;

public class PaypalSelectListener implements View.OnClickListener {
    public final Reedem redeemScreen;

    public PaypalSelectListener(Reedem redeemScreen) {
        this.redeemScreen = redeemScreen;
    }

    @Override
    public void onClick(View v) {
        // The flag comes from RedeemDataListener, set when spendable coins exceed 300000.
        if (redeemScreen.bonusUnlocked) {
            redeemScreen.statusText = "1";
            redeemScreen.row1Layout.setBackgroundResource(R.drawable.paypal);
            redeemScreen.redeemButton.setVisibility(View.VISIBLE);
            redeemScreen.redeemButton.setBackgroundResource(R.drawable.p_g);
            redeemScreen.redeemButton.setText("Reedem to Paypal");
            // The bank, PhonePe and Google Pay rows take their light drawables, so only the PayPal
            // row appears selected.
            redeemScreen.row2Layout.setBackgroundResource(R.drawable.bank_light);
            redeemScreen.row3Layout.setBackgroundResource(R.drawable.phone_pe_light);
            redeemScreen.row4Layout.setBackgroundResource(R.drawable.google_pay_light);
            redeemScreen.label1.setTextColor(androidx.core.content.ContextCompat.getColor(redeemScreen, R.color.white));
            redeemScreen.label2.setTextColor(androidx.core.content.ContextCompat.getColor(redeemScreen, R.color.black_s));
            redeemScreen.label3.setTextColor(androidx.core.content.ContextCompat.getColor(redeemScreen, R.color.black_s));
            redeemScreen.label4.setTextColor(androidx.core.content.ContextCompat.getColor(redeemScreen, R.color.black_s));

        } else {
            Toast.makeText(redeemScreen, "Limit Not Reached", Toast.LENGTH_SHORT).show();
        }
    }
}
