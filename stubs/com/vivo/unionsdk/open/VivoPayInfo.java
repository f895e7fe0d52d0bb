/*
 * Stand-in for the vivo union SDK (sign-in and billing, not served by any registry): only what
 * VivoUnionHelper and its example call. It logs what it is given and takes no real payment.
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    final String cpOrderNumber;
    final String orderAmount;

    public VivoPayInfo(String cpOrderNumber, String orderAmount) {
        this.cpOrderNumber = cpOrderNumber;
        this.orderAmount = orderAmount;
    }

    @Override
    public String toString() {
        return "order " + cpOrderNumber + ", amount " + orderAmount;
    }
}
