package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** A handler of the SDK's launch JSON (web pages, ad jumps, withdraw); {@link #dispatch} offers the JSON to each in turn. */
public abstract class BaseUrlHandler {

    private static final List<BaseUrlHandler> HANDLERS =
            Arrays.asList(new WebJsonHandler(), new AdRouteHandler(), new WithdrawActionHandler());

    public boolean launchFromJson(Context context, String json) {
        return false;
    }

    public boolean handleAdJump(Context context, String json) {
        return false;
    }

    public boolean handle(Context context, String json) {
        return false;
    }

    /** Returns whether a handler took the JSON. */
    public static boolean dispatch(Context context, String json) {
        for (BaseUrlHandler handler : HANDLERS) {
            if (handler.launchFromJson(context, json) || handler.handleAdJump(context, json) || handler.handle(context, json)) {
                return true;
            }
        }
        return false;
    }
}
