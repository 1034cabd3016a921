/*
 * Stand-in for the ad banner view; there is no ad network here. Loading a request shows a plain
 * placeholder banner and reports through the listener that it loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the request: shows the placeholder and tells the listener it loaded. */
    public void loadAd(AdRequest request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        if (listener != null) {
            // The listener is called at once, on the caller's thread, whereas the real AdView
            // fetches an ad over the network and reports later.
            listener.onAdLoaded();
        }
    }
}
