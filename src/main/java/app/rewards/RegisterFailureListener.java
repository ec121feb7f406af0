package app.rewards;

import android.widget.Toast;

import c.b.a.a.g.b_2;

import com.ralnorex.growfy.RegisterActivity;

public class RegisterFailureListener implements b_2 {

    public final RegisterActivity registerFlow;

    public RegisterFailureListener(RegisterActivity step) {
        registerFlow = step;
    }

    @Override
    public void a(Exception e) {
        registerFlow.progressDialog.dismiss();
        Toast.makeText(registerFlow, "Failure: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
