/* Stand-in for Google Play services: a result that a callback receives once it is set. */
package com.google.android.gms.common.api;

public final class PendingResult {
    private final f result;

    public PendingResult(f result) {
        this.result = result;
    }

    /** Sets the callback, which gets the result on the main thread. */
    public void a(final g callback) {
        Server.post(() -> callback.a(result));
    }
}
