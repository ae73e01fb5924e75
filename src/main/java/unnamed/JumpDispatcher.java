package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Opens jump data (a route uri, or a web address) handed over by a notification, the server or the debug panel.
 */
public class JumpDispatcher {

    public static void dispatch(String jumpData, Context context) {
        if (TextUtils.isEmpty(jumpData) || context == null) {
            return;
        }
        try {
            jump(jumpData, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jump(String jumpData, final Context context) {
        if (TextUtils.isEmpty(jumpData)) {
            return;
        }
        final Uri uri = Uri.parse(jumpData.trim());
        Postcard postcard = ARouterFacade.getInstance().build(uri);
        postcard.navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                // no route for it: a web address goes to the browser
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    CleanActionHelper.startActivitySafely(context, intent);
                }
            }
        });
    }
}
