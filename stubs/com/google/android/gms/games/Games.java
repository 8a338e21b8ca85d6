/* Stand-in for Google Play services: the games API's entry points. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.multiplayer.c;
import com.google.android.gms.games.multiplayer.turnbased.d;

public final class Games {
    /**
     * Stub builders ignore this; the real client registers this API to connect.
     */
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final d TurnBasedMultiplayer = new d();
    public static final c Invitations = new c();

    private Games() {
    }
}
