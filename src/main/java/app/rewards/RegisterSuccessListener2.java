package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.RegisterChainHolder;

public class RegisterSuccessListener2 implements OnSuccessListener {

    public final RegisterChainHolder parent;

    public RegisterSuccessListener2(RegisterChainHolder parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {

        parent.chain.link.outer.middle.owner.progressDialog.dismiss();

        /* Save the Users onboarding state */
        SharedPreferences sharedPreferences = parent.chain.link.outer.middle.owner.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("it", false);
        editor.apply();

        /* Sending the user to the main application activity */
        Intent intent = new Intent(parent.chain.link.outer.middle.owner, MainActivity.class);
        parent.chain.link.outer.middle.owner.startActivity(intent);
        parent.chain.link.outer.middle.owner.finish();

    }

}
