/*
 * Dialog button handler that only cancels the dialog it was clicked in.
 */
package app.rewards;

import android.content.DialogInterface;

import com.ralnorex.growfy.PrivacyPolicy;

public class PrivacyCancelListener implements DialogInterface.OnClickListener {
    public PrivacyCancelListener(PrivacyPolicy policy) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
