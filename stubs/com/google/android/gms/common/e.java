/* Stand-in for Google Play services: their availability and error dialogs, under the shrunk name the app calls. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class e {
    private e() {
    }

    /** The services' availability code: this stand-in is always there, so 0. */
    public static int a(Context context) {
        return 0;
    }

    /** The dialog for an availability code, none for 0. */
    public static Dialog a(int code, Activity activity, int requestCode) {
        if (code == 0) {
            return null;
        }
        return new AlertDialog.Builder(activity).setMessage("Servicios de Google Play: error " + code).create();
    }
}
