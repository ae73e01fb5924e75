package com.obraren.content.info;

/** What a feed item is. */
public enum InfoType {
    INFO, IMAGE, VIDEO, Ad, UNKNOWN
}
