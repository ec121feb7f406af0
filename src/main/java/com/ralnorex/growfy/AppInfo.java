package com.ralnorex.growfy;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.earnify.earnmoney.growfy.R;

/** App info screen, opened from the "more" sheet (AppInfoClickListener): the app's name and version. */
public class AppInfo extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout app_info: R.id.app_name shows R.string.app_name
        setContentView(R.layout.app_info);
        TextView version = findViewById(R.id.app_version);
        try {
            version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
    }
}
