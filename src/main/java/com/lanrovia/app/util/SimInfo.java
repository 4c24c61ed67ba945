/*
 * Reads the first SIM's subscriber id, device id and line-1 number through TelephonyManager, and
 * the same three for a second active subscription when there is one. Nothing is read until load()
 * runs, so before that every getter returns null.
 */
package com.lanrovia.app.util;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.lanrovia.app.log.Logger;

import java.util.List;

/**
 * The device's SIM cards: subscriber id (IMSI), device id (IMEI) and phone number of the first
 * SIM, and of a second one on a dual-SIM phone.
 */
public class SimInfo {
    private final Context context;
    private String subscriberId;
    private String deviceId;
    private String phoneNumber;
    private String subscriberId2;
    private String deviceId2;
    private String phoneNumber2;

    public SimInfo(Context context) {
        this.context = context;
    }

    public void load() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The reads run in order inside one try. A SecurityException, thrown when the app
            // lacks phone-state permission, leaves the failing field and every later one null,
            // while earlier fields keep their values.
            subscriberId = telephony.getSubscriberId();
            deviceId = telephony.getDeviceId();
            phoneNumber = telephony.getLine1Number();
            List<SubscriptionInfo> subscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            // The list can be null. Only the entry at index 1 is read, so a third active
            // subscription is never looked at.
            if (subscriptions != null && subscriptions.size() > 1) {
                TelephonyManager second = telephony.createForSubscriptionId(subscriptions.get(1).getSubscriptionId());
                subscriberId2 = second.getSubscriberId();
                deviceId2 = second.getDeviceId();
                phoneNumber2 = second.getLine1Number();
            }
        } catch (SecurityException e) {
            Logger.error(SimInfo.class.getName(), e);
        }
    }

    /** Whether a second SIM was found: the phone is dual-SIM. */
    public boolean isDualSim() {
        // This rests only on subscriberId2, so a second subscription whose subscriber id comes
        // back null counts as single-SIM.
        return subscriberId2 != null;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSubscriberId2() {
        return subscriberId2;
    }

    public String getDeviceId2() {
        return deviceId2;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }
}
