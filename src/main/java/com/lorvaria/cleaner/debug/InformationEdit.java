/*
 * Builds the editable debug pages: a picker that switches the app between preset environments, and
 * three text fields that store a record, a float value and a channel. Every handler saves its
 * input first. The environment picker and the record field then refresh the activity, clear a
 * cache, show a toast and restart the process after 2000 ms, so the new process starts from the
 * saved values. The channel and float fields only save and show a toast. createEditItem builds a
 * separate field that forwards its text to ModularUiActivity.
 */
package com.lorvaria.cleaner.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.lorvaria.cleaner.modular.ModularUiActivity;
import com.lorvaria.cleaner.utils.ProcessPhoenix;
import com.umeng.analytics.MobclickAgent;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.debugtools.model.subitem.ExpandItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.ChannelReader;
import unnamed.ExternalValueStore;
import unnamed.AppUtils3;
import unnamed.ComponentHolder;
import unnamed.ChannelSelector;
import unnamed.AppRefresher;
import unnamed.CacheCleaner2;
import unnamed.ChannelCodeReader;
import unnamed.DialogHelper;
import unnamed.SharedPrefsWriter;
import unnamed.ToastHelper;
import unnamed.StatReportUtils;
import unnamed.StringDecoder;

public class InformationEdit {

    /**
     * Both accessors return the application context, so the handlers that use them hold no
     * activity.
     */
    private static Context getContext() {
        return AppUtils3.getAppContext();
    }

    public static Context getAppContext() {
        return getContext();
    }


    /**
     * The text goes to the activity captured here, not to the Context passed to onChangeValue.
     * Returning true reports the input as accepted every time, including empty text.
     */
    public static DebugModelItem createEditItem(Activity activity) {
        return new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit
                .ISettingEditAdapter() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                return "";
            }

