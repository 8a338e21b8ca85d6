/* Stand-in for Google Play services: its precondition check, under the shrunk name the app calls. */
package com.google.android.gms.common.internal;

public final class c {
    private c() {
    }

    public static void a(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
