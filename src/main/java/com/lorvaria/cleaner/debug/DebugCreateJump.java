/*
 * Builds a debug-tools page with four items: two buttons that navigate through an ARouter route
 * with string extras, one button that runs a WeChat authorization followed by account binding and
 * login, and a numeric edit field. createJumpModel creates each item from a button or edit
 * factory, then appends them to a model bound to the application context. The edit field reads and
 * writes the editedValue field, so the entered number lasts as long as this object, not just one
 * model.
 */
package com.lorvaria.cleaner.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ARouterFacade;
import unnamed.NetworkManager2;
import unnamed.AccountListener;
import unnamed.WeixinUserInfo;
import unnamed.StringDecoder;
import unnamed.WechatAuthCallback;

public class DebugCreateJump
{
    /**
     * Backing value for the numeric edit item. It starts at 0, is shown as the edit default, and
     * changes only when a non-empty entry is accepted; every model built by this instance shares
     * it.
     */
    private int editedValue = 0;

	/**
	 * The activity is captured only by the WeChat button, which passes it to the authorization
	 * request; the route buttons navigate without any context.
	 */
	public DebugModel createJumpModel(final Activity activity) {
        final DebugModelItem aroutePageTest = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {

            @Override
            public void onClick(Context context) {
                // The navigation request is built from a decoded route path plus one decoded
                // string extra, then started with navigation().
                ARouterFacade.getInstance()
                        .build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .navigation();
            }
        });
		final DebugModelItem pageTest =
				new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
                    @Override
					public void onClick(Context context) {
						// WeChat authorization, then bind the account and log in with it
						NetworkManager2.getInstance().getAccountService().requestWeixinAuth(activity, new WechatAuthCallback() {
                            // Receives the authorized WeChat profile; this same object feeds both
                            // the bind request and the login request below.
                            @Override
                            public void onSuccess(final WeixinUserInfo weixinUserInfo) {
                                try {
                                    // Bind and login are issued one after the other without
                                    // waiting, so the bind response and the login callbacks may
                                    // arrive in either order.
                                    NetworkManager2.getInstance().getNetController().bindWeixin(weixinUserInfo,
                                            new Response.Listener<JSONObject>() {

                                                @Override
                                                public void onResponse(JSONObject jsonObject) {

                                                    // The success path builds a status object holding 1,
                                                    // while every failure path below puts 0 next to a
                                                    // message.
                                                    JSONObject json = new JSONObject();
                                                    try {
                                                        json.put(StringDecoder.decode(""), 1);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    // After a successful bind, the stored user record
                                                    // gets the bind flag, the WeChat nickname and the
                                                    // avatar URL, then is written back through
                                                    // saveUserInfo.
                                                    UserInfoBean userInfoBean = NetworkManager2.getInstance().getAccountService().getUserInfo();
                                                    userInfoBean.setBindWeixinFlag(true);
                                                    userInfoBean.setWeixinName(weixinUserInfo.nickName);
                                                    userInfoBean.setHeadImgUrl(weixinUserInfo.headImgUrl);
                                                    NetworkManager2.getInstance().getAccountService().saveUserInfo(userInfoBean);
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {

                                                    // Volley error path: records the error message and a
                                                    // 0 status; the stored user record is left as it
                                                    // was.
                                                    JSONObject json = new JSONObject();
                                                    try {
                                                        json.put(StringDecoder.decode(""),error.getMessage());
                                                        json.put(StringDecoder.decode(""), 0);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                    // Both login callbacks are empty, so the loaded user info and
                                    // any new token are not acted on here.
                                    NetworkManager2.getInstance().getAccountService().loginByWeixin(weixinUserInfo, new AccountListener() {
                                        @Override
                                        public void onUserInfoLoaded(UserInfoBean userInfoBean) {
                                        }

                                        @Override
                                        public void onTokenChanged(String token) {

                                        }
                                });
                                } catch(Exception e){
                                    // Reached only for exceptions thrown while the bind or login
                                    // calls are being issued; a failed bind request arrives
                                    // through the error listener instead.
                                    e.printStackTrace();

                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                        json.put(StringDecoder.decode(""), 0);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {

                                // Authorization failed: the reported message and a 0 status go
                                // into the object.
                                JSONObject json = new JSONObject();
                                try {
                                    json.put(StringDecoder.decode(""),errorMsg);
                                    json.put(StringDecoder.decode(""), 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {

                                // Authorization cancelled: a decoded message and a 0 status, the
                                // same shape as the error case.
                                JSONObject json = new JSONObject();
                                try {
                                    json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                    json.put(StringDecoder.decode(""), 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
					}
				});

        DebugModelItem numEdit =new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                // The edit dialog opens filled with the current value, for example "0" before any
                // edit.
                return String.valueOf(editedValue);
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String s) {
                // Empty input returns false and keeps the old value. Non-empty input is parsed, so
                // "42" sets editedValue to 42 and returns true. Integer.parseInt throws
                // NumberFormatException for text that is not an integer, and this method does not
                // catch it.
                if (!TextUtils.isEmpty(s)) {
                    editedValue = Integer.parseInt(s);
                    return true;
                }

                return false;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });
        DebugModelItem jumpTest2 = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
            @Override
            public void onClick(Context context) {
                // Uses the same route-building chain as the first button, but with two string
                // extras.
                ARouterFacade.getInstance()
                        .build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .navigation();
            }
        });

        // Items appear in the order they are appended, so the edit field comes last even though it
        // is created before the second route button.
        return DebugModel.newDebugModel(CleanerApplication.get(), StringDecoder.decode(""))
                .appendItem(aroutePageTest)
                .appendItem(pageTest).appendItem(jumpTest2)
                .appendItem(numEdit);
	}
}
