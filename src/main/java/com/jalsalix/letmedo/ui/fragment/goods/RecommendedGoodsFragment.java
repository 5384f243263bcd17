/*
 * Shows recommended goods in a grid and opens a goods detail page when one is tapped. onCreateView
 * builds the grid over resultList and wraps the view with addInnerDialog. It hides the parent of
 * the title bar's left view, then calls retry. retry sends a RecommendedGoodsTask through
 * MsgService with this fragment as the callback. taskCallBack refills resultList in place and
 * notifies the adapter.
 */
package com.jalsalix.letmedo.ui.fragment.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.goods.RecommendedGoodsAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.response.goods.ViewHomeRecommendResponse;
import com.jalsalix.letmedo.task.goods.RecommendedGoodsTask;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.view.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendedGoodsFragment extends BaseFragment implements OnTaskCallBackListener<ViewHomeRecommendResponse>,
        android.widget.AdapterView.OnItemClickListener {

    private GridView gridView;
    /**
     * The adapter is built over this list object, so it must be cleared and refilled, never
     * reassigned, or the grid would stop following it.
     */
    private List<GoodsResourceBean> resultList = new ArrayList<GoodsResourceBean>();
    private RecommendedGoodsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommended_goods, null);
        gridView =  (GridView)view.findViewById(R.id.recommended_goods_grid);
        // The grid uses 50 px of spacing both vertically and horizontally.
        gridView.setVerticalSpacing(50);
        gridView.setOnItemClickListener(this);
        gridView.setHorizontalSpacing(50);
        adapter = new RecommendedGoodsAdapter(resultList);
        gridView.setAdapter(adapter);

        // addInnerDialog may return a different view, so the background and the returned view both
        // use its result.
        view = addInnerDialog(view);
        view.setBackgroundColor(Color.rgb(242, 242, 242));

        // The title is left empty, and the next line hides the parent of the left title view.
        addTitleBarListener(view, "");
        ViewUtil.getParentView(titleBarLeft).setVisibility(View.GONE);

        retry();
        return view;
    }

    @Override
    public void taskCallBack(ViewHomeRecommendResponse viewHomeRecommendResponse) {
        // Each response replaces the whole list, so a second load does not append duplicates.
        resultList.clear();
        resultList.addAll(viewHomeRecommendResponse.getResultList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void retry() {
        super.retry();
        MsgService.sendMsg( new Msg(), new RecommendedGoodsTask(this, this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes resultList directly, which matches the adapter built over the same
        // list.
        GoodsResourceBean bean = resultList.get(position);
        // The ids become strings through "" + value, so a null id is passed as the text "null".
        // The last two arguments are always null and 0.
        ShopDetailActivity.startPage(getActivity(), "" + bean.getResourceId(), "" + bean.getBiaokeId(), "" + bean.getGoodsId(), null, 0);
    }
}
