/*
 * Shows the uid, name, email and date_time string extras from the launching intent and lets the
 * user copy the uid. The copy label and the surrounding row run identical handlers. Each puts the
 * uid view's current text on the clipboard under the label "ReferLink" and confirms with a toast,
 * so a change to one handler belongs in both.
 */
package com.ralnorex.growfy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.earnify.earnmoney.growfy.R;

public class UserInfo extends AppCompatActivity {
    public TextView uidview;

    public ClipboardManager clipboardManager;
    public ClipData clipData;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Status bar styling is applied only on API 23 (M) and newer; older devices keep the
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.user_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Obtained once from the application context and reused by both copy handlers.
        clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and the matching TextView then shows no
        // text.
        String uid = intent.getStringExtra("uid");
        String name = intent.getStringExtra("name");
        String email = intent.getStringExtra("email");
        String date = intent.getStringExtra("date_time");
        uidview = findViewById(R.id.uid);
        TextView username = findViewById(R.id.name);
        TextView mail = findViewById(R.id.email);
        TextView dateTimeview = findViewById(R.id.date_time);

        uidview.setText(uid);
        username.setText(name);
        mail.setText(email);
        dateTimeview.setText(date);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView copy = findViewById(R.id.ttc);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the text shown on screen at click time, which is the uid extra set above.
                String text = uidview.getText().toString();
                clipData = ClipData.newPlainText("ReferLink",text);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(UserInfo.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        // The row copies the same text as the label, so a tap anywhere on it has the same effect.
        RelativeLayout relativeLayout = findViewById(R.id.ll);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = uidview.getText().toString();
                clipData = ClipData.newPlainText("ReferLink",text);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(UserInfo.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
