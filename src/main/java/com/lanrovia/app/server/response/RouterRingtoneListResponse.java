/*
 * Holds a success flag and the list of RingtoneResponse entries; neither field has a key
 * annotation, so a deserializer matches them by field name.
 */
package com.lanrovia.app.server.response;

import java.util.List;

/**
 * 铃音列表
 */
public class RouterRingtoneListResponse {
    /**
     * 铃音列表
     */
    List<RingtoneResponse> ringtones;
    boolean success;

    /**
     * 铃音列表
     */
    public List<RingtoneResponse> getRingtones() {
        return ringtones;
    }

    public void setRingtones(List<RingtoneResponse> ringtones) {
        this.ringtones = ringtones;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
