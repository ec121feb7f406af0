/*
 * Failure handler for the login screen that ignores both its activity argument and the exception,
 * taking no action.
 */
package app.rewards;

import com.google.android.gms.tasks.OnFailureListener;

import com.ralnorex.growfy.LoginActivity;

public class LoginSilentFailureListener implements OnFailureListener {

    public LoginSilentFailureListener(LoginActivity activity) {

    }

    @Override
    public void onFailure(Exception e) {


    }

}
