/*
 * Stand-in for the crash-reporting answers kit; it reports nowhere.
 */
package com.a.a.a;

public final class a_2 {
}
