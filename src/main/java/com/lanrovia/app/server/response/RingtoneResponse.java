/*
 * Describes one ringtone: Gson fills the ID, name, special, singer, image and file path from JSON,
 * while downloadFileName, size, downState and playState hold per-item state with starting values.
 * The class keeps its implicit no-argument constructor, so Gson runs the field initializers, and
 * size, downState and playState keep their defaults unless the JSON supplies those keys.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class RingtoneResponse {


    @SerializedName("ringtone_id")
    Integer ringtoneId;

    @SerializedName("ringtone_nm")
    String ringtoneNm;

    String special;

    String singer;

    String image;

    /**
     * 铃音URL
     */
    @SerializedName("file_path")
    String filePath;

    // 下载后保存的文件名。
    String downloadFileName;

    /**
     * Stored as text rather than a number, starting as 0B until a setter replaces it.
     */
    String size = "0B";

    /**
     * Starts at 1, while playState starts at 0; setters may change either one independently.
     */
    int downState = 1;

    int playState = 0;

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public Integer getRingtoneId() {
        return ringtoneId;
    }

    public void setRingtoneId(Integer ringtoneId) {
        this.ringtoneId = ringtoneId;
    }

    public String getRingtoneNm() {
        return ringtoneNm;
    }

    public void setRingtoneNm(String ringtoneNm) {
        this.ringtoneNm = ringtoneNm;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
