package app.rewards;

import com.ralnorex.growfy.LoginActivity2;

public class LoginFailureListener implements c.b.a.a.g.b_2 {

    public LoginFailureListener(LoginActivity2 activity) {
    }

    @Override
    public void a(Exception e) {}
}
