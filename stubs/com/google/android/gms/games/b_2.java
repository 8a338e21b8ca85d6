/*
 * Stand-in for Google Play services: the games API's entry points under the shrunk names the app
 * calls.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.c.m;

public final class b_2 {
    /** Leaderboards. */
    public static final m j = new m();
    /** Achievements. */
    public static final Achievements g = new Achievements();
    /** Players. */
    public static final Players o = new Players();

    private b_2() {
    }
}
