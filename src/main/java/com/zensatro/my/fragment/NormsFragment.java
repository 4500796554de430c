/*
 * Shows a goods item's specification entries. initData reads a NormsModel from the arguments under
 * MODEL_NORMS and hands its info list to a NormsAdapter on the list view that findView located.
 */
package com.zensatro.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.my.R;
import com.zensatro.my.adapter.NormsAdapter;
import com.zensatro.my.model.GoodsInfoResInfo;
import com.zensatro.my.model.NormsModel;
import com.zensatro.my.view.MyListView;

import java.util.List;

public class NormsFragment extends BaseFragment {
    private MyListView mListView;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_norms, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mListView = (MyListView) view.findViewById(R.id.mlv_norms_list);
    }

    @Override
    protected void initData() {
        // Without arguments nothing is shown; with arguments but a null info list, the list view
        // gets no adapter.
        Bundle arguments = getArguments();
        if (arguments != null) {
            NormsModel nm = (NormsModel) arguments.getSerializable("MODEL_NORMS");
            List<GoodsInfoResInfo> infoList = nm.getInfoList();
            if (infoList != null) {
                mListView.setAdapter(new NormsAdapter(getActivity(),infoList));
            }
        }
    }
}
