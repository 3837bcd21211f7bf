/*
 * Contract for a screen that hosts an H5 page and can be asked to close.
 */
package com.telmeno.core.base.common;

/**
 * 承载H5页面的界面
 */
public interface WebContainer {
    void close();
}
