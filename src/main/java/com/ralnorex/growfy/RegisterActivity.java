package com.ralnorex.growfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.rewards.RegisterFailureListener;
import app.rewards.RegisterFailureListener2;
import app.rewards.RegisterGoogleSignInListener;
import app.rewards.RegisterSuccessListener;

import c.b.a.a.g.e_2;
import c.b.b.m.m;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;

import com.earnify.earnmoney.growfy.R;

/**
 * The registration screen that OnBoardingScreenActivity opens with the referrer extras
 * ("referrerId", "ir"). It is RegisterActivity2 with the referrer stored in the new user's record,
 * the welcome coins in place of a guest's coins, and the referrer credited once the user is registered.
 */
public class RegisterActivity extends RegisterActivity2 {

    @Override
    public void onCreate(Bundle bundle) {
        referrerId = getIntent().getStringExtra("referrerId");
        referred = getIntent().getBooleanExtra("ir", false);
        super.onCreate(bundle);
        // Welcome coins of a new user, as the Google sign-ups on the launcher's path store
        coins = 5000;
        lifeTimeCoins = 5000;
        // "Already registered" opens the login screen that reads the same referrer extras
        findViewById(R.id.reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("referrerId", referrerId);
                intent.putExtra("ir", referred);
                startActivity(intent);
            }
        });
    }

    @Override
    public void checkGoogleAccount(Task<SignInMethodQueryResult> methodsTask, String idToken) {
        methodsTask.addOnCompleteListener(new RegisterGoogleSignInListener(this, idToken));
        methodsTask.addOnFailureListener(new RegisterFailureListener2(this));
    }

    @Override
    public void saved(e_2<Void> task) {
        task.d(new RegisterSuccessListener(this)).c(new RegisterFailureListener(this));
    }
}
