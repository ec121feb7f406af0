/*
 * Failure listener used from the registration screen. Its callback has an empty body, so a failure
 * has no visible effect.
 */
package app.rewards;

import com.google.android.gms.tasks.OnFailureListener;
import com.ralnorex.growfy.RegisterActivity;

public class RegisterFailureListener2 implements OnFailureListener {
    public RegisterFailureListener2(RegisterActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {

    }
}
