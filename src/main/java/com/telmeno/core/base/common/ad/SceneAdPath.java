package com.telmeno.core.base.common.ad;

import java.io.Serializable;

/**
 * 广告的入口路径（从哪个活动入口进入），用于统计
 */
public class SceneAdPath implements Serializable {
}
