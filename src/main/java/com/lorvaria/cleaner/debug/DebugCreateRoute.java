/*
 * Builds a two-page debug menu for composing route strings and dispatching them through
 * JumpDispatcher. getDebugModel wraps the pages from commercializeConfig and webConfig as buttons
 * in one top-level DebugModel, and each page opens its own sub-model. On each page, edit, switch
 * and choice items rewrite one shared mutable field (commercializeValue or web_webRouteValue).
 * They then call the page's copy item update listener so it re-reads that field, and a jump button
 * dispatches the field's current value. The web page also stores every route it jumps to in a
 * string preference as a JSON array and offers those entries back as choices.
 */
package com.lorvaria.cleaner.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac;
import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.debugtools.model.subitem.ExpandItem;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils3;
import unnamed.JumpDispatcher;
import unnamed.DialogHelper;
import unnamed.ToastHelper;
import unnamed.StatReportUtils;
import unnamed.DebugSwitch;
import unnamed.StringDecoder;

/**
 *
 * 路由跳转调试
 */
public class DebugCreateRoute implements Serializable {


    /**
     * Prefix that the commercialize page restarts from: the first edit item and the option picker
     * both replace commercializeValue with this base plus their text, dropping anything appended
     * earlier.
     */
    private String commercializeValue_base = StringDecoder.decode("");
    /**
     * Current commercialize route, shared by every item built in commercializeConfig; the copy
     * item displays it and the jump button dispatches it. As an instance field it keeps its value
     * across repeated getDebugModel calls on the same object.
     */
    private String commercializeValue = StringDecoder.decode("");

    /**
     * Builds the commercialize sub-model; items are created first and appended at the end, so the
     * appendItem order, not the build order, decides how they are listed.
     */
    private DebugModelItem commercializeConfig() {
        DebugModel model = DebugModel.newDebugModel(CleanerApplication.get(), StringDecoder.decode(""));

        // Cast to the concrete copy type because the callbacks below need getUpdateListener(); the
        // local is captured by those anonymous classes.
        DebugModelItemCopyFac.DebugModelItemCopy debugModelItem010 = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().build(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // Returns the live field rather than a snapshot, so an update() call makes the
                // copy item show the latest route.
                return commercializeValue;
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });


