/*
 * Failure handler for RegisterActivity2 that ignores its activity argument and the exception,
 * taking no action at all.
 */
package app.rewards;

import com.google.android.gms.tasks.OnFailureListener;

import com.ralnorex.growfy.RegisterActivity2;

public class RegisterSilentFailureListener implements OnFailureListener {

    public RegisterSilentFailureListener(RegisterActivity2 activity) {

    }

    @Override
    public void onFailure(Exception e) {


    }

}
