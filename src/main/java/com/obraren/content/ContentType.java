package com.obraren.content;

/** Where a content item comes from. */
public enum ContentType {
    INFO_BAIDU
}
