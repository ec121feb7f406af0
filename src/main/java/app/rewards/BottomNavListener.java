package app.rewards;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralnorex.growfy.MainActivity;

public class BottomNavListener implements BottomNavigationView.b_2{

    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }
}
