/*
 * Success handler that dismisses the progress dialog, saves the onboarding state and moves from
 * RegisterActivity2 to MainActivity.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.RegisterActivity2;

public class RegisterSuccessListener2 implements OnSuccessListener {

    public final RegisterActivity2 parent;

    public RegisterSuccessListener2(RegisterActivity2 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {

        parent.progressDialog.dismiss();

        /* Save the Users onboarding state */
        SharedPreferences sharedPreferences = parent.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // This is the same OnBoarding write of false under it that the sign-in listeners make
        // before opening MainActivity.
        editor.putBoolean("it", false);
        editor.apply();

        /* Sending the user to the main application activity */
        Intent intent = new Intent(parent, MainActivity.class);
        parent.startActivity(intent);
        // finish() closes the registration screen, so Back from MainActivity does not return to
        // it.
        parent.finish();

    }

}
