/*
 * Shows the page reached after an order is created, with the order number and two ways out.
 * startPage packs the order id and number into the intent that SimpleActivity uses to host this
 * fragment, and onCreateView reads them back from the activity's intent. Either button opens its
 * target screen and then finishes the hosting activity.
 */
package com.jalsalix.letmedo.ui.fragment.demond;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.velvivio.core.activity.SimpleActivity;

public class AfterGenerateFragment extends BaseFragment implements View.OnClickListener{

    private TextView orderNumTextView;
    private TextView goMainpageView;
    private TextView lookoverOrderDetailView;

    private String orderId;
    private String orderNum;

    /**
     * Extras: "name" selects this fragment inside SimpleActivity, "data" carries the order id and
     * "data2" the order number, both read back in onCreateView.
     */
    public static void startPage(Context activity, String orderId, String orderNum){
        Intent intent = new Intent(activity, SimpleActivity.class);
        intent.putExtra("name", AfterGenerateFragment.class.getName());
        intent.putExtra("data", orderId);
        intent.putExtra("data2", orderNum);
        activity.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.after_generate, null);

        orderId = getActivity().getIntent().getStringExtra("data");
        orderNum = getActivity().getIntent().getStringExtra("data2");

        orderNumTextView = (TextView) root.findViewById(R.id.order_num);
        // A missing order number shows as the text "null" after the label, as string concatenation
        // does.
        orderNumTextView.setText("订单号："+orderNum);

        goMainpageView = (TextView) root.findViewById(R.id.go_mainpage);
        goMainpageView.setOnClickListener(this);

        lookoverOrderDetailView = (TextView) root.findViewById(R.id.look_over_detail);
        lookoverOrderDetailView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.go_mainpage:
                MainActivity.startPage(getActivity());
                break;
            case R.id.look_over_detail:
                BeBidDetailActivity.startPage(getActivity(), orderId);
                break;
        }
        // finish runs after the switch, so the hosting activity closes on every handled click and
        // the back key from the next screen does not return here.
        getActivity().finish();
    }
}
