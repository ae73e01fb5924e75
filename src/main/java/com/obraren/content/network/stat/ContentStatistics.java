/*
 * Builder-style event report: newRequest names the event, config optionally sets the source, and
 * request23 sends it through EventTracker with the source id as property "source_id".
 */
package com.obraren.content.network.stat;

import com.obraren.content.model.ContentConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventTracker;

/** A content event (impression, click) of a source, sent through the app's event tracker. */
public final class ContentStatistics {
    private final String event;
    private ContentConfig config;

    private ContentStatistics(String event) {
        this.event = event;
    }

    public static ContentStatistics newRequest(String event) {
        return new ContentStatistics(event);
    }

    public ContentStatistics config(ContentConfig config) {
        this.config = config;
        return this;
    }

    /** Sends the event. */
    public void request23() {
        JSONObject properties = new JSONObject();
        try {
            // Without a config the value is null, and JSONObject.put with a null value removes the
            // key, so the event goes out with no properties.
            properties.put("source_id", config != null ? config.sourceId : null);
        } catch (JSONException ignored) {
        }
        EventTracker.getInstance().track(event, properties);
    }
}
