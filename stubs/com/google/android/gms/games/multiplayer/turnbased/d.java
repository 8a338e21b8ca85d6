/* Stand-in for Google Play services: the turn-based matches API and its result, under the shrunk names the app calls. */
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Server;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.f;
import com.google.android.gms.games.multiplayer.c.Buffer;

public final class d {

    /** Loads the player's matches in the given turn statuses (1 is the player's turn). */
    public PendingResult a(c client, int[] statuses) {
        if (!client.i()) {
            return new PendingResult(new a(ConnectionResult.SIGN_IN_REQUIRED, new Response(null)));
        }
        SharedPreferences state = Server.of(client);
        int count = 0;
        for (int status : statuses) {
            count += state.getInt("matches/" + status, 0);
        }
        return new PendingResult(new a(0, new Response(new Buffer(count))));
    }

    /** Loaded matches. */
    public static final class a implements f {
        private final Status status;
        private final Response response;

        a(int code, Response response) {
            status = new Status(code);
            this.response = response;
        }

        @Override
        public Status e() {
            return status;
        }

        public Response b() {
            return response;
        }

        /** Releases the matches. */
        public void a() {
            response.b = null;
        }
    }

    public static final class Response {
        /** The matches, or null when none were loaded. */
        public Buffer b;

        Response(Buffer matches) {
            b = matches;
        }
    }
}
