/*
 * Stand-in for Firebase Auth: accounts held in memory for this process, keyed by email.
 * - createUserWithEmailAndPassword creates a password account and signs it in; fails when the email is taken.
 * - signInWithEmailAndPassword signs in with the right password; a wrong password or unknown email fails.
 * - fetchSignInMethodsForEmail gives the sign-in methods of the email: none, "password" and/or "google.com";
 *   like the service, it fails for a badly formed email (here: one without '@').
 * - sendPasswordResetEmail accepts a request for a known email and fails for an unknown one.
 * - signInWithCredential signs in the account a Google credential names (its id token is the account's email),
 *   creating it when new.
 * getCurrentUser() is the signed-in user (null when nobody is signed in). Uids are "uid1", "uid2", ... in order
 * of creation. Every call returns a task completed at once; its listeners run on the main looper.
 */
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    private Account newAccount(String email) {
        created++;
        Account account = new Account(new FirebaseUser("uid" + created));
        accounts.put(email, account);
        return account;
    }

    private Task<Object> signIn(Account account) {
        currentUser = account.user;
        return Tasks.forResult(account.user);
    }

    public Task<Object> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        Account account = newAccount(email);
        account.password = password;
        account.methods.add(PASSWORD);
        return signIn(account);
    }

    public Task<Object> signInWithEmailAndPassword(String email, String password) {
        Account account = accounts.get(email);
        if (account == null || account.password == null || !account.password.equals(password)) {
            return Tasks.forException(new Exception("The email address or the password is wrong."));
        }
        return signIn(account);
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        if (!email.contains("@")) {
            return Tasks.forException(new Exception("The email address is badly formatted."));
        }
        Account account = accounts.get(email);
        return Tasks.forResult(new SignInMethodQueryResult(account == null ? new ArrayList<>() : new ArrayList<>(account.methods)));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email)) {
            return Tasks.forException(new Exception("There is no account with this email address."));
        }
        return Tasks.forResult(null);
    }

    public Task<Object> signInWithCredential(AuthCredential credential) {
        String email = credential instanceof GoogleAuthCredential ? ((GoogleAuthCredential) credential).idToken : null;
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new Exception("The credential names no account."));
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
}
