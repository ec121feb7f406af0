/*
 * Opens the UserInfo screen with the current user's uid and labelled name, email and signup text,
 * read from MainActivity fields at tap time.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.UserInfo;

public class UserInfoClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;

    public UserInfoClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(mainActivity, UserInfo.class);
        i.putExtra("uid", mainActivity.userId);
        i.putExtra("name", "Name - " + mainActivity.userName);
        i.putExtra("email", "Email -" + mainActivity.userEmail);
        // With a date d and a time t the extra reads "Created on - d at t"; a null field shows up
        // as the text null.
        i.putExtra("date_time", "Created on - " + mainActivity.signupDate + " at " + mainActivity.signupTime);
        mainActivity.startActivity(i);
        mainActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

}
