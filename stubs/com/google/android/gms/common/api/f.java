/* Stand-in for Google Play services: a result, under the shrunk name the app calls. */
package com.google.android.gms.common.api;

public interface f {
    /** The result's status. */
    Status e();
}
