/*
 * Stand-in for the crash-reporting answers kit; it reports nowhere.
 */
package com.crashlytics.android.answers;

public final class Answers {
}
