package com.obraren.content.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.IBasicCPUData;

/**
 * 资讯列表：每条一行标题，滑到底部加载下一页
 */
public class InfoListFragment extends Fragment {

    InfoLoader loader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        if (loader == null) {
            return listView;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        Runnable fill = () -> {
            adapter.clear();
            for (IBasicCPUData item : loader.getItems()) {
                adapter.add(item.getTitle());
            }
        };
        fill.run();
        loader.setOnPageLoaded(fill);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total) {
                    loader.loadMore();
                }
            }
        });
        return listView;
    }
}
