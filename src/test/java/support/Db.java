package support;

import static support.MainScreen.idle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.Model.Earn;

/** Reads and seeds the database stand-in. */
public final class Db {

    private Db() {
    }

    /** What a value listener on {@code path} sees once the main looper has run. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] seen = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return seen[0];
    }

    /** The plain value at {@code path}: Long, String, Map, ... or null. */
    public static Object value(String path) {
        return read(path).getValue();
    }

    /** The user's Earn record as the database holds it now. */
    public static Earn user(String uid) {
        return read("User/" + uid).getValue(Earn.class);
    }

    /** Creates and signs in the account {@code email} (password secret1); returns its uid. */
    public static String signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** A rule refuses writes and transactions at and under {@code path} ("Permission denied"). */
    public static void refuseWritesUnder(String path) {
        com.google.firebase.database.DatabaseReference.writeFailure = new Exception("Permission denied");
        com.google.firebase.database.DatabaseReference.writeFailurePath = path;
    }

    /** Stores the User record of {@code uid}; referredBy null: not referred. */
    public static void seed(String uid, int coins, int lifeTimeEarning, String referredBy) {
        Earn earn = new Earn();
        earn.setCoins(coins);
        earn.setLifeTimeEarning(lifeTimeEarning);
        earn.setReferred(referredBy != null);
        earn.setReferredBy(referredBy);
        FirebaseDatabase.getInstance().getReference("User").child(uid).setValue(earn);
    }

    /** Signs in ann@mail.test (uid1) with a full profile: Ann, created Jan 02, 2024 at 10:00 AM. */
    public static void ann() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@mail.test", "secret1");
        Earn earn = new Earn();
        earn.setName("Ann");
        earn.setEmail("ann@mail.test");
        earn.setDate("Jan 02, 2024");
        earn.setTime("10:00 AM");
        FirebaseDatabase.getInstance().getReference("User").child("uid1").setValue(earn);
    }
}
