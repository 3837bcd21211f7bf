package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's UMWeb (the SDK is not served): a web link to share with title and description.
 */
public class UMWeb extends UMediaObject {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
