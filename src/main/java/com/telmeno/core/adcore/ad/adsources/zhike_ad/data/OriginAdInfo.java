package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import com.syvetor.vipgift.StringDecryptor;

import java.io.Serializable;

public class OriginAdInfo implements Serializable {

    private int adPlacement;
    private String adSource;
    private String ad_source_id;
    private int ad_style;
    private String adType;

    protected boolean canEqual(Object o) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isOriginAdInfo = o instanceof OriginAdInfo;
        // Elapsed-time guard; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772138L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return isOriginAdInfo;
    }

    @Override
    public boolean equals(Object o) {
        long currentTimeMillis = System.currentTimeMillis();
        if (o == this) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        if (!(o instanceof OriginAdInfo)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        OriginAdInfo info = (OriginAdInfo) o;
        if (!info.canEqual(this)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (getAdPlacement() != info.getAdPlacement()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (getAd_style() != info.getAd_style()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String adSource = getAdSource();
        String otherAdSource = info.getAdSource();
        if (adSource == null ? otherAdSource != null : !adSource.equals(otherAdSource)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String ad_source_id = getAd_source_id();
        String other_ad_source_id = info.getAd_source_id();
        if (ad_source_id == null ? other_ad_source_id != null : !ad_source_id.equals(other_ad_source_id)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String adType = getAdType();
        String otherAdType = info.getAdType();
        if (adType == null ? otherAdType != null : !adType.equals(otherAdType)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public int hashCode() {
        long currentTimeMillis = System.currentTimeMillis();
        int result = (getAdPlacement() + 59) * 59 + getAd_style();
        String adSource = getAdSource();
        result = result * 59 + (adSource == null ? 43 : adSource.hashCode());
        String ad_source_id = getAd_source_id();
        result = result * 59 + (ad_source_id == null ? 43 : ad_source_id.hashCode());
        String adType = getAdType();
        result = result * 59 + (adType != null ? adType.hashCode() : 43);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772138L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setAdPlacement(int adPlacement) {
        long currentTimeMillis = System.currentTimeMillis();
        this.adPlacement = adPlacement;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setAdSource(String adSource) {
        long currentTimeMillis = System.currentTimeMillis();
        this.adSource = adSource;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setAdType(String adType) {
        long currentTimeMillis = System.currentTimeMillis();
        this.adType = adType;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setAd_source_id(String ad_source_id) {
        long currentTimeMillis = System.currentTimeMillis();
        this.ad_source_id = ad_source_id;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setAd_style(int ad_style) {
        long currentTimeMillis = System.currentTimeMillis();
        this.ad_style = ad_style;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        String text = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getAdPlacement()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + getAdSource()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + getAd_source_id()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + getAd_style() + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + getAdType() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772138L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return text;
    }

    public int getAdPlacement() {
        long currentTimeMillis = System.currentTimeMillis();
        int adPlacement = this.adPlacement;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return adPlacement;
    }

    public String getAdSource() {
        long currentTimeMillis = System.currentTimeMillis();
        String adSource = this.adSource;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return adSource;
    }

    public String getAd_source_id() {
        long currentTimeMillis = System.currentTimeMillis();
        String ad_source_id = this.ad_source_id;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return ad_source_id;
    }

    public int getAd_style() {
        long currentTimeMillis = System.currentTimeMillis();
        int ad_style = this.ad_style;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return ad_style;
    }

    public String getAdType() {
        long currentTimeMillis = System.currentTimeMillis();
        String adType = this.adType;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return adType;
    }
}
