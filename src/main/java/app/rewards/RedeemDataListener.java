package app.rewards;

import android.content.SharedPreferences;

import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.Reedem;

import app.helpers.PrefsHelper;

import java.text.DecimalFormat;

/**
 * Shows the user's earnings and the stored redeem limit on the redeem screen,
 * raising the limit and the money amounts once the lifetime earning passes it.
 */
public class RedeemDataListener implements c.b.b.o.v {

    public final Reedem redeemScreen;

    public RedeemDataListener(Reedem redeemScreen) {
        this.redeemScreen = redeemScreen;
    }

    @Override
    public void b(c.b.b.o.a_2 dataSnapshot) {
        Earn currentEarn = c.b.b.o.z.z0.o.a_2.b(dataSnapshot.a.a.getValue(), Earn.class);
        if (currentEarn != null) {
            redeemScreen.pendingFlag = currentEarn.isReferred();
            redeemScreen.extraTotal = currentEarn.getCoins();
            redeemScreen.lifeTimeEarning = currentEarn.getLifeTimeEarning();
            DecimalFormat decimalFormat = new DecimalFormat("#,##,###");

            SharedPreferences maxChecker = redeemScreen.getSharedPreferences("max_Checker", redeemScreen.MODE_PRIVATE);
            redeemScreen.maxValue = maxChecker.getInt("max_value", 0);
            redeemScreen.moneyAmount = maxChecker.getInt("money", 0);
            redeemScreen.inMoney = maxChecker.getInt("in_money", 0);

            redeemScreen.moneyText.setText(PrefsHelper.newBuilder("$ ").append(redeemScreen.moneyAmount).toString());
            redeemScreen.maxText.setText(PrefsHelper.formatPoints(decimalFormat, redeemScreen.maxValue, PrefsHelper.newBuilder(""), " pts"));
            redeemScreen.progressBar.setMax(redeemScreen.maxValue);
            redeemScreen.pointsText.setText(PrefsHelper.formatPoints(decimalFormat, redeemScreen.extraTotal, new StringBuilder(), " pts"));
            redeemScreen.minText.setText(PrefsHelper.formatPoints(decimalFormat, redeemScreen.lifeTimeEarning, new StringBuilder(), " pts"));

            if (redeemScreen.lifeTimeEarning > redeemScreen.maxValue) {
                redeemScreen.moneyAmount *= 5;
                redeemScreen.inMoney *= 5;
                redeemScreen.maxValue +=3*100000;

                SharedPreferences.Editor sp = redeemScreen.getSharedPreferences("max_Checker", redeemScreen.MODE_PRIVATE).edit();
                sp.putInt("max_value",redeemScreen.maxValue);
                sp.putInt("money",redeemScreen.moneyAmount);
                sp.putInt("in_money",redeemScreen.inMoney);
                sp.apply();

                redeemScreen.maxText.setText(PrefsHelper.formatPoints(decimalFormat, redeemScreen.maxValue, PrefsHelper.newBuilder(""), " pts"));
                redeemScreen.moneyText.setText(PrefsHelper.newBuilder("$ ").append(redeemScreen.moneyAmount).toString());
                redeemScreen.progressBar.setMax(redeemScreen.maxValue);
            }
            if (redeemScreen.extraTotal > (3*100000)) {
                redeemScreen.bonusUnlocked = true;
            }
            redeemScreen.progressBar.setProgress(redeemScreen.lifeTimeEarning);

            if (redeemScreen.pendingFlag) {
                String referrerId = currentEarn.getReferredBy();
            }
        }
    }

    @Override
    public void a(c.b.b.o.b_2 error) {

    }

}
