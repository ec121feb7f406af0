package com.ralnorex.growfy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.earnify.earnmoney.growfy.R;

/** Privacy policy screen, opened from the "more" sheet (PrivacyPolicyClickListener). */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout privacy_policy: the text of R.string.privacy_policy_text in R.id.privacy_text
        setContentView(R.layout.privacy_policy);
    }
}
