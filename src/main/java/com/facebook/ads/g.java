/*
 * Declares four callbacks that each receive a c; the first also receives an e.
 */
package com.facebook.ads;

public interface g {
    void a(c ad, e adError);

    void b(c ad);

    void c(c ad);

    void d(c ad);
}
