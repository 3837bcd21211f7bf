/*
 * Plain holder whose title field supplies the title bar text.
 */
package com.syvetor.business.activity;

/**
 * 标题栏配置，为null时不显示标题栏
 */
public class TitleBarOptions {

    public String title;

    public TitleBarOptions() {
    }
}
