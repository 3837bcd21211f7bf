/*
 * One selectable option: its data value and the label it is listed by.
 */
package com.telmeno.core.debugtools.model.subitem;

/**
 * 下拉选择的一个选项
 */
public interface ExpandItem<T> {
    T data();

    String showTitle();
}
