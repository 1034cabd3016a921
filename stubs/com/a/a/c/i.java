/*
 * Stand-in for the crash-reporting core and its builder a_2, whose a is the disabled flag and
 * a() builds. It holds the flag and reports nowhere.
 */
package com.a.a.c;

public final class i {
    final boolean disabled;

    public i() {
        this(false);
    }

    i(boolean disabled) {
        this.disabled = disabled;
    }

    public static final class a_2 {
        public boolean a;

        public i a() {
            return new i(a);
        }
    }
}
