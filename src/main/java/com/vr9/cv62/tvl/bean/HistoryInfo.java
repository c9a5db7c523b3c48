package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One beat of the bar: num is its index as a string, tone 2 stress, 1 bass, 3 none.
 */
public class HistoryInfo extends LitePalSupport {

    private int tone;
    private String num;

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
