package com.obraren.sceneadsdk.sensorsdata;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Helpers of the SDK's event properties. */
public class StatisticsDataAUtils {
    /** The device's maker. */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The screen's height in portrait, from its size in the given rotation. */
    public static int getPortraitHeight(int rotation, int width, int height) {
        return isTurned(rotation) ? width : height;
    }

    /** The screen's width in portrait, from its size in the given rotation. */
    public static int getPortraitWidth(int rotation, int width, int height) {
        return isTurned(rotation) ? height : width;
    }

    private static boolean isTurned(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /** Copies every property of from into to. */
    public static void copyProperties(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
