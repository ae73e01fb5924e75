package c.x.s;

/** The SDK's in-app guide module; its log tag prefixes the tags of the SDK's reports. */
public final class InsideGuideService {
    public static final String TAG = "InsideGuide";

    private InsideGuideService() {
    }
}
