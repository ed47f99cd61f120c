// Stand-in for Google Mobile Ads' AdListener (not served here): no ad ever loads, so no callback fires.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
