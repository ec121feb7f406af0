package app.rewards;

import com.ralnorex.growfy.RegisterActivity;

public class RegisterFailureListener2 implements c.b.a.a.g.b_2 {
    public RegisterFailureListener2(RegisterActivity activity) {
    }

    @Override
    public void a(Exception e) {

    }
}
