package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for Umeng share's ShareContent (the SDK is not served): the media of one share.
 */
public class ShareContent {

    public UMediaObject mMedia;

    public ShareContent() {
    }
}
