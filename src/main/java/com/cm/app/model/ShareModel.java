/*
 * Holds the title, text, image address and page address of one share; each field starts null and
 * stays so until its setter is called.
 */
package com.cm.app.model;

/**
 * 类描述：分享内容
 */
public class ShareModel {
    private String title;
    private String content;
    private String imageUrl;
    private String webUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
