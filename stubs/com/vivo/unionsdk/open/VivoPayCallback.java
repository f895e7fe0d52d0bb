/*
 * Stand-in for the vivo union SDK (sign-in and billing, not served by any registry): only what
 * VivoUnionHelper and its example call. It logs what it is given and takes no real payment.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    /** transNo is the order's transaction number; paid tells whether the payment went through. */
    void onVivoPayResult(String transNo, boolean paid);
}
