/*
 * Carries the source details of one ad: placement and style numbers plus source name, source id
 * and type strings, set and read through plain accessors. equals and hashCode use the same five
 * fields through the same getters, so objects that are equal always hash alike, and toString lists
 * those fields in the same order.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import com.syvetor.vipgift.StringDecryptor;

import java.io.Serializable;

public class OriginAdInfo implements Serializable {

    private int adPlacement;
    private String adSource;
    private String ad_source_id;
    private int ad_style;
    private String adType;

    /**
     * Checked on the other object in equals, so a subclass overriding this can decline equality
     * with a base instance and keep the relation symmetric.
     */
    protected boolean canEqual(Object o) {
        return o instanceof OriginAdInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OriginAdInfo)) {
            return false;
        }
        OriginAdInfo info = (OriginAdInfo) o;
        if (!info.canEqual(this)) {
            return false;
        }
        // Both int fields are checked before any string, so objects that differ in placement or
        // style are rejected without string comparisons.
        if (getAdPlacement() != info.getAdPlacement()) {
            return false;
        }
        if (getAd_style() != info.getAd_style()) {
            return false;
        }
        String adSource = getAdSource();
        String otherAdSource = info.getAdSource();
        // The null-safe pattern counts two null values as equal and never calls equals on null; it
        // repeats for the source id and type.
        if (adSource == null ? otherAdSource != null : !adSource.equals(otherAdSource)) {
            return false;
        }
        String ad_source_id = getAd_source_id();
        String other_ad_source_id = info.getAd_source_id();
        if (ad_source_id == null ? other_ad_source_id != null : !ad_source_id.equals(other_ad_source_id)) {
            return false;
        }
        String adType = getAdType();
        String otherAdType = info.getAdType();
        if (adType == null ? otherAdType != null : !adType.equals(otherAdType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds both ints in first, then each string's hash or 43 for null, multiplying by 59 at
        // each step. With placement 2, style 3 and all strings null: (2+59)*59+3 = 3602, then
        // 212561, 12541142 and finally 739927421.
        int result = (getAdPlacement() + 59) * 59 + getAd_style();
        String adSource = getAdSource();
        result = result * 59 + (adSource == null ? 43 : adSource.hashCode());
        String ad_source_id = getAd_source_id();
        result = result * 59 + (ad_source_id == null ? 43 : ad_source_id.hashCode());
        String adType = getAdType();
        // The flipped conditional still adds 43 only when adType is null.
        result = result * 59 + (adType != null ? adType.hashCode() : 43);
        return result;
    }

    public void setAdPlacement(int adPlacement) {
        this.adPlacement = adPlacement;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAd_source_id(String ad_source_id) {
        this.ad_source_id = ad_source_id;
    }

    public void setAd_style(int ad_style) {
        this.ad_style = ad_style;
    }

    @Override
    public String toString() {
        // Interleaves decoded separator text with placement, source, source id, style and type, in
        // that order, ending with one more decoded piece.
        String text = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getAdPlacement()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + getAdSource()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + getAd_source_id()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + getAd_style() + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + getAdType() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return text;
    }

    public int getAdPlacement() {
        return adPlacement;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAd_source_id() {
        return ad_source_id;
    }

    public int getAd_style() {
        return ad_style;
    }

    public String getAdType() {
        return adType;
    }
}
