package app.rewards;

import android.widget.Toast;

import c.b.a.a.g.b_2;

import com.ralnorex.growfy.RegisterFlowStep;

public class RegisterFailureListener implements b_2 {

    public final RegisterFlowStep registerFlow;

    public RegisterFailureListener(RegisterFlowStep step) {
        registerFlow = step;
    }

    @Override
    public void a(Exception e) {
        registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity.progressDialog.dismiss();
        Toast.makeText(registerFlow.outerFlow.outerStep3.outerStep2.outerStep1.registerActivity, "Failure: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
