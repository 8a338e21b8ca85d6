package com.brivovia.rummy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;

/**
 * Dialogs of the sign-in flow on the records screen.
 */
public final class DialogHelper {

    /**
     * The request code of the sign-in resolution, the one that records1.onActivityResult handles.
     */
    static final int RC_SIGN_IN = 9001;

    private DialogHelper() {
    }

    /**
     * Starts the resolution of a failed connection and returns true. When it cannot be started
     * the client connects again, and when there is none the services' error dialog, or one with
     * the fallback text, is shown; both return false.
     */
    public static boolean resolveConnectionFailure(Activity activity, com.google.android.gms.common.api.c apiClient,
            ConnectionResult result, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, RC_SIGN_IN);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution is gone, so a new connection attempt brings a fresh one.
                apiClient.e();
                return false;
            }
        }
        Dialog errorDialog = com.google.android.gms.common.e.a(result.getErrorCode(), activity, RC_SIGN_IN);
        if (errorDialog == null) {
            errorDialog = makeSimpleDialog(activity, fallbackErrorMessage);
        }
        errorDialog.show();
        return false;
    }

    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }
}
