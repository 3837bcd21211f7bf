package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import com.syvetor.vipgift.StringDecryptor;

import java.io.Serializable;

public class AdResourceDto implements Serializable {
    private String adPlatform;
    private String adSourceId;
    private String adType;
    private String categoryName;
    private String clickUrl;
    private int id;
    private String launch;
    private String name;
    private String packageName;
    private String prdId;

    protected boolean canEqual(Object object) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isInstance = object instanceof AdResourceDto;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return isInstance;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        long currentTimeMillis = System.currentTimeMillis();
        if (obj == this) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772136L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
            }
            return true;
        } else if (!(obj instanceof AdResourceDto)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772136L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
            }
            return false;
        } else {
            AdResourceDto adResourceDto = (AdResourceDto) obj;
            if (!adResourceDto.canEqual(this)) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1668150772136L) {
                    System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                }
                return false;
            } else if (getId() != adResourceDto.getId()) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1668150772136L) {
                    System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                }
                return false;
            } else {
                String adPlatform = getAdPlatform();
                String adPlatform2 = adResourceDto.getAdPlatform();
                if (adPlatform != null ? !adPlatform.equals(adPlatform2) : adPlatform2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                String adSourceId = getAdSourceId();
                String adSourceId2 = adResourceDto.getAdSourceId();
                if (adSourceId != null ? !adSourceId.equals(adSourceId2) : adSourceId2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                String adType = getAdType();
                String adType2 = adResourceDto.getAdType();
                if (adType != null ? !adType.equals(adType2) : adType2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                String categoryName = getCategoryName();
                String categoryName2 = adResourceDto.getCategoryName();
                if (categoryName != null ? !categoryName.equals(categoryName2) : categoryName2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                String launch = getLaunch();
                String launch2 = adResourceDto.getLaunch();
                if (launch != null ? !launch.equals(launch2) : launch2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                String name = getName();
                String name2 = adResourceDto.getName();
                if (name != null ? !name.equals(name2) : name2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                String packageName = getPackageName();
                String packageName2 = adResourceDto.getPackageName();
                if (packageName != null ? !packageName.equals(packageName2) : packageName2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                String prdId = getPrdId();
                String prdId2 = adResourceDto.getPrdId();
                if (prdId != null ? !prdId.equals(prdId2) : prdId2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                String clickUrl = getClickUrl();
                String clickUrl2 = adResourceDto.getClickUrl();
                if (clickUrl != null ? !clickUrl.equals(clickUrl2) : clickUrl2 != null) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1668150772136L) {
                        System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                    }
                    return false;
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1668150772136L) {
                    System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        long currentTimeMillis = System.currentTimeMillis();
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
        int hashCode9 = (hashCode8 * 59) + (clickUrl == null ? 43 : clickUrl.hashCode());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return hashCode9;
    }

    public void setAdPlatform(String adPlatform) {
        long currentTimeMillis = System.currentTimeMillis();
        this.adPlatform = adPlatform;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setAdSourceId(String adSourceId) {
        long currentTimeMillis = System.currentTimeMillis();
        this.adSourceId = adSourceId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setAdType(String adType) {
        long currentTimeMillis = System.currentTimeMillis();
        this.adType = adType;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setCategoryName(String categoryName) {
        long currentTimeMillis = System.currentTimeMillis();
        this.categoryName = categoryName;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setClickUrl(String clickUrl) {
        long currentTimeMillis = System.currentTimeMillis();
        this.clickUrl = clickUrl;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setId(int id) {
        long currentTimeMillis = System.currentTimeMillis();
        this.id = id;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setLaunch(String launch) {
        long currentTimeMillis = System.currentTimeMillis();
        this.launch = launch;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setName(String name) {
        long currentTimeMillis = System.currentTimeMillis();
        this.name = name;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setPackageName(String packageName) {
        long currentTimeMillis = System.currentTimeMillis();
        this.packageName = packageName;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    public void setPrdId(String prdId) {
        long currentTimeMillis = System.currentTimeMillis();
        this.prdId = prdId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
    }

    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        String result = StringDecryptor.decrypt(new byte[0], new byte[0]) + getAdPlatform() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getAdSourceId() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getAdType() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getCategoryName() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getId() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getLaunch() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getName() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getPackageName() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getPrdId() + StringDecryptor.decrypt(new byte[0], new byte[0]) + getClickUrl() + StringDecryptor.decrypt(new byte[0], new byte[0]);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return result;
    }

    public String getAdPlatform() {
        long currentTimeMillis = System.currentTimeMillis();
        String adPlatform = this.adPlatform;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return adPlatform;
    }

    public String getAdSourceId() {
        long currentTimeMillis = System.currentTimeMillis();
        String adSourceId = this.adSourceId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return adSourceId;
    }

    public String getAdType() {
        long currentTimeMillis = System.currentTimeMillis();
        String adType = this.adType;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return adType;
    }

    public String getCategoryName() {
        long currentTimeMillis = System.currentTimeMillis();
        String categoryName = this.categoryName;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return categoryName;
    }

    public int getId() {
        long currentTimeMillis = System.currentTimeMillis();
        int id = this.id;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return id;
    }

    public String getLaunch() {
        long currentTimeMillis = System.currentTimeMillis();
        String launch = this.launch;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return launch;
    }

    public String getName() {
        long currentTimeMillis = System.currentTimeMillis();
        String name = this.name;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return name;
    }

    public String getPackageName() {
        long currentTimeMillis = System.currentTimeMillis();
        String packageName = this.packageName;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return packageName;
    }

    public String getPrdId() {
        long currentTimeMillis = System.currentTimeMillis();
        String prdId = this.prdId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return prdId;
    }

    public String getClickUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String clickUrl = this.clickUrl;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772136L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[0], new byte[0]));
        }
        return clickUrl;
    }
}
