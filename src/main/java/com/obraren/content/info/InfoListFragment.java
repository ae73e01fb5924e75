/*
 * Fragment listing the titles of a loader's items in a plain ListView. Row positions match indexes
 * in loader.getItems(), so impressions and clicks go to the item at the same position. Reaching
 * the end of the list asks the loader for the next page, and every loaded page refills the list.
 */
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

import java.util.HashSet;
import java.util.Set;

/**
 * 资讯列表：每条一行标题，滑到底部加载下一页
 */
public class InfoListFragment extends Fragment {

    /**
     * Set by InfoLoader.loadFragment before the fragment is shown; while it is null the fragment
     * shows an empty list.
     */
    InfoLoader loader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        if (loader == null) {
            return listView;
        }
        // Positions already reported, so each row reports one impression per created view, however
        // often it is rebound.
        Set<Integer> shown = new HashSet<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                if (shown.add(position)) {
                    loader.getItems().get(position).onImpression(row);
                }
                return row;
            }
        };
        // Rebuilds the titles from the whole item list, keeping adapter positions equal to item
        // indexes.
        Runnable fill = () -> {
            adapter.clear();
            for (InfoData item : loader.getItems()) {
                adapter.add(item.getTitle());
            }
        };
        fill.run();
        // The loader runs fill after each page it adds.
        loader.setOnPageLoaded(fill);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> loader.getItems().get(position).onClick(row));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total > 0 keeps an empty list from asking. With first 5, visible 5 and total 10,
                // 10 >= 10 asks for more. Repeated calls while a page loads are dropped by the
                // loader.
                if (total > 0 && first + visible >= total) {
                    loader.loadMore();
                }
            }
        });
        return listView;
    }
}
