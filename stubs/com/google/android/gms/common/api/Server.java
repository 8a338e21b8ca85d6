/*
 * Stand-in for Google Play services, which the registry does not serve: what the games service
 * would hold for the one local player. It is kept in a preferences file of its own, so it lasts
 * across the app's screens as a server's would. Keys: "signedIn", "player", "score/<leaderboard>",
 * "unlocked/<achievement>", "steps/<achievement>", "matches/<turn status>" and "invitations".
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class Server {

    private Server() {
    }

    public static SharedPreferences of(Context context) {
        return context.getApplicationContext().getSharedPreferences("play_games_stand_in", Context.MODE_PRIVATE);
    }

    public static SharedPreferences of(c client) {
        return of(client.context);
    }

    /** The service answers on the main thread, after the call that asked has returned. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
