package com.lanrovia.app.server.response;

public class PckgAnZhuangResponse {
    String pckg_nm;
    /**
     * The id and both counts start at 0. The setters store any int, negatives included, without
     * checking.
     */
    int pckg_id = 0;
    int chenggongCount = 0;
    int shibaiCount = 0;

    public String getPckg_nm() {
        return pckg_nm;
    }

    public void setPckg_nm(String pckg_nm) {
        this.pckg_nm = pckg_nm;
    }

    public int getPckg_id() {
        return pckg_id;
    }

    public void setPckg_id(int pckg_id) {
        this.pckg_id = pckg_id;
    }

    public int getChenggongCount() {
        return chenggongCount;
    }

    public void setChenggongCount(int chenggongCount) {
        this.chenggongCount = chenggongCount;
    }

    public int getShibaiCount() {
        return shibaiCount;
    }

    public void setShibaiCount(int shibaiCount) {
        this.shibaiCount = shibaiCount;
    }
}
