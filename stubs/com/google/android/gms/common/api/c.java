/*
 * Stand-in for Google Play services: the API client, under the shrunk name the app calls. It
 * connects when the player is signed in and otherwise reports "sign-in required" to its failure
 * listeners.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class c {

    /** Connection callbacks: a(Bundle) on connection, a(int) when it is suspended. */
    public interface b {
        void a(Bundle connectionHint);

        void a(int cause);
    }

    /** Told when a connection fails. */
    public interface c_2 {
        void a(ConnectionResult result);
    }

    /** The client's builder. */
    public static final class a {
        private final Context context;
        private final List<b> callbacks = new ArrayList<>();
        private final List<c_2> failureListeners = new ArrayList<>();

        public a(Context context) {
            this.context = context;
        }

        public a a(b callback) {
            callbacks.add(callback);
            return this;
        }

        public a a(c_2 listener) {
            failureListeners.add(listener);
            return this;
        }

        /** The games API is the only one this stand-in serves, so asking for it changes nothing. */
        public a a(Api api) {
            return this;
        }

        /** The games scope is the only one this stand-in grants. */
        public a a(Scope scope) {
            return this;
        }

        public c b() {
            return new c(context, callbacks, failureListeners);
        }
    }

    final Context context;
    private final List<b> callbacks;
    private final List<c_2> failureListeners;
    private boolean connected;

    c(Context context, List<b> callbacks, List<c_2> failureListeners) {
        this.context = context;
        this.callbacks = callbacks;
        this.failureListeners = failureListeners;
    }

    /** Connects; a client that is already connected stays as it is. */
    public void e() {
        if (connected) {
            return;
        }
        if (Server.of(context).getBoolean("signedIn", false)) {
            connected = true;
            for (final b callback : callbacks) {
                Server.post(() -> callback.a((Bundle) null));
            }
        } else {
            for (final c_2 listener : failureListeners) {
                Server.post(() -> listener.a(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED)));
            }
        }
    }

    /** Disconnects. */
    public void g() {
        connected = false;
    }

    /** Whether the client is connected. */
    public boolean i() {
        return connected;
    }
}
