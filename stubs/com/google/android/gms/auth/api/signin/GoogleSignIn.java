package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for Google sign-in (a sign-in service, not rebuilt here): the sign-in screen answers with the account that a run or test sets; with none, sign-in fails. */
public class GoogleSignIn {
    private static GoogleSignInAccount signedInAccount;

    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }

    public static Intent getSignInIntent(Activity activity) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // Ignores data; the real call reads its result there.
        return new GoogleSignInResult(signedInAccount);
    }
}
