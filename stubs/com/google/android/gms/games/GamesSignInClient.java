package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/*
 * Stand-in for Play Games Services v2's GamesSignInClient (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in:
 * both the check and a sign-in answer not authenticated.
 */
public class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(false));
    }

    public Task<AuthenticationResult> signIn() {
        return Tasks.forResult(new AuthenticationResult(false));
    }
}
