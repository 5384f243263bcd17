/*
 * Shows a pushed order notice with agree and refuse buttons. The activity intent supplies "type"
 * and the OrderPeripheral under "data". Type 1 routes the choice to the order confirm or refuse
 * task, and type 2 to the agree or refuse other-service task. Any other type sends nothing. On
 * each click, jack is rebuilt with a DialogPlug for the current activity, and the choice is sent
 * through MsgService inside a MsgThrough.
 */
package com.jalsalix.letmedo.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.task.OrderAgreeOtherServiceTask;
import com.jalsalix.letmedo.task.OrderCancelByServiceTask;
import com.jalsalix.letmedo.task.OrderDoneByServiceTask;
import com.jalsalix.letmedo.task.OrderRefuseOtherServiceTask;
import com.jalsalix.letmedo.task.orders.OrderConfirmTask;
import com.jalsalix.letmedo.task.orders.OrderRefuseTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

public class NoticeinteractiveFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Reused across clicks; onClick clears it first, so only one DialogPlug is attached at a time.
     */
    private Jack jack = new Jack();
    private int type;
    private OrderConfirmTask orderConfirmTask;
    private OrderRefuseTask orderRefuseTask;
    private OrderCancelByServiceTask orderCancelByServiceTask;
    private OrderAgreeOtherServiceTask orderAgreeOtherServiceTask;
    private OrderRefuseOtherServiceTask orderRefuseOtherServiceTask;
    private OrderDoneByServiceTask orderDoneByServiceTask;

    private OrderPeripheral pushOrderInfo;

    public NoticeinteractiveFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notice_confirm, null);
        addTitleBarListener(view, getString(R.string.notice));
        titleBarRight.setVisibility(View.INVISIBLE);
        Button agree = (Button) view.findViewById(R.id.agree);
        agree.setOnClickListener(this);

        TextView content = (TextView) view.findViewById(R.id.content);
        // Defaults to 0 when the extra is absent, in which case neither button sends anything.
        type = getActivity().getIntent().getIntExtra("type", 0);
        pushOrderInfo = (OrderPeripheral) getActivity().getIntent().getSerializableExtra("data");
        // The notice text is set only when the message content has a bean; otherwise the layout's
        // default text stays.
        if (pushOrderInfo.getMessageContent().getBean() != null) {
            content.setText(pushOrderInfo.getContent());
        }

        Button refuse = (Button) view.findViewById(R.id.refuse);
        refuse.setOnClickListener(this);

        if (type == 1) {

        } else if (type == 2) {

        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clearing before adding stops plugs from piling up over repeated clicks.
        jack.clearPlugs();
        jack.addPlug(new DialogPlug(getActivity()));
        if(v.getId() == R.id.agree){
            agree();
        }else if(v.getId() == R.id.refuse){
            refuse();
        }
    }

    /**
     * 同意
     */
    private void agree(){
        // Type 1 confirms the order; type 2 agrees to the other service.
        if(type == 1){
            MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)), orderConfirmTask);
        }else if(type == 2){
            MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)), orderAgreeOtherServiceTask);
        }
    }

    /**
     * 拒绝
     */
    private void refuse(){
        // Uses the same type split as agree, with the refusing tasks.
        if(type == 1){
            MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)), orderRefuseTask);
        }else if(type == 2){
            MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)), orderRefuseOtherServiceTask);
        }
    }
}
