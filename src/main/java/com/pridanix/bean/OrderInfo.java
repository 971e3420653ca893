/*
 * Holds the game's order id, goods name and amount as an immutable Parcelable passed to
 * RechargeActivity. That screen shows the name and amount and sends all three as cp_order_id,
 * goods_name and amount.
 */
package com.pridanix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {

    /**
     * amount stays a String, so a value such as 6.00 reaches the label, the query and the
     * signature exactly as given.
     */
    private final String cpOrderId, goodsName, amount;

    public OrderInfo(String cpOrderId, String goodsName, String amount) {
        this.cpOrderId = cpOrderId;
        this.goodsName = goodsName;
        this.amount = amount;
    }

    public String getCpOrderId() { return cpOrderId; }
    public String getGoodsName() { return goodsName; }
    public String getAmount() { return amount; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match createFromParcel, which reads the three strings left to
        // right into the constructor.
        dest.writeString(cpOrderId);
        dest.writeString(goodsName);
        dest.writeString(amount);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) { return new OrderInfo(in.readString(), in.readString(), in.readString()); }

        @Override
        public OrderInfo[] newArray(int size) { return new OrderInfo[size]; }
    };
}
