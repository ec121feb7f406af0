/*
 * Dismisses the more sheet, then opens an email chooser for feedback with the subject Growfy and a
 * body holding a device-info footer. The footer lists OS, OS version, app versionName, brand,
 * model and manufacturer, read from PackageManager and Build.
 */
package app.rewards;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ralnorex.growfy.MainActivity;

public class EmailFeedbackClickListener implements View.OnClickListener{
    
    public final MainActivity activity;
    public final BottomSheetDialog dialog;

    public EmailFeedbackClickListener(MainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Stays null if the package lookup fails, so EXTRA_TEXT is then null.
        String myInfo = null;
        String packageName = activity.getPackageName();

        try {
            final String appBuild,os,osVersion,brand,model,manufacturer;
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName,0);
            appBuild = packageInfo.versionName;
            os = "Android ";
            osVersion = Build.VERSION.RELEASE;
            brand = Build.BRAND;
            model = Build.MODEL;
            manufacturer = Build.MANUFACTURER;


            // The text opens with two newlines and a dotted separator, then one label-and-value
            // line per field.
            myInfo =
                    "\n\n............................" + "\n"+
                            "Don't remove this information" + "\n"
                            + " Device OS: " + os + "\n"
                            + " Device Os version: " + osVersion + "\n"
                            + " App Version: " + appBuild + "\n"
                            + " Device Brand: " + brand + "\n"
                            + " Device Model: " + model + "\n"
                            + " Device Manufacturer: " + manufacturer;
        } catch (PackageManager.NameNotFoundException e) {
            // The mail is then sent without device info.
        }
        // ACTION_SENDTO with a bare mailto: URI is matched by email apps; the recipient goes into
        // EXTRA_EMAIL as a one-element array.
        Intent intent=new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT,"Growfy");
        intent.putExtra(Intent.EXTRA_TEXT, myInfo);
        // createChooser shows the picker titled Email via on every send.
        activity.startActivity(Intent.createChooser(intent, "Email via"));
    }
}
