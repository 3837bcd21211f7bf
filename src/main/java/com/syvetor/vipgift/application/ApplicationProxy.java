package com.syvetor.vipgift.application;

/**
 * 各进程的 Application 初始化代理
 */
public interface ApplicationProxy {

    void init();
}
