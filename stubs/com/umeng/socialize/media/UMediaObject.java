package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's media base type (the SDK is not served): what a share carries besides text.
 */
public abstract class UMediaObject {

    public void setThumb(UMImage thumb) {
    }
}
