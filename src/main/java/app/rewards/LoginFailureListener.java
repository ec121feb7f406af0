/*
 * Failure listener that takes a LoginActivity2 but keeps no reference to it and ignores any
 * failure it receives.
 */
package app.rewards;

import com.google.android.gms.tasks.OnFailureListener;
import com.ralnorex.growfy.LoginActivity2;

public class LoginFailureListener implements OnFailureListener {

    public LoginFailureListener(LoginActivity2 activity) {
    }

    @Override
    public void onFailure(Exception e) {}
}
