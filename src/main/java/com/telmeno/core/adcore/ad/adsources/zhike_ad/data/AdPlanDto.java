/*
 * Holds one ad plan's fields as a serializable, JSON-mapped bean and can turn itself into an
 * encoded launch string for a download. makeDownLoadLaunch fills in a default download descriptor
 * from appName, packageName and downloadLink when none is set. It then serializes the whole object
 * with fastjson and hands that JSON to LaunchParamsEncoder.encode.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.common.CommonAdDownloadInfo;

import java.io.Serializable;

import lombok.Data;
import unnamed.LaunchParamsEncoder;

@Data
public class AdPlanDto implements Serializable {
    @JSONField(name = "planId")
    private String planId;
    @JSONField(name = "prdId")
    private String prdId;
    @JSONField(name = "adType")
    private int adType;
    @JSONField(name = "materialId")
    private String materialId;
    @JSONField(name = "creativeId")
    private String creativeId;
    @JSONField(name = "appName")
    private String appName;
    @JSONField(name = "downloadLink")
    private String downloadLink;
    @JSONField(name = "packageName")
    private String packageName;
    @JSONField(name = "adStyle")
    private int adStyle;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "icon")
    private String icon;
    @JSONField(name = "imageUrl")
    private String imageUrl;
    @JSONField(name = "remark")
    private String remark;
    @JSONField(name = "adTag")
    private String adTag;
    @JSONField(name = "")
    private double promotionPrdEcpm;
    @JSONField(name = "commonAdDownloadInfo")
    private CommonAdDownloadInfo commonAdDownloadInfo;
    @JSONField(name = "statisticsAdBean")
    private StatisticsAdBean statisticsAdBean;

    /**
     * TextUtils.isEmpty treats null and "" alike, so a plan with a link but no package name
     * returns false.
     */
    public boolean effectiveDownload() {
        return !TextUtils.isEmpty(downloadLink) && !TextUtils.isEmpty(packageName) ;
    }
    /**
     * On first call this mutates the object, storing the built descriptor so later calls reuse it;
     * a descriptor that is already set is left unchanged.
     */
    public String makeDownLoadLaunch() {
        if (commonAdDownloadInfo == null) {
            CommonAdDownloadInfo info = new CommonAdDownloadInfo();
            info.setAppName(appName);
            info.setPackageName(packageName);
            info.setNeedNotify(false);
            info.setDownloadUrl(downloadLink);
            commonAdDownloadInfo = info;
        }
        // The descriptor is assigned before serialization, so the JSON always contains it.
        return LaunchParamsEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(this));
    }
}
