/* Stand-in for Google Play services: a result's status; i is its code, 0 for success. */
package com.google.android.gms.common.api;

public final class Status {
    public final int i;

    public Status(int code) {
        i = code;
    }
}
