package app.rewards;

import c.b.a.a.g.OnFailureListener;

import com.ralnorex.growfy.LoginActivity;

public class LoginSilentFailureListener implements OnFailureListener {

    public LoginSilentFailureListener(LoginActivity activity) {

    }

    @Override
    public void onFailure(Exception e) {


    }

}
