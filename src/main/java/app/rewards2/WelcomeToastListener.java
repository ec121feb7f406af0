package app.rewards2;

import android.widget.Toast;

/** Shows a welcome toast. */
public class WelcomeToastListener implements c.b.a.a.g.c_2 {

    public final RewardFragment fragment;

    public WelcomeToastListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        Void unused = (Void) o;
        Toast.makeText(fragment.getActivity(), "Welcome", Toast.LENGTH_SHORT).show();
    }
}
