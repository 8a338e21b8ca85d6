/* Stand-in for Google Play services: a result callback, under the shrunk name the app calls. */
package com.google.android.gms.common.api;

public interface g {
    void a(f result);
}
