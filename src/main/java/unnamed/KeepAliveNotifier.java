/*
 * Builds and refreshes a custom foreground notification for a keep-alive service. For type 1, the
 * layout shows the user's coin balance, fetched now and then every two minutes. Otherwise it shows
 * a title, message, button text and an icon downloaded from a URL. After each update the
 * keep-alive service is started again with the current notification. A click refreshes the coins
 * for type 1, then opens a target, hands the URL to a listener or launches the app, and records an
 * event. remoteViews and foregroundNotification are static and replaced on every showNotification
 * call, so timers and callbacks use whichever values were set last.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class KeepAliveNotifier {

    /**
     * The single instance, created lazily by getInstance.
     */
    private static KeepAliveNotifier instance;

    private static RemoteViews remoteViews;

    private static ForegroundNotification foregroundNotification;

    private static boolean running;

    /**
     * This is the application context, so the long-lived singleton keeps no reference to the
     * caller's Activity.
     */
    private Context context;

    private KeepAliveNotifier(Context context){
        this.context = context.getApplicationContext();

    }

    public static KeepAliveNotifier getInstance(Context context){
        // Only the first caller's context is kept; contexts passed in later calls are ignored.
        if (instance == null){

            synchronized (KeepAliveNotifier.class){
                if (instance == null){
                    instance = new KeepAliveNotifier(context);
                }
            }

        }
        return instance;
    }

    /**
     * Fetches user info from the network. On success it writes the formatted coin text into the
     * title view and restarts keep-alive so the notification shows the new text. A failure, a null
     * bean or a null coin object leaves everything unchanged. This relies on remoteViews already
     * being set by showNotification.
     */
    private void updateCoinText(){

        ServiceLocator.getService(IUserService.class).getUserInfoFromNet(new ResultCallback4<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {

                if (userInfoBean != null && userInfoBean.getUserCoin() != null){
                    String text = String.format(StringDecoder.decode(""), userInfoBean.getUserCoin().getCoin());
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    // The colour span starts one character after the first match of the marker
                    // text and runs to the end of the string. If the marker is missing, indexOf
                    // gives -1 and the whole text is coloured.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.notification_number_color)), text.indexOf(StringDecoder.decode("")) + 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    remoteViews.setTextViewText(R.id.tv_title, spannableStringBuilder);

                    startKeepLive();
                }

            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    /**
     * Starts the keep-alive service with the current foreground notification.
     */

    private void startKeepLive(){
        // Each call passes the current static foregroundNotification, so changes made to
        // remoteViews show up on restart. The working and stop callbacks do nothing.
        KeepLive.startWork(SceneAdSdk.getApplication(), KeepLive.RunMode.ROGUE, foregroundNotification, new KeepLiveListener() {
            @Override
            public void onWorking() {

            }

            @Override
            public void onStop() {

            }
        });
    }

    public void showNotification(NotificationBean notificationBean, NoticeActions.JumpListener jumpListener){


        // Uses the configured keep-alive small icon when params exist and it is positive;
        // otherwise it uses the app's own icon id.
        int smallIcon = SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getKeepLiveNoticeSmallIcon() > 0
                ? SceneAdSdk.getParams().getKeepLiveNoticeSmallIcon() : AppUtils2.getAppIconId(context, context.getPackageName());

        // Title and text are left empty because the visible content comes from the custom
        // RemoteViews attached below.
        foregroundNotification = new ForegroundNotification(
                "",
                "",
                smallIcon,
                new NotificationClickListener() {
                    @Override
                    public void onNotificationClick(Context context, Intent intent) {

                        // Any exception in the click handler is swallowed. A jump that throws
                        // therefore also skips the event tracking below it.
                        try {
                            if (notificationBean.getNbarObject().getType() == 1){
                                updateCoinText();
                                if (!running){
                                    onStop2();
                                }
                            }

                            // Jump type 1 with a non-empty URL dispatches that URL. Type 2 passes
                            // the URL, even an empty one, to the listener if there is one. Any
                            // other case, including type 1 with an empty URL, launches the app's
                            // launch activity.
                            if (notificationBean.getNbarObject().getJumpType() == 1 && !TextUtils.isEmpty(notificationBean.getNbarObject().getJumpUrl())){
                                IntentHelper.dispatchLaunchJson(context, notificationBean.getNbarObject().getJumpUrl());
                            }else if (notificationBean.getNbarObject().getJumpType() == 2){

                                if (jumpListener != null)
                                    jumpListener.onJump(notificationBean.getNbarObject().getJumpUrl());

                            }else {
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                // NEW_TASK is required because the click context may not be an
                                // Activity.
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(launchIntent);
                            }
                            Map<String, Object> params = new HashMap<>();

                            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            params.put(StringDecoder.decode(""), notificationBean.getNbarObject().getType());

                            EventTracker.getInstance().track(StringDecoder.decode(""), new JSONObject(params));

                        }catch (Exception e){

                        }

                    }

                }
        );

        // Each call creates a fresh layout and replaces the static one that timers and image
        // callbacks write into.
        remoteViews = new RemoteViews(context.getPackageName(),R.layout.sceneadsdk_notification_style_1);
        if (notificationBean.getNbarObject().getType() == 1){
            remoteViews.setImageViewResource(R.id.iv_icon, smallIcon);

            // Runs at once and then every 120000 ms (1000 * 60 * 2). Each run refreshes the coin
            // text, which in turn restarts keep-alive.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    updateCoinText();

                    if (!running){
                        onStop2();
                    }
                }
            },0 ,1000 * 60 * 2);
        }else {
            remoteViews.setTextViewText(R.id.tv_title, notificationBean.getNbarObject().getTitle());
            remoteViews.setTextViewText(R.id.tv_message       , notificationBean.getNbarObject().getContent());
            remoteViews.setTextViewText(R.id.tv_btn      , notificationBean.getNbarObject().getBtnText());
            final int iconRes = smallIcon;
            // The new ImageView is only a load target; the result is used through the listener
            // callbacks.
            ImageLoaderHolder.getInstance().displayImage(notificationBean.getNbarObject().getIconUrl(), new ImageView(context), DisplayOptions.create(), new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // On failure or cancel, the small icon stands in for the downloaded one.
                    remoteViews.setImageViewResource(R.id.iv_icon, iconRes);

                    startKeepLive();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Bitmap copy = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    remoteViews.setImageViewBitmap(R.id.iv_icon, copy);

                    startKeepLive();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    remoteViews.setImageViewResource(R.id.iv_icon, iconRes);

                    startKeepLive();

                }
            });
        }

        // The layout is attached before the first start so that start already shows it. For the
        // icon path, the load callbacks start keep-alive again once the icon is known.
        foregroundNotification.contentView(remoteViews);

        startKeepLive();

        // Records one event for every notification shown, with the notification type as a
        // parameter.
        Map<String, Object> params = new HashMap<>();

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), notificationBean.getNbarObject().getType());

        EventTracker.getInstance().track(StringDecoder.decode(""), new JSONObject(params));

    }

    private void onStop2() {
    }

}
