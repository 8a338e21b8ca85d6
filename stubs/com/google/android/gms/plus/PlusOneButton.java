/* Stand-in for Google Play services: the +1 button, under the shrunk names the app calls. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {
    /** The url that a +1 is for. */
    public String a;
    /** The request code its page is started for. */
    public int b_3;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /** Sets the button up: a tap then opens the url's page for the request code. */
    public void a(final Context context) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(a)), b_3);
            }
        });
    }
}
