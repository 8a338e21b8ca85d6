/*
 * Stand-in for Google Play services: the games API's entry points under the shrunk names the app
 * calls. The API and scope are the very objects of Games.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.c.m;

public final class b_2 {
    public static final Api c_3 = Games.API;
    public static final Scope b = Games.SCOPE_GAMES;
    /** Leaderboards. */
    public static final m j = new m();
    /** Achievements. */
    public static final Achievements g = new Achievements();
    /** Players. */
    public static final Players o = new Players();

    private b_2() {
    }
}
