// Stand-in for Google Mobile Ads (not served by any registry here): plain, nothing is ever loaded or shown.
package com.google.android.gms.ads.initialization;

/**
 * An empty class here; the library's is an interface that reports each adapter's status.
 */
public class InitializationStatus {
}
