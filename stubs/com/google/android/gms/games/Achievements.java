/* Stand-in for Google Play services: the achievements API. */
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Server;
import com.google.android.gms.common.api.c;

public final class Achievements {
    /** Unlocks an achievement. */
    public void a(c client, String id) {
        Server.of(client).edit().putBoolean("unlocked/" + id, true).commit();
    }

    /** Records progress; callers pass running totals, so the progress never goes down. */
    public void a(c client, String id, int steps) {
        SharedPreferences state = Server.of(client);
        if (steps > state.getInt("steps/" + id, 0)) {
            state.edit().putInt("steps/" + id, steps).commit();
        }
    }

    /** The achievements screen. */
    public Intent a(c client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }
}
