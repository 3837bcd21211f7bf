/*
 * Holds one ad resource record: an int id and nine string properties, set through setters and read
 * through getters, with no constructor logic or validation. equals and hashCode use the same ten
 * fields in the same order, so records with equal values match as map keys or set members.
 * Changing a field after a record is stored in a hash-based collection changes its hash. canEqual
 * lets a subclass refuse equality with this class, and Serializable allows standard Java
 * serialization.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import com.syvetor.vipgift.StringDecryptor;

import java.io.Serializable;

public class AdResourceDto implements Serializable {
    private String adPlatform;
    private String adSourceId;
    private String adType;
    private String categoryName;
    private String clickUrl;
    /**
     * The only primitive field, so it defaults to 0 until setId runs and is compared with !=
     * rather than equals.
     */
    private int id;
    private String launch;
    private String name;
    private String packageName;
    private String prdId;

    /**
     * equals calls this on the other object, so a subclass that overrides it to require its own
     * type makes both a.equals(b) and b.equals(a) return false. Without it, the two calls could
     * disagree.
     */
    protected boolean canEqual(Object object) {
        return object instanceof AdResourceDto;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof AdResourceDto)) {
            return false;
        } else {
            AdResourceDto adResourceDto = (AdResourceDto) obj;
            // The check runs on the argument, not on this, so a stricter subclass on either side
            // can veto the match.
            if (!adResourceDto.canEqual(this)) {
                return false;
            } else if (getId() != adResourceDto.getId()) {
                return false;
            } else {
                String adPlatform = getAdPlatform();
                String adPlatform2 = adResourceDto.getAdPlatform();
                // Null-safe comparison, repeated for each string field: two nulls count as equal,
                // and one null against a value returns false.
                if (adPlatform != null ? !adPlatform.equals(adPlatform2) : adPlatform2 != null) {
                    return false;
                }
                String adSourceId = getAdSourceId();
                String adSourceId2 = adResourceDto.getAdSourceId();
                if (adSourceId != null ? !adSourceId.equals(adSourceId2) : adSourceId2 != null) {
                    return false;
                }
                String adType = getAdType();
                String adType2 = adResourceDto.getAdType();
                if (adType != null ? !adType.equals(adType2) : adType2 != null) {
                    return false;
                }
                String categoryName = getCategoryName();
                String categoryName2 = adResourceDto.getCategoryName();
                if (categoryName != null ? !categoryName.equals(categoryName2) : categoryName2 != null) {
                    return false;
                }
                String launch = getLaunch();
                String launch2 = adResourceDto.getLaunch();
                if (launch != null ? !launch.equals(launch2) : launch2 != null) {
                    return false;
                }
                String name = getName();
                String name2 = adResourceDto.getName();
                if (name != null ? !name.equals(name2) : name2 != null) {
                    return false;
                }
                String packageName = getPackageName();
                String packageName2 = adResourceDto.getPackageName();
                if (packageName != null ? !packageName.equals(packageName2) : packageName2 != null) {
                    return false;
                }
                String prdId = getPrdId();
                String prdId2 = adResourceDto.getPrdId();
                if (prdId != null ? !prdId.equals(prdId2) : prdId2 != null) {
                    return false;
                }
                String clickUrl = getClickUrl();
                String clickUrl2 = adResourceDto.getClickUrl();
                if (clickUrl != null ? !clickUrl.equals(clickUrl2) : clickUrl2 != null) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from 1*59 + id, then for each string multiplies by 59 and adds its hashCode, or
        // 43 when it is null. For example, id 2 gives 61; a null adPlatform then gives 61*59+43 =
        // 3642. Overflow wraps silently in int arithmetic. Field order matches equals, so equal
        // records hash alike.
        int id = getId() + 59;
        String adPlatform = getAdPlatform();
        int hashCode = (id * 59) + (adPlatform == null ? 43 : adPlatform.hashCode());
        String adSourceId = getAdSourceId();
        int hashCode2 = (hashCode * 59) + (adSourceId == null ? 43 : adSourceId.hashCode());
        String adType = getAdType();
        int hashCode3 = (hashCode2 * 59) + (adType == null ? 43 : adType.hashCode());
        String categoryName = getCategoryName();
        int hashCode4 = (hashCode3 * 59) + (categoryName == null ? 43 : categoryName.hashCode());
        String launch = getLaunch();
        int hashCode5 = (hashCode4 * 59) + (launch == null ? 43 : launch.hashCode());
        String name = getName();
        int hashCode6 = (hashCode5 * 59) + (name == null ? 43 : name.hashCode());
        String packageName = getPackageName();
        int hashCode7 = (hashCode6 * 59) + (packageName == null ? 43 : packageName.hashCode());
        String prdId = getPrdId();
        int hashCode8 = (hashCode7 * 59) + (prdId == null ? 43 : prdId.hashCode());
        String clickUrl = getClickUrl();
        return (hashCode8 * 59) + (clickUrl == null ? 43 : clickUrl.hashCode());
    }

    /**
     * Setters store the argument as given, including null, which equals and hashCode both
     * tolerate.
     */
    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * Any int is accepted; there is no range check.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    @Override
    public String toString() {
        // Concatenates the getter values in the order adPlatform, adSourceId, adType,
        // categoryName, id, launch, name, packageName, prdId, clickUrl. This places id fifth,
        // unlike equals and hashCode. Each value is surrounded by strings returned from
        // StringDecryptor.decrypt, which is called eleven times per call. Null fields print as
        // "null" through string concatenation.
        return StringDecryptor.decrypt(new byte[0], new byte[0]) + getAdPlatform() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getAdSourceId() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getAdType() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getCategoryName() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getId() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getLaunch() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getName() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getPackageName() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getPrdId() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getClickUrl() + StringDecryptor.decrypt(new byte[0], new byte[0]);
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getAdType() {
        return adType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns 0 for a record whose id was never set, which equals then treats like any other id.
     */
    public int getId() {
        return id;
    }

    public String getLaunch() {
        return launch;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPrdId() {
        return prdId;
    }

    /**
     * Compared last in equals and folded last into hashCode, even though the field is declared
     * fifth.
     */
    public String getClickUrl() {
        return clickUrl;
    }
}
