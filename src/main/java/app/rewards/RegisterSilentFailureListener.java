package app.rewards;

import c.b.a.a.g.OnFailureListener;

import com.ralnorex.growfy.RegisterActivity2;

public class RegisterSilentFailureListener implements OnFailureListener {

    public RegisterSilentFailureListener(RegisterActivity2 activity) {

    }

    @Override
    public void onFailure(Exception e) {


    }

}
