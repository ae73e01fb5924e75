package com.obraren.content.model;

/** A content source's config: the feed's app id at its network. */
public class ContentConfig {
    public String sourceId;

    public ContentConfig(String sourceId) {
        this.sourceId = sourceId;
    }
}
