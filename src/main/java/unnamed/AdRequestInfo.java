/*
 * Holds a server-bidding request in public fields with no logic: a list of positions, each with
 * platform, id and size, plus the app, the device with its nested ids, and an extra id block.
 */
package unnamed;

import java.util.List;

/** A server-bidding ad request: the positions with their size, the app, the device and its ids. */
public class AdRequestInfo {
    /**
     * One Source for each position asked for in the request.
     */
    public List<Source> sourceList;
    public App app;
    public Device device;
    public ApiBuyoffer api_buyoffer;

    public static class Source {
        public String platform;
        public String posId;
        public Size size;

        public static class Size {
            public int width;
            public int height;
        }
    }

    public static class App {
        public String appKey;
        public String packageName;
        public String appName;
    }

    public static class Device {
        public String ua;
        public int width;
        public int height;
        public int network;
        public String hd;
        public QueryId query_id;
        public String brand;
        public String models;
        public String mnc;
        public String mcc;
        public String osv;
        public String dua;
        /**
         * Nested under the device's own field, also named device, and holds oaid and androidId.
         */
        public DeviceIds device;

        public static class QueryId {
            public String appversion;
        }

        public static class DeviceIds {
            public String oaid;
            public String androidId;
        }
    }

    public static class ApiBuyoffer {
        public String caid;
    }
}
