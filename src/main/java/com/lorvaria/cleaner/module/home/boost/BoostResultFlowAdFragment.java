/*
 * Shows the boost result page's reward text and accepts the coin value even before the view
 * exists. showResultRewardView stores the value in mPendingCoin while the TextView is missing, and
 * onCreateView applies it once the TextView is found.
 */
package com.lorvaria.cleaner.module.home.boost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.cleaner.R;

/**
 * 加速结果的信息流页：奖励结果与信息流广告位（fl_flow_ad）
 */
@Route(path = "/boost/BoostResultFlowAdFragment")
public class BoostResultFlowAdFragment extends Fragment {

    private TextView mRewardView;
    private String mPendingCoin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boost_result_flow_ad, container, false);
        mRewardView = view.findViewById(R.id.tv_reward_coin);
        if (mPendingCoin != null) {
            showResultRewardView(mPendingCoin);
        }
        return view;
    }

    /**
     * 显示获得的奖励
     */
    public void showResultRewardView(String coin) {
        // Before onCreateView the view is null, so the value is kept rather than lost. A later
        // call made before creation replaces it.
        if (mRewardView == null) {
            mPendingCoin = coin;
            return;
        }
        // getString with a format argument needs the fragment to be attached to a context at this
        // point.
        mRewardView.setText(getString(R.string.feat1_reward_coin, coin));
        mRewardView.setVisibility(View.VISIBLE);
    }
}
