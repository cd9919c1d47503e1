/*
 * Gives empty bodies for g's four callbacks and for a(c) and e(c), so a subclass overrides only
 * those it needs.
 */
package com.facebook.ads;

public abstract class b_2 implements g, n {
    public void a(c ad, e adError) {
    }

    public void a(c ad) {
    }

    public void b(c ad) {
    }

    public void d(c ad) {
    }

    public void c(c ad) {
    }

    public void e(c ad) {
    }
}
