/*
 * Base loader for GDT ads that adds optional server-side bidding to AdLoader. Only when property
 * is 5 and biddingMode is TYPE_1 does loadAfterInit send the SDK buyer id to AdRequestService. It
 * then takes the first quoted price from the reply, along with a bid token and win and loss URLs.
 * Every other case just clears the bid state. Group comparison and the win or loss callbacks then
 * convert prices to cents, call the abstract reportWin or reportLoss, and request the matching
 * URL. Subclasses reset bid state and build reward ads through factories that pass the bid token
 * on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONObject;

/**
 * 广点通网盟广告父类(支持竞价开关)
 */
public abstract class GdtBiddingAdLoader extends AdLoader{

    /** 竞价开关 */
    public final int biddingMode = AdConfigManager.getInstance().getBiddingMode();

    /**
     * Values for biddingMode; TYPE_1 turns on the server bidding path here, and TYPE_1 and TYPE_4
     * are also passed as the rank in loss URLs.
     */
    public interface BiddingType {
        int TYPE_NONE = -1;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
    }
    
    /**
     * Activity found from the constructor's context, else the top activity; it may stay null,
     * which turns caching off.
     */
    public Activity activity;

    /**
     * 出价信息
     */
    public String bidToken;
    /**
     * Price from the server bid reply, in cents divided by 100; null until a bid arrives and again
     * after resetBidding.
     */
    public Double ecpmPrice;
    /**
     * Set only on a bidding win, while winEcpmCents holds the win price in cents that was
     * reported.
     */
    public boolean biddingWon;
    public int winEcpmCents;
    /**
     * URLs from the bid reply; each is overwritten with its substituted form when it is first
     * reported.
     */
    public String winUrl;
    public String lossUrl;

    /**
     * Tokens in the win and loss URLs that are replaced by the price in cents, the winning source
     * and the rank.
     */
    private static final String PRICE_PLACEHOLDER = StringDecoder.decode("");
    private static final String SOURCE_PLACEHOLDER = StringDecoder.decode("");
    private static final String RANK_PLACEHOLDER = StringDecoder.decode("");