            @Override
            public boolean onChangeValue(Context c, String s) {
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, ModularUiActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                activity.startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Items are appended in a fixed order: environment picker, record field, float field, channel
     * field.
     */
    public static DebugModel buildEditModel(final Activity activity) {
        DebugModelItem channelChange = createChangeItem(activity);
        DebugModelItem moduleEdit = new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit
                .ISettingEdit() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                // Shows the record currently stored, so the dialog opens with the value in use.
                return ExternalValueStore.getRecord();
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context c, String s) {
                // Empty input returns false and changes nothing, so no restart happens.
                if (!TextUtils.isEmpty(s)) {
                    // Entering the decoded keyword stores the channel code read from the context
                    // instead of the literal text; any other text is stored as typed.
                    if (StringUtils.equals(s, StringDecoder.decode(""))) {
                        ExternalValueStore.saveRecord(ChannelCodeReader.read(c));
                    } else {
                        ExternalValueStore.saveRecord(s);
                    }

                    // The record is saved before the restart is scheduled, so the restarted
                    // process reads the new value.
                    AppRefresher.refresh(activity);

                    CacheCleaner2.clear();

                    ToastHelper.show(c, StringDecoder.decode(""));
                    // 延迟重启进程，使新配置生效
                    BackgroundExecutor.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MobclickAgent.onKillProcess(c.getApplicationContext());
                            ProcessPhoenix.restartApp(c);
                        }
                    }, 2000L);
                    return true;
                }
                return false;
            }
        });

        // The cast assumes the factory returns a DebugModelItemEdit when given an ISettingEdit
        // adapter.
        DebugModelItemEditFac.DebugModelItemEdit channelEdit = (DebugModelItemEditFac.DebugModelItemEdit) new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                // Opens with the channel currently read from the app context.
                return ChannelReader.getChannel(getAppContext());
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String s) {
                if (!TextUtils.isEmpty(s)) {
                    // The channel is written to two stores: the shared preferences under a decoded
                    // key, and the external store's primary slot. Unlike the record field, nothing
                    // restarts here.
                    SharedPrefsWriter.getInstance().putString(StringDecoder.decode(""), s);
                    ExternalValueStore.savePrimaryValue(context, s);
                    ToastHelper.show(getAppContext(), StringDecoder.decode(""));
                    return true;
                }
                return false;
            }
        });

        DebugModelItemEditFac.DebugModelItemEdit exchangeEdit = (DebugModelItemEditFac.DebugModelItemEdit) new DebugModelItemEditFac().build(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                // Shows the stored float as text; -1.0 is passed as the default for an absent
                // entry, so an unset value appears as "-1.0".
                return String.valueOf(DialogHelper.getFloat(StringDecoder.decode(""), -1.0f));
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String s) {
                if (!TextUtils.isEmpty(s)) {
                    // Float.valueOf parses the text, so input such as "1.5" stores 1.5, while
                    // non-numeric text throws NumberFormatException, which is not caught here.
                    DialogHelper.putFloat(StringDecoder.decode(""), Float.valueOf(s));
                    ToastHelper.show(getAppContext(), StringDecoder.decode(""));
                    return true;
                }
                return false;
            }
        });

        return DebugModel.newDebugModel(CleanerApplication.get(), StringDecoder.decode(""))
                .appendItem(channelChange)
                .appendItem(moduleEdit)
                .appendItem(exchangeEdit)
                .appendItem(channelEdit);
    }

    /**
     * The picker lists four presets, each with a title and a data string, and its summary shows
     * the current token.
     */
    public static DebugModelItem createChangeItem(final Activity activity) {
        return new DebugModelItemChangeFac().build(new DebugModelItemChangeFac.DebugModelItemChange
                .ISettingChange<String>() {
            @Override
            public String defaultChange() {
                // A label is added only when the current token equals one of four decoded values,
                // which are checked in order; otherwise the summary is just a newline followed by
                // the token.
                StringBuilder builder = new StringBuilder();
                String test = StatReportUtils.getTokenOrDefault(true);
                if (StringDecoder.decode("").equals(test)) {
                    builder.append(StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(test)) {
                    builder.append(StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(test)) {
                    builder.append(StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(test)) {
                    builder.append(StringDecoder.decode(""));
                }
                builder.append("\n").append(test);
                return builder.toString();
            }

            @Override
            public String changePageTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> list = new ArrayList<>();
                list.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode("");
                    }
                });
                return list;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> values) {
                String changeData = values.data();
                // Picking the option whose data equals the current token returns at once, so
                // reselecting the active environment causes no refresh or restart.
                String testTipText = StatReportUtils.getTokenOrDefault(true);
                if (testTipText.equals(changeData)) {
                    return;
                }
                String channel;
                // These are two separate checks, not else-if. A match on the first stores its
                // channel in the external store's secondary slot and turns test mode on. A match
                // on the second stores its own channel and turns test mode off. Other options skip
                // both checks.
                if (StringUtils.equals(changeData, StringDecoder.decode(""))) {
                    //直接进入测试模式
                    channel = StringDecoder.decode("");
                    ExternalValueStore.saveSecondaryValue(context, channel);
                    ComponentHolder.updateTestMode2(true);
                }
                if (StringUtils.equals(changeData, StringDecoder.decode(""))) {
                    //直接进入线上模式
                    channel = StringDecoder.decode("");
                    ExternalValueStore.saveSecondaryValue(context, channel);
                    ComponentHolder.updateTestMode2(false);
                }
                // Every option that got past the early return is passed to the channel selector,
                // whether or not it matched a check above.
                ChannelSelector.getInstance().update(changeData);

                // The rest mirrors the record field: refresh, clear the cache, show a toast, then
                // restart after 2000 ms using the captured activity.
                AppRefresher.refresh(activity);

                CacheCleaner2.clear();

                ToastHelper.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                // 延迟重启进程，使切换生效
                BackgroundExecutor.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onKillProcess(activity.getApplicationContext());
                        ProcessPhoenix.restartApp(activity);
                    }
                }, 2000L);
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });
    }
}
