/*
 * Stand-in for the crash-reporting beta kit; it reports nowhere.
 */
package com.crashlytics.android.beta;

public final class Beta {
}
