/*
 * Pairs an image string with a nested GiftResponse read from the gift key. The gift is Parcelable,
 * but this wrapper is not.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class PurchaseRecommendResponse {
    @SerializedName("image")
    String image;

    @SerializedName("gift")
    GiftResponse gift;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public GiftResponse getGift() {
        return gift;
    }

    public void setGift(GiftResponse gift) {
        this.gift = gift;
    }
}
