package com.vr9.cv62.tvl.bean;

/**
 * A page of a pager: a picture (resource src or address uri), a title and a text.
 */
public class ProBean {

    private int src;
    private String title;
    private String content;
    private String uri;

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
