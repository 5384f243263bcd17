package com.jalsalix.letmedo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.APPManager;
import com.jalsalix.letmedo.manager.AsyncManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.model.UnReadMessage;
import com.jalsalix.letmedo.ui.activity.MsgOrderLogActivity;
import com.jalsalix.letmedo.ui.activity.MsgSystemLogActivity;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.TimeUtil;

import java.util.List;

public class PushServiceReceiver extends BroadcastReceiver
{
    public static final String DATA_MESSAGE_PERIPHERAL = "data_order_peripheral";

    
    public static final String DATA_MESSAGE = "data_message";

    // 订单列表
    private static List<OrderPeripheral> pushOrderInfos;

    private static List<OrderPeripheral> msgSystems;

    private Object obj = new Object();

    
    private static Context globalContext;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (globalContext == null)
        {
            // 初始化全局上下文和订单消息列表
            globalContext = CoreApplication.getGlobalContext();
            pushOrderInfos = CacheManager.getInstance().getOrderMsgs();
        }
        
        msgSystems = CacheManager.getInstance().getMsgSystems();
        
        new Thread() {
            @Override
            public void run() {
                synchronized (obj) {
                    OrderPeripheral orderPeripheral = (OrderPeripheral) intent.getSerializableExtra(DATA_MESSAGE_PERIPHERAL);
                    if(orderPeripheral == null){
                        LogManager.e(this, "orderPeripheral is null");
                    }else{
                        if ("com.jalsalix.letmedo.action.MSG_ORDER".equals(intent.getAction())){
                            deliverMsgOrder(orderPeripheral);
                        }else if ("com.jalsalix.letmedo.action.MSG_SYS".equals(intent.getAction())){
                            msgSystemLogProcress(orderPeripheral, false);
                        }else if("com.jalsalix.letmedo.action.FORCE_CLOSE".equals(intent.getAction())){
                        	APPManager.getInstance().forceStop(true, orderPeripheral.getMessageContent().getContent());
                        }else if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
                            APPManager.bootService(context);
                        }else if("com.jalsalix.letmedo.action.Msg_FRIEND".equals(intent.getAction())){
                            msgSystemLogProcress(orderPeripheral, true);
                        }
                    }
                    
                }
            }
        }.start();
    }

    /**
     * 
     * 功能、说明<br>
     * 处理订单消息<br>
     * 
     * @param orderPeripheral
     */
    private synchronized void deliverMsgOrder(final OrderPeripheral orderPeripheral)
    {
        MessageContent pushOrderInfo = orderPeripheral.getMessageContent();
        Intent deliveryIntent = new Intent();
        if (pushOrderInfo.getType() == 0 || pushOrderInfo.getType() == 7 || pushOrderInfo.getType() == 9 || pushOrderInfo.getType() == 19)
        {
            deliveryIntent.setAction("com.jalsalix.letmedo.action.MSG_ORDER_PROCESS");
            deliveryIntent.putExtra("data", orderPeripheral);
            globalContext.sendBroadcast(deliveryIntent);
        }
        else
        {
            LogManager.e(this, "=======testuser01======" + pushOrderInfo.getType());
            if (pushOrderInfo.getType() == 24){ // 24新订单语音
                PushSetting.getInstance().voiceAndViber(R.raw.neworder);
            } else{
                PushSetting.getInstance().voiceAndViber(R.raw.arrival);
            }
            msgOrderLogProcress(orderPeripheral);
        }
    }

    /**
     * 
     * 功能、说明<br>
     * 订单消息列表页处理<br>
     *
     * @param pushOrderInfo
     */
    private void msgOrderLogProcress(OrderPeripheral pushOrderInfo){
        // 发送通知栏提示
        PushSetting.getInstance().notify(4002, globalContext.getString(R.string.order_msg_list),
                pushOrderInfo.getMessageContent().getContent(), MsgOrderLogActivity.class);
        
        // 将数据加入队列
        pushOrderInfos.add(0, pushOrderInfo);

        // 保存最新的50条
        while (pushOrderInfos.size() > 50)
        {
            pushOrderInfos.remove(50);
        }

        // 未读消息+1,且保存最新的内容
        UnReadMessage ordermark = CacheManager.getInstance().getOrderMark();
        ordermark.setLast_msg(pushOrderInfo.getMessageContent().getContent());
        ordermark.setUnread_num(ordermark.getUnread_num() + 1);
        ordermark.setLast_time(TimeUtil.getTimeString(System.currentTimeMillis()));
        DBUtil.updateOrderMark();

        // 通知消息列表页更新内容
        globalContext.sendBroadcast(new Intent("com.jalsalix.letmedo.action.MSG_ORDER_LOG"));

        // 通知消息主页更新内容
        globalContext.sendBroadcast(new Intent("com.jalsalix.letmedo.action.MSG_CHAT_NOTIFY"));

        // 通知全局数据
        globalContext.sendBroadcast(new Intent("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD"));

        
        // 通知接单页更新订单状态
        Intent activityTemp = new Intent("com.jalsalix.letmedo.action.ZERO_ACTIVITY");
        activityTemp.putExtra("data", pushOrderInfo.getMessageContent().getGoodsId());
        activityTemp.putExtra("data2", pushOrderInfo.getMessageContent().getStatus());
        globalContext.sendBroadcast(activityTemp);

        // 写入数据库
        DBUtil.updateOrderLogMsgData();
        
        if(pushOrderInfo.getMessageContent().getType() == 36)
        {
            AsyncManager.deleteMsgOrdersById(pushOrderInfo.getMessageContent().getOrderId() + "");
        }
    }

    /**
     * 
     * 功能、说明<br>
     * 系统消息列表页<br>
     *
     * @param orderPeripheral
     */
    private synchronized void msgSystemLogProcress(OrderPeripheral orderPeripheral, boolean friend){
        
        MessageContent messageContent = orderPeripheral.getMessageContent();
        
        // 定义通知内容
        String content;
        if(messageContent.getSendInfo() == null)
        {
            content = messageContent.getContent();
        }
        else
        {
            content = messageContent.getSendInfo().getSendAbstract();
        }
        
        PushSetting.getInstance().voiceAndViber(R.raw.arrival);
        
        msgSystems.add(0, orderPeripheral);

        while(msgSystems.size() > 50)
        {
            msgSystems.remove(50);
        }
        
        // 获取当前帐号的信息
        User user = CacheManager.getInstance().getUser();
        
        // 判断消息，改变用户状态
        switch (messageContent.getType())
        {
            // 审核结果
            case 3:
                LogManager.e(this,"00000"+ messageContent.getRoleAudit());
                if ("1".equals(messageContent.getRoleAudit()))
                {
                    user.setRoleAudit(1);
                }
                else if ("2".equals(messageContent.getRoleAudit()))
                {
                    user.setRoleAudit(2);
                }
                break;
            // 升级为运营中心
            case 8:
                user.setRoleAudit(1);
                user.setRoleType(2);
                break;
            // 冻结
            case 9:
                user.setRoleAudit(3);
                break;
            default:
                break;
        }
        
        DBUtil.updateAccountData();
        
        // 未读消息+1,且保存最新的内容
        UnReadMessage systemmark = CacheManager.getInstance().getSysMark();
        systemmark.setLast_msg(content);
        systemmark.setUnread_num(systemmark.getUnread_num() + 1);
        systemmark.setLast_time(TimeUtil.getTimeString(System.currentTimeMillis()));
        DBManager.getInstance().update("db_mark_sys" + CacheManager.getInstance().getUser().getId(), systemmark);

        DBUtil.updateSysMark();
        
        // 发送通知栏提示
        PushSetting.getInstance().notify(4003, globalContext.getString(R.string.system_msg_list), content,
                MsgSystemLogActivity.class);
        
        // 通知消息列表页更新内容
        globalContext.sendBroadcast(new Intent("com.jalsalix.letmedo.action.MSG_SYS_LOG"));

        // 通知消息主页更新内容
        globalContext.sendBroadcast(new Intent("com.jalsalix.letmedo.action.MSG_CHAT_NOTIFY"));
        
        // 通知全局数据
        globalContext.sendBroadcast(new Intent("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD"));
        
        // 写入数据库
        DBUtil.updateSysLogMsgData();
    }
}
