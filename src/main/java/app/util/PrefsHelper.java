package app.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Small shared helpers of the screens and listeners: the preferences editor of a fragment,
 * the coin and lifetime-coin write, builders, the points text, the dialog set-up and the
 * database reference after a map entry. Each body is the inline code its callers stand beside.
 */
public class PrefsHelper {

    /** The editor of the fragment's activity's preferences file {@code name}. */
    public static SharedPreferences.Editor editPrefs(Fragment fragment, String name, int mode) {
        return fragment.getActivity().getSharedPreferences(name, mode).edit();
    }

    /** Writes the new coin total and the lifetime total raised by {@code added}, and applies. */
    public static void saveCoins(int lifeTime, int added, SharedPreferences.Editor editor,
                                 String coinKey, int coins, String lifeTimeKey) {
        editor.putInt(coinKey, coins);
        editor.putInt(lifeTimeKey, lifeTime + added);
        editor.apply();
    }

    /** A builder that starts with {@code text}. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Appends the formatted number and the suffix to {@code builder} and returns the text. */
    public static String formatPoints(DecimalFormat format, int value, StringBuilder builder, String suffix) {
        return builder.append(format.format(value)).append(suffix).toString();
    }

    /** Sets the dialog's layout and cancel flags; returns its window. */
    public static Window setDialogContent(Dialog dialog, int layout, boolean cancelable, boolean cancelOnTouchOutside) {
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog.getWindow();
    }

    /** Puts {@code value} under {@code key} in {@code map} and returns the database reference of {@code path}. */
    public static DatabaseReference putAndGetReference(Object value, Map<String, Object> map, String key, String path) {
        map.put(key, value);
        return FirebaseDatabase.getInstance().getReference(path);
    }
}
