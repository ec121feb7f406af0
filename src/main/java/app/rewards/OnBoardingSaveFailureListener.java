package app.rewards;

import android.widget.Toast;

import com.ralnorex.growfy.OnBoardingScreenActivity;

public class OnBoardingSaveFailureListener implements c.b.a.a.g.b_2 {
    public final OnBoardingScreenActivity parent;

    public OnBoardingSaveFailureListener(OnBoardingScreenActivity activity) {
        this.parent = activity;
    }
    @Override
    public void a(Exception e) {
        parent.progressDialog.dismiss();
        Toast.makeText(parent,
                "Failure: ",
                Toast.LENGTH_SHORT).show();
    }
}
