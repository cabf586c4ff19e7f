package com.callazo.wanka.model.bean;

import java.io.Serializable;

/**
 * The splash ad the user tapped, handed to MainActivity. tag is "title_gone" or "title_visible" for the web page's title bar.
 */
public class AdBean implements Serializable {
    private long id;
    private String name;
    private String url;
    private String tag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
