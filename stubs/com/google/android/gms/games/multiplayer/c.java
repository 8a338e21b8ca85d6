/* Stand-in for Google Play services: the invitations API and its result, under the shrunk names the app calls. */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Server;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;

public final class c {

    /** Loads the invitations waiting for the player. */
    public PendingResult a(com.google.android.gms.common.api.c client) {
        if (!client.i()) {
            return new PendingResult(new a(ConnectionResult.SIGN_IN_REQUIRED, null));
        }
        return new PendingResult(new a(0, new Buffer(Server.of(client).getInt("invitations", 0))));
    }

    /** Loaded invitations. */
    public static final class a implements f {
        private final Status status;
        private Buffer buffer;

        a(int code, Buffer buffer) {
            status = new Status(code);
            this.buffer = buffer;
        }

        @Override
        public Status e() {
            return status;
        }

        public Buffer b() {
            return buffer;
        }

        /** Releases the invitations. */
        public void a() {
            buffer = null;
        }
    }

    /** A count of invitations or matches. */
    public static final class Buffer {
        private final int count;

        public Buffer(int count) {
            this.count = count;
        }

        /** The number of invitations or matches. */
        public int b() {
            return count;
        }
    }
}
