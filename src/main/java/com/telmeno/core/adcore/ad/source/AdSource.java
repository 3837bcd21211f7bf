/*
 * Names an ad platform by a type string; PLACEHOLDER is the shared instance AdWorker attaches to
 * each ad it loads.
 */
package com.telmeno.core.adcore.ad.source;

/**
 * 广告源（广告平台）
 */
public class AdSource {
    /**
     * 占位广告源（stubs.ad.PlaceholderAdSource）
     */
    public static final AdSource PLACEHOLDER = new AdSource("placeholder");

    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
