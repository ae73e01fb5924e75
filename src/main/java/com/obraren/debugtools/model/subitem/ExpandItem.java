/*
 * Pairs a display title with a value of type T for choice lists.
 */
package com.obraren.debugtools.model.subitem;

/**
 * 可选值列表中的一项：显示的标题和它代表的数据
 */
public interface ExpandItem<T> {

    String showTitle();

    T data();
}
