/*
 * Stand-in for the ad listener: a() loaded, a(int) failed with a code, b(), c() and d() the other
 * ad events. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