        // Base-plus-text edit: with base B and typed text x the route becomes Bx, discarding any
        // parameter the later edit item appended.
        DebugModelItem debugModelItem011 = new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String str) {
                commercializeValue = commercializeValue_base + str;
                //每次完成后把数据同步一下防止错误
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem010.getUpdateListener();
                // The listener may be null; the field is still changed, only the copy item is not
                // told to refresh.
                if (updateListener != null) {
                    updateListener.update();
                }
                // True accepts the edit; compare the false return in the parameter item below,
                // which leaves the route untouched.
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                return "";
            }
        });

        // Fixed picker of four options; choosing one resets the route to base plus that option's
        // data, exactly like the edit item above but without typing.
        DebugModelItem debugModelItem012 = new DebugModelItemChangeFac().build(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {

            @Override
            public String changePageTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                // A fresh list is built on every call, so the options are never shared between
                // reads.
                List<ExpandItem<String>> expandItemList = new ArrayList<>();
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });
                return expandItemList;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> stringExpandItem) {
                // Same reset rule as the edit item: base plus the picked data, earlier parameters
                // lost.
                commercializeValue = commercializeValue_base + stringExpandItem.data();
                //每次完成后把数据同步一下防止错误
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem010.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultChange() {
                return "";
            }
        });

        // Parameter edit, which appends to the current route instead of resetting it, so repeated
        // use keeps growing the string until the base edit or the picker resets it.
        DebugModelItem debugModelItem013 = new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String str) {
                // Refuses the input unless the route already contains the decoded marker; in that
                // case it shows a toast, returns false, and commercializeValue stays as it was.
                if (!commercializeValue.contains(StringDecoder.decode(""))) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Wraps the typed text as the single value of a one-key JSON object, so quoting
                // and escaping come from JSONObject.toString().
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), str);
                } catch (JSONException e) {
                    // A failed put is only printed; the route is still extended, with whatever the
                    // object then holds.
                    e.printStackTrace();
                }
                // Appends a decoded separator and the JSON text to the existing route.
                commercializeValue = (commercializeValue + StringDecoder.decode("")) + jsonObject.toString();
                //每次完成后把数据同步一下防止错误
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem010.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                return "";
            }
        });


        // Dispatches the current commercializeValue with the click's context; unlike the web
        // page's jump button, it records no history.
        DebugModelItem debugModelItem014 = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
            @Override
            public void onClick(Context context) {
                JumpDispatcher.jump(commercializeValue, context);
            }
        });

        // Shared free-form jump item; each call to getInputRouteUrl creates a separate instance.
        DebugModelItem debugModelItem015 = getInputRouteUrl();

        // Displayed order: copy, picker, base edit, parameter edit, jump, free-form input.
        model.appendItem(debugModelItem010).appendItem(debugModelItem012).appendItem(debugModelItem011).appendItem(debugModelItem013).appendItem(debugModelItem014).appendItem(debugModelItem015);
        // MISettingButton2 pairs a title with the sub-model, so this page appears as one button in
        // the top-level menu.
        return new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton2(StringDecoder.decode(""), model));
    }

    /**
     * Builds an edit item that jumps straight to whatever text is entered, touching neither route
     * field. Empty or null input shows a toast and returns false; otherwise the raw text goes to
     * JumpDispatcher.
     */
    private DebugModelItem getInputRouteUrl() {
        DebugModelItem debugModelItem014 = new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                "",
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ) {
            @Override
            public String defaultValue() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String str) {
                if (TextUtils.isEmpty(str)) {
                    ToastHelper.makeText(AppUtils3.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Uses AppUtils3's context rather than the callback's context parameter.
                JumpDispatcher.jump(str, AppUtils3.getContext());
                return true;
            }
        });
        return debugModelItem014;
    }

    /**
     * Selects the host returned by getWebUrl and drives the host swap in the official switch;
     * starts false.
     */
    private boolean web_isOfficialUrl = false;

    /**
     * Returns the unencoded host part: a fixed decoded value when official, otherwise the
     * StatReportUtils token (or its default, chosen by DebugSwitch.isEnabled()) plus a decoded
     * suffix. Callers concatenate a path and URL-encode the whole result.
     */
    private String getWebUrl() {
        if (web_isOfficialUrl) {
            //官方地址
            return StringDecoder.decode("");
        }
        return StatReportUtils.getTokenOrDefault(DebugSwitch.isEnabled()) + StringDecoder.decode("");

    }

    /**
     * Full-screen flag; it becomes part of the route base through getWeb_webRouteValue_base and is
     * rewritten by the full-screen switch. Starts true.
     */
    private boolean web_isFullScreen = true;
    /**
     * Current web route, shared by every item in webConfig; read by the copy item and dispatched,
     * then saved, by the jump button.
     */
    private String web_webRouteValue = StringDecoder.decode("");

    /**
     * 获取原始的base值
     */
    private String getWeb_webRouteValue_base() {
        // Read at call time, so the base reflects the switch's latest state: with prefix P and
        // full screen on, the result is "Ptrue".
        return StringDecoder.decode("") + web_isFullScreen;
    }


    /**
     * Builds the web sub-model; as in commercializeConfig, each item writes web_webRouteValue and
     * then refreshes the copy item built next.
     */
    private DebugModelItem webConfig() {
        DebugModel model = DebugModel.newDebugModel(CleanerApplication.get(), StringDecoder.decode(""));

        DebugModelItemCopyFac.DebugModelItemCopy debugModelItem01 = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().build(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return web_webRouteValue;
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });

        // History picker: its options are rebuilt from the stored preference each time the list is
        // requested, so newly saved routes appear on the next open.
        DebugModelItem debugModelItem014 = new DebugModelItemChangeFac().build(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {

            @Override
            public String changePageTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> expandItemList = new ArrayList<>();
                String strRecord = getDebugCreateRoute_historyRecord();
                // No stored record yields an empty option list.
                if (strRecord != null) {
                    List<String> stringList = JSON.parseArray(strRecord, String.class);
                    // parseArray can yield null, which also leaves the list empty.
                    if (stringList != null) {
                        for (int i = 0; i < stringList.size(); i++) {
                            final String item = stringList.get(i);
                            expandItemList.add(new ExpandItem<String>() {
                                @Override
                                public String showTitle() {
                                    // The title is the text starting eight characters past the
                                    // marker's start, URL-decoded. For example, a marker found at
                                    // index 10 gives substring(18). Without the marker the title
                                    // is null.
                                    int indexOf = item.indexOf(StringDecoder.decode(""));
                                    if (indexOf != -1) {
                                        return URLDecoder.decode(item.substring(indexOf + 8));
                                    }
                                    return null;
                                }

                                @Override
                                public String data() {
                                    // The full stored route is the data, so picking an entry
                                    // restores it verbatim.
                                    return item;
                                }
                            });
                        }
                    }
                }
                return expandItemList;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> expandItem) {
                // A null selection leaves the route unchanged and skips the refresh.
                if (expandItem != null) {
                    web_webRouteValue = expandItem.data();
                    //每次完成后把数据同步一下防止错误
                    DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                    if (updateListener != null) {
                        updateListener.update();
                    }
                }
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultChange() {
                return "";
            }
        });

        // Official-host switch: it stores the flag, then rewrites the host already embedded in the
        // current route.
        DebugModelItem switchAd_official_npl = new DebugModelItemSwitchFac().build(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean defaultValue() {
                return web_isOfficialUrl;
            }

            @Override
            public void onChangeValue(Context context, boolean isChecked) {
                web_isOfficialUrl = isChecked;
                //清除上次的相关数据
                String officialHost = URLEncoder.encode(StringDecoder.decode(""));
                String developHost = URLEncoder.encode(StatReportUtils.getTokenOrDefault(DebugSwitch.isEnabled()));
                // Turning it on replaces every encoded develop host D with the official host O,
                // and turning it off does the reverse; if neither occurs, the route is unchanged
                // but later builds still use the new flag through getWebUrl.
                if (web_isOfficialUrl) {
                    //把 developHost 替换为 officialHost
                    if (web_webRouteValue.contains(developHost)) {
                        web_webRouteValue = web_webRouteValue.replace(developHost, officialHost);
                    }
                } else {
                    //把 officialHost 替换为 developHost
                    if (web_webRouteValue.contains(officialHost)) {
                        web_webRouteValue = web_webRouteValue.replace(officialHost, developHost);
                    }
                }
                //每次完成后把数据同步一下防止错误
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
            }

            @Override
            public boolean canClick() {
                // Always clickable.
                return true;
            }
        });

        // Full-screen switch: it removes both decoded prefixes wherever they occur, then appends a
        // decoded separator and the new flag value. Each toggle therefore ends the route with the
        // current true or false.
        DebugModelItem switchAdExit_isFullScreen = new DebugModelItemSwitchFac().build(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean defaultValue() {

                return web_isFullScreen;
            }

            @Override
            public void onChangeValue(Context context, boolean isChecked) {
                web_isFullScreen = isChecked;
                //如果存在前缀 先把前缀去掉
                if (web_webRouteValue.contains(StringDecoder.decode(""))) {
                    web_webRouteValue = web_webRouteValue.replace(StringDecoder.decode(""), "");
                }
                if (web_webRouteValue.contains(StringDecoder.decode(""))) {
                    web_webRouteValue = web_webRouteValue.replace(StringDecoder.decode(""), "");
                }
                //添加
                web_webRouteValue = (web_webRouteValue + StringDecoder.decode("")) + web_isFullScreen;

                //每次完成后把数据同步一下防止错误
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        // Full-URL edit: route = base + decoded separator + URL-encoded typed text, with no host
        // added; the typed text must already be complete.
        DebugModelItem debugModelItem023 = new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String str) {
                web_webRouteValue = getWeb_webRouteValue_base() + StringDecoder.decode("") + URLEncoder.encode(str);
                //每次完成后把数据同步一下防止错误
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                return "";
            }
        });

        // Path edit: the typed text is appended to getWebUrl() before encoding, so the official
        // switch decides the host. Typing "a/b" stores encode(host + "a/b") after the base and
        // separator.
        DebugModelItem insertWebUrlEdit = new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String str) {
                web_webRouteValue = getWeb_webRouteValue_base() + StringDecoder.decode("") + URLEncoder.encode(getWebUrl() + str);
                //每次完成后把数据同步一下防止错误
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                return "";
            }
        });


        // Fixed picker of six paths, built like the path edit: base, separator, then the encoded
        // getWebUrl() plus the picked data.
        DebugModelItem debugModelItem022 = new DebugModelItemChangeFac().build(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {

            @Override
            public String changePageTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> expandItemList = new ArrayList<>();
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });

                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });

                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });

                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });

                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });

                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });


                return expandItemList;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> stringExpandItem) {
                // Selecting an option overwrites the whole route, including any host swap or
                // full-screen suffix applied earlier; the base is re-read, so the current
                // full-screen flag is included.
                web_webRouteValue = getWeb_webRouteValue_base() + StringDecoder.decode("")
                        + URLEncoder.encode(getWebUrl() + stringExpandItem.data());
                //每次完成后把数据同步一下防止错误
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItem01.getUpdateListener();
                if (updateListener != null) {
                    updateListener.update();
                }
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultChange() {
                return "";
            }
        });

        // Jump then save: the route is written to history after JumpDispatcher.jump returns,
        // whatever the jump did.
        DebugModelItem jumpButton = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {

            @Override
            public void onClick(Context context) {
                JumpDispatcher.jump(web_webRouteValue, context);
                //存储该数据
                saveDebugCreateRoute_historyRecord(web_webRouteValue);
            }
        });
        // A second, independent instance of the free-form jump item.
        DebugModelItem debugModelItem0237 = getInputRouteUrl();

        // Displayed order: history picker, copy, full-screen switch, full-URL edit, official
        // switch, path edit, path picker, jump, free-form input.
        model.appendItem(debugModelItem014);
        model.appendItem(debugModelItem01);
        model.appendItem(switchAdExit_isFullScreen);
        model.appendItem(debugModelItem023);
        model.appendItem(switchAd_official_npl);
        model.appendItem(insertWebUrlEdit);
        model.appendItem(debugModelItem022);
        model.appendItem(jumpButton);
        model.appendItem(debugModelItem0237);

        // Wraps this sub-model as one titled button for the top-level menu.
        return new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton2(StringDecoder.decode(""), model));
    }

    /*****************************************************历史数据相关处理*********************************************/
    private static String getDebugCreateRoute_historyRecord() {
        // Reads the stored JSON array of routes from DialogHelper under a decoded key; both
        // callers handle a null result.
        String history = DialogHelper.getString(AppUtils3.getContext(), StringDecoder.decode(""));
        return history;
    }

    /**
     * Upper bound on stored routes, enforced right after each insertion.
     */
    private static final int MAX_COUNT__DEBUG_CREATE_ROUTE_HISTORY = 20;

    /**
     * Parses the stored array, inserts the new URL at index 0, trims to the cap, removes
     * duplicates through a HashSet, and writes the set back as JSON text under the same decoded
     * key that the reader uses.
     */
    private void saveDebugCreateRoute_historyRecord(String url) {
        //获取历史数据
        String history = getDebugCreateRoute_historyRecord();
        List<String> strings = JSON.parseArray(history, String.class);
        // Nothing stored, or unparsable text that yields null, starts a new list.
        if (strings == null) {
            strings = new ArrayList<>();
        }

        //执行插入操作
        strings.add(0, url);
        //删除一些数据
        if (strings.size() > MAX_COUNT__DEBUG_CREATE_ROUTE_HISTORY) {
            // Only one element is dropped because each save adds one: 20 stored plus the new entry
            // makes 21, and removing index 20 leaves 20.
            strings.remove(MAX_COUNT__DEBUG_CREATE_ROUTE_HISTORY);
        }

        //去除重复数据
        HashSet<String> urlhashSet = new HashSet<>(strings);

        //存储数据去
        String historyNew = JSON.toJSONString(urlhashSet);
        //存储数据
        DialogHelper.putString(Utils.getApp(), StringDecoder.decode(""), historyNew);
    }

    /*****************************************************历史数据相关处理End******************************************/


    public DebugModel getDebugModel(Activity activity) {
        // Both pages are rebuilt on every call, but their items read and write this object's
        // fields, so route and flag values persist between calls.
        DebugModelItem commercializeConfig = commercializeConfig();
        DebugModelItem webConfig = webConfig();
        // Top-level menu holding the two page buttons, commercialize first.
        return DebugModel.newDebugModel(CleanerApplication.get(), StringDecoder.decode(""))
                .appendItem(commercializeConfig)
                .appendItem(webConfig);
    }
}
