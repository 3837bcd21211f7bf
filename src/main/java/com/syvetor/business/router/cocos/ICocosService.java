package com.syvetor.business.router.cocos;

/**
 * Cocos 引擎服务
 */
public interface ICocosService {

    /**
     * 在 Cocos 引擎中执行脚本
     */
    void evaluateScript(String js);
}
