/*
 * One chargeable item mapped from item_id, item_nm and amount. All three are nullable, so an
 * absent key gives null, and any arithmetic on amount must check it before unboxing.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class ChargeItemResponse {
    @SerializedName("item_id")
    Integer itemId;

    @SerializedName("item_nm")
    String itemName;

    @SerializedName("amount")
    Integer amount;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
