/* Stand-in for Google Play services: the players API. */
package com.google.android.gms.games;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.Server;
import com.google.android.gms.common.api.c;

import java.util.UUID;

public final class Players {
    /** The current player's id, made once for this device's player. */
    public String a(c client) {
        SharedPreferences state = Server.of(client);
        if (!state.contains("player")) {
            state.edit().putString("player", UUID.randomUUID().toString()).commit();
        }
        return state.getString("player", null);
    }
}
