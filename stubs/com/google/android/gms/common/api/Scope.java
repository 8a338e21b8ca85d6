/* Stand-in for Google Play services: the games scope that a client asks for. */
package com.google.android.gms.common.api;

public final class Scope {
}
