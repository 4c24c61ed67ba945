/*
 * Gson fills the fields from snake_case JSON keys. The Parcel constructor and writeToParcel copy
 * the same eight fields in the same order, so the object comes through a Parcel whole. Getters
 * expose the fields read-only, since there are no setters.
 */
package com.lanrovia.app.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A gift of the credit mall. Parcelable, so that it travels to the gift screens as an extra.
 */
public class GiftResponse implements Parcelable {
    @SerializedName("gift_id")
    Integer giftId;

    @SerializedName("gift_nm")
    String name;

    @SerializedName("credit")
    Integer credit;

    @SerializedName("quantity")
    Integer quantity;

    @SerializedName("image")
    String image;

    @SerializedName("description")
    String description;

    /**
     * Both dates are kept as the strings received; nothing here parses them.
     */
    @SerializedName("expire_from_dt")
    String expireFromDate;

    @SerializedName("expire_to_dt")
    String expireToDate;

    public GiftResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side but not the other shifts every later value. readValue gives back a null
     * Integer as null.
     */
    protected GiftResponse(Parcel in) {
        giftId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        credit = (Integer) in.readValue(Integer.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        image = in.readString();
        description = in.readString();
        expireFromDate = in.readString();
        expireToDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue rather than writeInt, so a null Integer is written and read back as null
        // instead of failing on unboxing; writeString likewise keeps null strings.
        dest.writeValue(giftId);
        dest.writeString(name);
        dest.writeValue(credit);
        dest.writeValue(quantity);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(expireFromDate);
        dest.writeString(expireToDate);
    }

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so 0.
        return 0;
    }

    public static final Creator<GiftResponse> CREATOR = new Creator<GiftResponse>() {
        @Override
        public GiftResponse createFromParcel(Parcel in) {
            return new GiftResponse(in);
        }

        @Override
        public GiftResponse[] newArray(int size) {
            return new GiftResponse[size];
        }
    };

    public Integer getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public Integer getCredit() {
        return credit;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getExpireFromDate() {
        return expireFromDate;
    }

    public String getExpireToDate() {
        return expireToDate;
    }
}
