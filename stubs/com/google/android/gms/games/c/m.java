/*
 * Stand-in for Google Play services: the leaderboards API, under the shrunk names the app calls,
 * with its loaded scores (a) and their buffer, entries and players.
 */
package com.google.android.gms.games.c;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Server;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.f;
import com.google.android.gms.games.b_2;

import java.util.ArrayList;
import java.util.List;

public final class m {

    /** Loads the current player's own score on a leaderboard: one entry, or none before a submit. */
    public PendingResult b(c client, String id) {
        List<Entry> entries = new ArrayList<>();
        if (!client.i()) {
            return new PendingResult(new a(ConnectionResult.SIGN_IN_REQUIRED, entries));
        }
        SharedPreferences state = Server.of(client);
        if (state.contains("score/" + id)) {
            entries.add(new Entry(state.getLong("score/" + id, 0), new Player(b_2.o.a(client))));
        }
        return new PendingResult(new a(0, entries));
    }

    /** Submits a score; the leaderboard keeps the higher one. */
    public void a(c client, String id, long score) {
        SharedPreferences state = Server.of(client);
        if (!state.contains("score/" + id) || score > state.getLong("score/" + id, 0)) {
            state.edit().putLong("score/" + id, score).commit();
        }
    }

    /** The screen of one leaderboard. */
    public Intent a(c client, String id) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", id);
    }

    /** The screen of all leaderboards. */
    public Intent a(c client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    /** Loaded scores. */
    public static final class a implements f {
        private final Status status;
        private final Buffer buffer;

        public a(int code, List<Entry> entries) {
            status = new Status(code);
            buffer = new Buffer(entries);
        }

        @Override
        public Status e() {
            return status;
        }

        public Buffer b() {
            return buffer;
        }
    }

    public static final class Buffer {
        private final List<Entry> entries;

        Buffer(List<Entry> entries) {
            this.entries = entries;
        }

        /** The number of entries. */
        public int b() {
            return entries.size();
        }

        public Entry b(int index) {
            return entries.get(index);
        }

        /** Releases the entries. */
        public void c() {
            entries.clear();
        }
    }

    public static final class Entry {
        private final long score;
        private final Player player;

        Entry(long score, Player player) {
            this.score = score;
            this.player = player;
        }

        /** The raw score. */
        public long e() {
            return score;
        }

        /** The player holding it. */
        public Player j() {
            return player;
        }
    }

    public static final class Player {
        private final String id;

        Player(String id) {
            this.id = id;
        }

        /** The player's id. */
        public String b() {
            return id;
        }
    }
}