    public GdtBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);

        // Fall back to the top activity when the context does not lead to one.
        if ((activity = ActivityUtils.getActivityByContext(context)) == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    public boolean isSupportCache() {
        // Caching needs an activity, so a loader built without one is never cached.
        return activity != null;
    }

    /**
     * 更新竞价cpm价格
     *
     * @param mOutBiddingType
     * @param priceDouble
     */
    public void updatePrice(int mOutBiddingType, String priceDouble) {
        // Property 5 is the bidding case. In mode TYPE_1 the stored server price is used and both
        // arguments are ignored. In other modes mOutBiddingType is a price in cents, so 150 sets
        // 1.5, while -1 leaves the price unchanged.
        if (property == 5) {
            if(biddingMode == BiddingType.TYPE_1) {
                if(ecpmPrice != null) {
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
            } else {
                if (mOutBiddingType != -1) {
                    setCurADSourceEcpmPrice(mOutBiddingType / 100d);
                }
            }
        } else {
            // The non-bidding case parses the string as the price; a null or unparseable string is
            // swallowed and leaves the price as it was.
            try {
                setCurADSourceEcpmPrice(Double.valueOf(priceDouble));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 上报竞败信息
     *
     * @param priceCents
     * @param winNetwork
     */
    public abstract void reportLoss(String winNetwork, int priceCents);

    /**
     * 上报竞价胜利信息
     */
    public abstract void reportWin();

    /**
     * 重置出价信息
     */
    public abstract void resetBiddingState();


    /**
     * 竞价失败
     *
     * @param adLoader
     */
    @Override
    public void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (property == 5) {
            // The winner's eCPM plus the configured bid offset, in cents rounded down; for example
            // 1.234 with offset 0.01 gives 1.244, then 124.4, then 124.
            int biddingLossCents = toFenWithBidOffset(adLoader.getEcpmByProperty());
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + biddingLossCents);

            // The winner's source type is mapped to the network name that both the SDK loss report
            // and the loss URL carry, with rank TYPE_1 in the URL.
            reportLoss(SourceTypeMapper.map(adLoader.getSource().getSourceType()), biddingLossCents);
            reportLossUrl(SourceTypeMapper.map(adLoader.getSource().getSourceType()), biddingLossCents, BiddingType.TYPE_1);
        }
    }

    /**
     * 竞价胜利
     *
     * @param adLoader
     */
    @Override
    public void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);
        if (property == 5) {
            biddingWon = true;


            // A null winner still reports a win, priced at the win offset alone; with offset 0.05
            // that is 5 cents.
            if (adLoader == null) {
                winEcpmCents = toFenWithWinOffset(0);
            } else {
                winEcpmCents = toFenWithWinOffset(adLoader.getEcpmByProperty());
            }

            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + winEcpmCents);
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winEcpmCents);

            reportWin();
            reportWinUrl(winEcpmCents);
        }
    }

    /**
     * 除去竞价算法后的价格，单位：分
     *
     * @param price
     * @return
     */
    private int toFenWithBidOffset(double price) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 stays exactly
        // 0.1 before the offset is added.
        BigDecimal priceBigDecimal = BigDecimal.valueOf(price).add(AdConfigManager.getInstance().getBidOffset());
        // RoundingMode.DOWN truncates toward zero, so 0.999 becomes 99 and small negative sums
        // become 0.
        return priceBigDecimal.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    /**
     * 除去竞价算法后的价格，单位：分
     *
     * @param price
     * @return
     */
    private int toFenWithWinOffset(double price) {
        // Same conversion as toFenWithBidOffset but with the win offset; this is the price sent on
        // a win.
        BigDecimal priceBigDecimal = BigDecimal.valueOf(price).add(AdConfigManager.getInstance().getWinOffset());
        return priceBigDecimal.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    /**
     * The last group loader compared in bidding mode. It is kept so that applyBidResult can repeat
     * the comparison once a bid price arrives after the group's eCPM.
     */
    private AdLoader groupLoader;

    /**
     * 竞败回调
     *
     * @param group
     */
    @Override
    public void compareGroupAdLoaderEcpm(AdLoader group) {
        // Comparing a loader with itself never counts as a loss.
        if (this == group)
            return;
        if (property == 5) {
            if(biddingMode == BiddingType.TYPE_1) {
                // The group is remembered even before a price exists; the check below is skipped
                // until ecpmPrice is set.
                groupLoader = group;
                if(ecpmPrice != null) {
                    // A tie counts as a loss: a group at 1.2 against our 1.2 drops this loader.
                    if (group.getEcpmByProperty() >= ecpmPrice) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("")
                                + getSource().getSourceType() + StringDecoder.decode("")
                                + positionId + StringDecoder.decode("") + group.getEcpmByProperty() + StringDecoder.decode("")
                                + group.getSource().getSourceType() + StringDecoder.decode("") + group.getPositionId() + StringDecoder.decode(""));

                        // Report the loss, hand over to the next loader, record the failure, and
                        // set biddingS2SFailed so that applyBidResult skips resetBiddingState.
                        biddingECPMLoss(group);
                        loadNext();
                        loadFailStat(StringDecoder.decode(""));
                        
                        biddingS2SFailed = true;
                    }
                }
            }
        }
    }
    
    @Override
    public void loadAfterInit() {
        if (property == 5) {    // 判断是否开启服务端bidding
            // biddingMode is read from the config once, when the loader is built, so this branch
            // ignores later config changes.
            if(biddingMode == BiddingType.TYPE_1) {
                //step 1 采集传回服务端的设备参数和用户参数
                String requestInfo = GDTAdSdk.getGDTAdManger().getBuyerId();

                //step 2 上报请求参数，获得竞价token
                AdRequestService.getInstance().postAdRequest(getGdtAppId(), positionId, requestInfo, new ResultCallback4<BidResponse>() {
                    @Override
                    public void onSuccess(final BidResponse response) {
                        // Handle the reply on the UI thread, and drop it if the load has already
                        // timed out.
                        ThreadUtils2.runOnUiThread(() -> {
                            if(isTimeOut)
                                return;

                            //step 3 根据反馈结果执行加载或出价处理
                            String bidToken = response.token;
                            // Only the first detail of the first bid item is used; a missing list
                            // or a null price falls through to reportFailure with the reply's
                            // code.
                            List<BidResponse.BidItem> bidItemList = response.bidItems;
                            if(bidItemList != null && !bidItemList.isEmpty()) {
                                BidResponse.BidItem bidItem = bidItemList.get(0);
                                List<BidResponse.BidItem.BidDetail> bidDetailList = bidItem.details;
                                if(bidDetailList != null && !bidDetailList.isEmpty()) {
                                    BidResponse.BidItem.BidDetail bidDetail = bidDetailList.get(0);
                                    if(bidDetail.price != null) {
                                        // 报价单位为分，需要转换
                                        Double ecpmPrice = null;
                                        try {
                                            // The quote is in cents, so "250" gives 2.5; an
                                            // unparseable quote leaves ecpmPrice null, yet
                                            // applyBidResult still runs.
                                            ecpmPrice = Double.parseDouble(bidDetail.price) / 100;
                                        } catch (Exception e) {
                                        }

                                        applyBidResult(bidToken, ecpmPrice, bidDetail.winUrl, bidDetail.lossUrl);
                                        return;
                                    }
                                }
                            }

                            reportFailure(response.code, StringDecoder.decode(""));
                        });
                    }

                    @Override
                    public void onFail(String error) {
                        // Transport failures are reported with code 504 and the error text.
                        reportFailure(String.valueOf(504), error);
                    }

                    private void reportFailure(String failCode, String failMessage) {
                        // Both the no-price path and the failure path reach loadFallback on the UI
                        // thread.
                        ThreadUtils2.runOnUiThread(() -> loadFallback(failCode, failMessage));
                    }

                    private void loadFallback(String failCode, String failMessage) {
                        // A timed-out load has already moved on, so nothing more is done.
                        if(isTimeOut)
                            return;

                        //竞败
                        loadNext();

                        //上报信息
                        loadFailStat(failCode + StringDecoder.decode("") + failMessage);
                        // Sends the loss URL with price 0 and rank TYPE_4; it is requested only if
                        // a loss URL is already stored.
                        reportLossUrl("", 0, BiddingType.TYPE_4);
                    }
                });

            } else {
                // Bidding is off for this property or mode, so clear the token and price and let
                // the subclass reset directly.
                resetBidding();
            }
        } else {
            resetBidding();
        }
    }

    /**
     * 配置出价信息
     *
     * @param bidToken
     * @param price
     * @param win
     * @param loss
     */
    private void applyBidResult(String bidToken, Double price, String win, String loss) {
        this.bidToken = bidToken;
        this.ecpmPrice = price;
        this.winUrl = win;
        this.lossUrl = loss;

        // The price is published before the group comparison, which may then mark this loader as
        // lost.
        setCurADSourceEcpmPrice(price);

        // Repeat the comparison with a group that arrived before the bid price, since it was
        // skipped at that time.
        AdLoader group = this.groupLoader;
        if(group != null) {
            compareGroupAdLoaderEcpm(group);
        }

        // A loss found by that comparison means this loader has already handed over, so the
        // subclass reset is skipped.
        if(!biddingS2SFailed) {
            resetBiddingState();
        }
    }
    
    /**
     * 重置出价状态
     */
    private void resetBidding() {
        bidToken = null;
        ecpmPrice = null;
        resetBiddingState();
    }
    
    public void reportWinUrl(int price) {
        // Requested only for server bidding with a stored URL. The field is overwritten with the
        // substituted URL, so later calls find no price token left, and a price of 0 removes the
        // token instead of writing 0.
        if (winUrl != null && property == 5 && biddingMode == BiddingType.TYPE_1) {
            winUrl = winUrl.replace(PRICE_PLACEHOLDER, price == 0 ? "" : String.valueOf(price));
            LogUtils.logd(StringDecoder.decode("") + sceneAdId, StringDecoder.decode("") + winUrl);

            // Fire the request and only log its outcome; nothing is retried.
            HttpRequest.builder(SceneAdSdk.getApplication())
                    .url(winUrl)
                    .onSuccess(response -> logWinSuccess(response))
                    .onError(error -> logWinError(error))
                    .build()
                    .execute();
        }
    }

    private void logWinSuccess(String response) {
        LogUtils.logd(StringDecoder.decode("") + sceneAdId, StringDecoder.decode(""));
    }

    private void logWinError(VolleyError error) {
        LogUtils.logd(StringDecoder.decode("") + sceneAdId, StringDecoder.decode(""));
    }

    public void reportLossUrl(String winNetwork, int priceCents, int rank) {
        if (lossUrl != null && property == 5 && biddingMode == BiddingType.TYPE_1) {
            // Same substitution for the price, the winning network and the rank, and price 0 again
            // removes the price token.
            lossUrl = lossUrl.replace(PRICE_PLACEHOLDER, priceCents == 0 ? "" : String.valueOf(priceCents))
                    .replace(SOURCE_PLACEHOLDER, winNetwork)
                    .replace(RANK_PLACEHOLDER, String.valueOf(rank));
            LogUtils.logd(StringDecoder.decode("") + sceneAdId, StringDecoder.decode("") + lossUrl);

            HttpRequest.builder(SceneAdSdk.getApplication())
                    .url(lossUrl)
                    .onSuccess(response -> logLossSuccess(response))
                    .onError(error -> logLossError(error))
                    .build()
                    .execute();
        }
    }

    private void logLossSuccess(String response) {
        LogUtils.logd(StringDecoder.decode("") + sceneAdId, StringDecoder.decode(""));
    }

    private void logLossError(VolleyError error) {
        LogUtils.logd(StringDecoder.decode("") + sceneAdId, StringDecoder.decode(""));
    }

    /**
     * 创建RewardVideoAd
     *
     * @param context
     * @param placementId
     * @param listener
     * @param bidToken
     * @return
     */
    public RewardVideoAD createRewardAd(Context context, String placementId, RewardVideoADListener listener, String bidToken) {
        RewardVideoAD rewardVideoAD;

        // A non-empty bid token selects the SDK's bidding constructor; a null or empty token falls
        // back to the plain one.
        if (!TextUtils.isEmpty(bidToken)) {
            rewardVideoAD = new RewardVideoAD(context, placementId, listener, true, bidToken);
        } else {
            rewardVideoAD = new RewardVideoAD(context, placementId, listener);
        }

        // Both factories attach server-side verification with the user id and custom data from the
        // base loader.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        
        return rewardVideoAD;
    }

    /**
     * 创建ExpressRewardVideoAD
     *
     * @param context
     * @param placementId
     * @param listener
     * @return
     */
    public ExpressRewardVideoAD createExpressRewardAd(Context context, String placementId, ExpressRewardVideoAdListener listener) {
        ExpressRewardVideoAD expressRewardVideoAD = new ExpressRewardVideoAD(context, placementId, listener);
        expressRewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        return expressRewardVideoAD;
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender render) {
        return new NativeAdRenderWrapper(render);
    }

    @Override
    public IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionAdRenderWrapper(render);
    }

    @Override
    public void setAdvertisersEvent() {
        // Stays null unless the advertiser info is a JSON object. If the nested parse fails after
        // the first three puts, the finally block still copies those three, with the rest null.
        JSONObject informationJSONObject = null;
        try {
            JSONObject advertisers_information = (JSONObject) getAdvertisersInformation();
            if (advertisers_information != null) {

                informationJSONObject = new JSONObject();

                informationJSONObject.put(StringDecoder.decode(""), advertisers_information.optString(StringDecoder.decode(""), null));
                informationJSONObject.put(StringDecoder.decode(""), advertisers_information.optString(StringDecoder.decode(""), null));
                informationJSONObject.put(StringDecoder.decode(""), advertisers_information.optString(StringDecoder.decode(""), null));

                // A nested JSON string inside the info is parsed for two more fields; a malformed
                // one throws into the catch.
                JSONObject appDesJSONArray = new JSONObject(advertisers_information.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                informationJSONObject.put(StringDecoder.decode(""), appDesJSONArray.optString(StringDecoder.decode(""), null));
                informationJSONObject.put(StringDecoder.decode(""), appDesJSONArray.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringDecoder.decode(""));
        } finally {
            
            // Runs after success or a partial failure; the statistics bean is left untouched when
            // nothing was built.
            if (informationJSONObject != null) {
                mStatisticsAdBean.setAdAppName(informationJSONObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(informationJSONObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(informationJSONObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(informationJSONObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(informationJSONObject.optString(StringDecoder.decode(""), null));
            }
        }
    }

    public String getGdtAppId() {
        
        // Assumes the source is a GDTSource; any other source type throws ClassCastException.
        return ((GDTSource) getSource()).getAppId();
    }
}
