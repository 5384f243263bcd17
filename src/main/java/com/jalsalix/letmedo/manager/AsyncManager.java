/*
 * Removes each cached order message for the given order id, then informs the rest of the app. It
 * broadcasts MSG_ORDER_LOG, broadcasts ORDER_TRANSFERED carrying the id, and finally calls
 * DBUtil.updateOrderLogMsgData.
 */
package com.jalsalix.letmedo.manager;

import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;

import java.util.Iterator;
import java.util.List;

/**
 * 管理异步的结果
 */
public class AsyncManager {

    private static Context globalContext;
    
    /** 
     * 根据orderId删除应处理的消息
     * @param orderId
     */
    public static void deleteMsgOrdersById(String orderId) {
        // Refreshed on every call, since the static field starts as null.
        globalContext = CoreApplication.getGlobalContext();
        
        List<OrderPeripheral> list = CacheManager.getInstance().getOrderMsgs();
        // Removing through the iterator avoids a ConcurrentModificationException during the walk;
        // every message needs non-null content and a non-null order id, since equals is called on
        // it.
        Iterator<OrderPeripheral> it = list.iterator();
        while(it.hasNext()) {
            OrderPeripheral pushOrderInfo = it.next();
            
            LogManager.e("AsyncManager", "orderId" + orderId);
            LogManager.e("AsyncManager", "orderId_other" + pushOrderInfo.getMessageContent().getOrderId());
            
            if (pushOrderInfo.getMessageContent().getOrderId().equals(orderId)) {
                it.remove();
            }
        }
        globalContext.sendBroadcast(new Intent("com.jalsalix.letmedo.action.MSG_ORDER_LOG"));
        
        Intent intent = new Intent("com.jalsalix.letmedo.action.ORDER_TRANSFERED");
        intent.putExtra("data", orderId);
        globalContext.sendBroadcast(intent);
        
        // Called last, after the cached list has already been trimmed.
        DBUtil.updateOrderLogMsgData();
    }
}
