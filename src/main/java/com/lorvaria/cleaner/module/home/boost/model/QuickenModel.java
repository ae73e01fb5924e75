/*
 * Keeps the boost screen's running-app list in LiveData, filled from BoostManager's scan-finish
 * message. Construction registers a main-thread handler and starts a scan. onCleared unregisters
 * the handler and drops any queued messages.
 */
package com.lorvaria.cleaner.module.home.boost.model;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

import unnamed.BoostManager;

/**
 * 一键加速页面共享的数据：正在运行的应用列表
 */
public class QuickenModel extends AndroidViewModel {

    private final MutableLiveData<ArrayList<BoostAppInfo>> appList = new MutableLiveData<>();

    /**
     * The handler is bound to the main looper, so the setValue below runs on the main thread as
     * LiveData requires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == BoostManager.MSG_SCAN_FINISH && msg.obj != null) {
                // A new list is stored, so later changes to the list object in the message do not
                // reach observers. Messages without a list are ignored.
                appList.setValue(new ArrayList<>((ArrayList<BoostAppInfo>) msg.obj));
            }
        }
    };

    public QuickenModel(@NonNull Application application) {
        super(application);
        BoostManager manager = BoostManager.getInstance(application);
        manager.addHandler(BoostManager.MSG_SCAN_FINISH, handler);
        manager.startScan();
    }

    public MutableLiveData<ArrayList<BoostAppInfo>> getAppList() {
        return appList;
    }

    @Override
    protected void onCleared() {
        BoostManager.getInstance(getApplication()).removeHandler(BoostManager.MSG_SCAN_FINISH, handler);
        // Drops a finish message that is already queued, so it cannot set the value after
        // clearing.
        handler.removeCallbacksAndMessages(null);
    }
}
