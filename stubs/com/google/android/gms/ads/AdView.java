// Stand-in for Google Mobile Ads' AdView (not served here): declared by the app, never shown.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the library's AdView.
 */
public final class AdView {
}
