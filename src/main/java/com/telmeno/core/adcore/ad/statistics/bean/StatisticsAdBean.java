package com.telmeno.core.adcore.ad.statistics.bean;

import java.io.Serializable;

/**
 * 广告统计数据，随广告计划一起传递，用于上报点击、安装
 */
public class StatisticsAdBean implements Serializable {
}
