/*
 * Gson-mapped credit transaction: trans_nm and trans_dt fill transName and datetime, the date
 * stays an unparsed string, and credit binds under its own field name.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class CreditTransactionResponse {
    @SerializedName("trans_nm")
    String transName;
    @SerializedName("trans_dt")
    String datetime;
    Integer credit;

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }
}
