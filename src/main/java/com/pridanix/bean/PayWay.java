/*
 * Describes one payment option: the channel sent as pay_channel, the label shown on its button,
 * and the method that chooses between Alipay and web pay.
 */
package com.pridanix.bean;

public class PayWay {

    private final String payChannel, name, paymentMethod;

    public PayWay(String payChannel, String name, String paymentMethod) {
        this.payChannel = payChannel;
        this.name = name;
        this.paymentMethod = paymentMethod;
    }

    public String getPayChannel() { return payChannel; }
    public String getName() { return name; }
    public String getPaymentMethod() { return paymentMethod; }
}
