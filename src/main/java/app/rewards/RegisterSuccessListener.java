package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import c.b.a.a.g.c_2;
import c.b.b.o.j;

import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.RegisterFlowStep;

import java.util.HashMap;

public class RegisterSuccessListener implements c_2 {

    public final RegisterFlowStep registerFlow;

    public RegisterSuccessListener(RegisterFlowStep regStep) {
        registerFlow = regStep;
    }

    @Override
    public void a(Object obj) {
        registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity.progressDialog.dismiss();

        if (registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity.isReferred) {

            // Records the new user under the referrer's friends
            HashMap<String, Object> friendData = new HashMap<>();
            friendData.put("uid", registerFlow.outerFlow.account.o());
            j.a()
                    .b("Commissions").g(registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity.referredBy)
                    .g("Friends").g(registerFlow.outerFlow.account.o())
                    .k(friendData).d(new FriendCoinsCallback(RegisterSuccessListener.this));
        }

        SharedPreferences sharedPreferences = registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("it", false);
        editor.apply();
        Intent i = new Intent(registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity, MainActivity.class);
        registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity.startActivity(i);
        registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity.finish();
    }

}
