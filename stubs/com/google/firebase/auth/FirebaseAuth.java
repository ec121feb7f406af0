/*
 * Stand-in for Firebase Auth (FirebaseAuth, readable class with the obfuscated members the app calls):
 * accounts held in memory for this process, keyed by email.
 * - c(email, password) creates a password account and signs it in; fails when the email is taken.
 * - g(email, password) signs in with the right password; a wrong password or unknown email fails.
 * - d(email) gives the sign-in methods of the email: none, "password" and/or "google.com"; like the service,
 *   it fails for a badly formed email (here: one without '@').
 * - e(email) accepts a password-reset request for a known email and fails for an unknown one.
 * - f(credential) / signInWithCredential(credential) signs in the account a Google credential names
 *   (its id token is the account's email), creating it when new.
 * The signed-in user is field f, the same value getCurrentUser() returns (null when nobody is signed in;
 * a test may set f = null to sign out). Uids are "uid1", "uid2", ... in order of creation.
 * Every call returns a c.b.a.a.g.e_2 completed at once; its listeners run on the main looper.
 */
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c.b.a.a.g.e_2;
import c.b.b.m.m;

public class FirebaseAuth {

    private static final String PASSWORD = "password";
    private static final String GOOGLE = "google.com";

    private static FirebaseAuth instance;

    private static class Account {
        final FirebaseUser user;
        String password;
        final List<String> methods = new ArrayList<>();

        Account(FirebaseUser user) {
            this.user = user;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private int created;

    /** the signed-in user; getCurrentUser() */
    public FirebaseUser f;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return f;
    }

    private Account newAccount(String email) {
        created++;
        Account account = new Account(new FirebaseUser("uid" + created));
        accounts.put(email, account);
        return account;
    }

    private e_2<Object> signIn(Account account) {
        f = account.user;
        return e_2.forResult(account.user);
    }

    /** createUserWithEmailAndPassword(email, password) */
    public e_2<Object> c(String email, String password) {
        if (accounts.containsKey(email)) {
            return e_2.forException(new Exception("The email address is already in use by another account."));
        }
        Account account = newAccount(email);
        account.password = password;
        account.methods.add(PASSWORD);
        return signIn(account);
    }

    /** signInWithEmailAndPassword(email, password) */
    public e_2<Object> g(String email, String password) {
        Account account = accounts.get(email);
        if (account == null || account.password == null || !account.password.equals(password)) {
            return e_2.forException(new Exception("The email address or the password is wrong."));
        }
        return signIn(account);
    }

    /** fetchSignInMethodsForEmail(email) */
    public e_2<m> d(String email) {
        if (!email.contains("@")) {
            return e_2.forException(new Exception("The email address is badly formatted."));
        }
        Account account = accounts.get(email);
        return e_2.forResult(new m(account == null ? new ArrayList<>() : new ArrayList<>(account.methods)));
    }

    /** sendPasswordResetEmail(email) */
    public e_2<Void> e(String email) {
        if (!accounts.containsKey(email)) {
            return e_2.forException(new Exception("There is no account with this email address."));
        }
        return e_2.forResult(null);
    }

    /** signInWithCredential(credential) */
    public e_2<Object> f(AuthCredential credential) {
        String email = credential instanceof GoogleAuthCredential ? ((GoogleAuthCredential) credential).idToken : null;
        if (email == null || email.isEmpty()) {
            return e_2.forException(new Exception("The credential names no account."));
        }
        Account account = accounts.get(email);
        if (account == null) {
            account = newAccount(email);
        }
        if (!account.methods.contains(GOOGLE)) {
            account.methods.add(GOOGLE);
        }
        return signIn(account);
    }

    public com.google.android.gms.tasks.Task<Object> createUserWithEmailAndPassword(String email, String password) {
        return c(email, password);
    }

    public com.google.android.gms.tasks.Task<Object> signInWithEmailAndPassword(String email, String password) {
        return g(email, password);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public com.google.android.gms.tasks.Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        return (e_2) d(email);
    }

    public com.google.android.gms.tasks.Task<Void> sendPasswordResetEmail(String email) {
        return e(email);
    }

    public com.google.android.gms.tasks.Task<Object> signInWithCredential(AuthCredential credential) {
        return f(credential);
    }
}
