package com.google.android.gms.auth.api.signin;

/** Stand-in for Google sign-in's result (a sign-in service, not rebuilt here): successful when it holds an account. */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * The real result checks its status.
     */
    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }
}
