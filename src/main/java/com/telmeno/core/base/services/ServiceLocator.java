/*
 * Lazily builds one service per interface class, initialises it with the application and caches it
 * in a static map; create maps each known interface to its implementation.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.syvetor.business.utils.AppContextHolder;
import com.telmeno.core.support.commonsdk.aliapi.AliLoginService;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseService;
import unnamed.IModuleService;

/**
 * 模块服务的查找：每个服务接口一个单例实现，创建时初始化；没有实现的用接口里的EmptyService
 */
public class ServiceLocator {
    private static final Map<Class<?>, BaseService> SERVICES = new HashMap<>();

    /**
     * The service is cached only after init returns, so if create or init throws, nothing is
     * stored and the next call retries.
     */
    public static synchronized <T extends IModuleService> T get(Class<T> clazz) {
        BaseService service = SERVICES.get(clazz);
        if (service == null) {
            service = create(clazz);
            service.init((Application) AppContextHolder.getContext().getApplicationContext());
            SERVICES.put(clazz, service);
        }
        return clazz.cast(service);
    }

    /**
     * Any other interface throws IllegalArgumentException, which passes out through get.
     */
    private static BaseService create(Class<?> clazz) {
        if (clazz == IAliLoginService.class) {
            return new AliLoginService();
        }
        if (clazz == IUserService.class) {
            return new UserService();
        }
        if (clazz == ITuiaAdService.class) {
            return new ITuiaAdService.EmptyService();
        }
        throw new IllegalArgumentException("no service for " + clazz.getName());
    }
}
