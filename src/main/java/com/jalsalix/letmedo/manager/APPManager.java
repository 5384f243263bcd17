/*
 * Process-wide manager for a logged-in session. start loads saved order messages, system messages
 * and historical addresses from DBManager into CacheManager, and bootService starts the CIM client
 * and order services. sendGeoPoint schedules repeating LocationReceiver broadcasts. clear and
 * forceStop tear this down by clearing caches and stopping services; forceStop also broadcasts
 * CLOSE_APPLICATION and cancels notifications. State lives in a lazily created singleton plus
 * static context and PendingIntent fields.
 */
package com.jalsalix.letmedo.manager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.jalsalix.letmedo.bkcim.nio.event.CIMEventDispatcher;
import com.jalsalix.letmedo.bkcim.nio.service.CIMClientService;
import com.jalsalix.letmedo.client.response.UserCommonAddressResponse;
import com.jalsalix.letmedo.model.HistoricalAddr;
import com.jalsalix.letmedo.model.MsgOrderList;
import com.jalsalix.letmedo.model.MsgSystemList;
import com.jalsalix.letmedo.push.OrderService;
import com.jalsalix.letmedo.receiver.LocationReceiver;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.message.MsgService;

import java.util.Calendar;

public class APPManager {
    
    private Context globalContext;
    private NotificationManager notificationManager;
    private MsgOrderList msgOrderList;
    private MsgSystemList msgSystemList;
    /**
     * Static copy of the global context, assigned only when getInstance first builds the instance;
     * forceStop broadcasts and stops services through it.
     */
    private static Context context;
    private AlarmManager alarmMgr;
    /**
     * Static so the pending broadcast outlives a single call and can be cancelled from
     * sendGeoPoint and forceStop.
     */
    private static PendingIntent alarmIntent;

    private static APPManager instance;

    /**
     * Creates the instance and records the global context on the first call only.
     */
    public static APPManager getInstance() {
        if (instance == null) {
            instance = new APPManager();
            context = CoreApplication.getGlobalContext();
        }
        return instance;
    }

    private APPManager() {
        globalContext = CoreApplication.getGlobalContext();
        notificationManager = (NotificationManager) CoreApplication.getGlobalContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void start() {
        // 加载数据
        loadMsgOrders();
        loadMsgSystem();
        loadHistorialAddress();
    }

    public static void bootService(Context context) {
        context.startService(CIMClientService.getIntent(context));
        context.startService(OrderService.getIntent(context));
    }
    
    public void clear() {
        // Resets the cached marks and common address, then stops the MsgService, CIM client and
        // order services; unlike forceStop, it sends no broadcast and leaves the alarm and
        // notifications as they are.
        CacheManager.getInstance().setSysMark(null);
        CacheManager.getInstance().setOrderMark(null);
        CacheManager.getInstance().setUserCommonAddress(new UserCommonAddressResponse());
        Context context = CoreApplication.getGlobalContext();
        context.stopService(MsgService.getIntent(context));
        context.stopService(CIMClientService.getIntent(context));
        context.stopService(OrderService.getIntent(context));
        context.stopService(CIMClientService.getIntent(context));
    }

    /**
     * 发送地理位置
     */
    public void sendGeoPoint() {
        // Only the first call schedules the alarm; later calls do nothing because alarmMgr stays
        // set until forceStop cancels the alarm.
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) globalContext
                    .getSystemService(Context.ALARM_SERVICE);
            // A PendingIntent kept from an earlier run is cancelled before a new one is made.
            if (alarmIntent != null) {
                alarmMgr.cancel(alarmIntent);
            }
            Intent intent = new Intent(globalContext, LocationReceiver.class);
            // The same PendingIntent, with request code 0 and flags 0, drives both alarm calls
            // below.
            alarmIntent = PendingIntent.getBroadcast(globalContext, 0, intent,
                    0);
                alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(), alarmIntent);
            // The first trigger is the current wall-clock time, so the first broadcast is due at
            // once; it then repeats about every INTERVAL_TEN_MINUTES, and inexact repeating lets
            // the system shift deliveries.
            alarmMgr.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    Calendar.getInstance().getTimeInMillis(),
                    Constants.INTERVAL_TEN_MINUTES, alarmIntent);
        }
    }

    /**
     * 加载推送订单消息
     */
    private void loadMsgOrders() {
        // The key is "order_msg_log" plus the user id, e.g. user 42 reads "order_msg_log42"; the
        // cached list is replaced only when the stored list is non-empty, and otherwise what is
        // cached stays.
        msgOrderList = DBManager
                .getInstance()
                .query("order_msg_log"
                        + CacheManager.getInstance().getUser().getId(), MsgOrderList.class);
        if (msgOrderList != null && msgOrderList.getList() != null && msgOrderList.getList().size() > 0) {
            CacheManager.getInstance().getOrderMsgs().clear();
            CacheManager.getInstance().getOrderMsgs().addAll(msgOrderList.getList());
        }
    }

    /**
     * 加载系统消息
     */
    private void loadMsgSystem() {
        // Same pattern as the orders, under "sys_msg_log" plus the user id.
        msgSystemList = DBManager
                .getInstance()
                .query("sys_msg_log"
                        + CacheManager.getInstance().getUser().getId(), MsgSystemList.class);
        if (msgSystemList != null && msgSystemList.getList() != null && msgSystemList.getList().size() > 0) {
            CacheManager.getInstance().getMsgSystems().clear();
            CacheManager.getInstance().getMsgSystems().addAll(msgSystemList.getList());
        }
    }
    
    /**
     * 加载本地常用地址
     */
    private void loadHistorialAddress() {
        // The key is not per user, and the result is stored as returned, without a null check.
        HistoricalAddr historicalAddrs = DBManager.getInstance().query("address", HistoricalAddr.class);
        CacheManager.getInstance().setHistorialAddress(historicalAddrs);
    }

    public void forceStop(boolean jumpLogin, String errMsg) {
        CacheManager.getInstance().clear();
        
        CacheManager.getInstance().getTasks().clear();
        
        Intent intent = new Intent();
        // Receivers get whether to go to login as "data" and the error message as "data2".
        intent.setAction("com.jalsalix.letmedo.action.CLOSE_APPLICATION");
        intent.putExtra("data", jumpLogin);
        intent.putExtra("data2", errMsg);
        context.sendBroadcast(intent);
        
        // The alarm is cancelled only when not jumping to login; with jumpLogin true, location
        // broadcasts keep running and alarmMgr stays set, so a later sendGeoPoint does not
        // reschedule.
        if(alarmIntent != null && alarmMgr != null && !jumpLogin){
            alarmMgr.cancel(alarmIntent);
            alarmMgr = null;
        }
        
        context.stopService(OrderService.getIntent(context));
        context.stopService(CIMClientService.getIntent(context));
        
        // Drops every CIM event listener, then clears all of the app's notifications.
        CIMEventDispatcher.getInstance().removeAllListener();
        
        notificationManager.cancelAll();
    }
}
