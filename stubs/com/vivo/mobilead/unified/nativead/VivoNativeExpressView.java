/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** The native ad's placeholder view: green, with a word on it. */
public class VivoNativeExpressView extends TextView {
    public VivoNativeExpressView(Context context) {
        super(context);
        setText("Native ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(46, 125, 50));
        setPadding(40, 60, 40, 60);
    }
}
