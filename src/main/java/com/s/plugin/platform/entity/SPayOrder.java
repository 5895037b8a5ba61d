/*
 * Holds only the order id that doPayment passes to doPay.
 */
package com.s.plugin.platform.entity;

public class SPayOrder {

    public final String orderId;

    public SPayOrder(String orderId) {
        this.orderId = orderId;
    }
}
