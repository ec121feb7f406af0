package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import c.b.a.a.g.c_2;

import com.ralnorex.growfy.MainActivity;

public class RegisterSuccessListener3 implements c_2 {
    public final GoogleSignInListener holder;

    public RegisterSuccessListener3(GoogleSignInListener holder) {
        this.holder = holder;
    }

    @Override
    public void a(Object o) {
        holder.activity.progressDialog.dismiss();
        SharedPreferences preferences = holder.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("it", false);
        editor.apply();
        Intent intent = new Intent(holder.activity, MainActivity.class);
        holder.activity.startActivity(intent);
        holder.activity.finish();


    }
}
