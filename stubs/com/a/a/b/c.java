/*
 * Stand-in for the crash-reporting beta kit; it reports nowhere.
 */
package com.a.a.b;

public final class c {
}
