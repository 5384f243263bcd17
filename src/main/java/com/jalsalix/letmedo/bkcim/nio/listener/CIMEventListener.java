/*
 * Keeps a CIM client connected. It logs most events, asks for offline messages once binding
 * succeeds, and, when a session closes, starts one background thread that resets the client and
 * waits for a heartbeat reply. State lives in static volatile flags shared by every instance and
 * by that thread: the reply, message and sent callbacks set heartbeat or refresh connecttime, and
 * the thread reads them to decide whether to reset again or stop.
 */
package com.jalsalix.letmedo.bkcim.nio.listener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalsalix.letmedo.bkcim.nio.client.CIMClient;
import com.jalsalix.letmedo.bkcim.nio.constant.CIMConstant;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEvent;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEventListenable;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.bkcim.nio.mutual.SentBody;
import com.velvivio.core.data.LogManager;

/**
 * <p><b>Title</b></p>    
 * <p>Class: CIMEventListener.java</p>    
 */
public class CIMEventListener implements CIMEventListenable {
    private CIMClient cimClient;
    /**
     * Loop condition for the reconnect thread; while it is false, a new thread ends at once and
     * clears resetting.
     */
    public static volatile boolean running = true;

    private String id;
    /**
     * True from the moment a reconnect thread is claimed until it ends, so only one such thread
     * runs at a time.
     */
    private static volatile boolean resetting = false;
    private static volatile boolean reseted;
    /**
     * Set once a heartbeat reply arrives after a reset, which lets the reconnect loop stop.
     */
    private static volatile boolean heartbeat = false;
    /**
     * Start, in milliseconds, of the current wait for a heartbeat reply; traffic that arrives
     * before the reply moves it forward.
     */
    private static volatile Long connecttime = 0L;
    /**
     * <p>Description: </p>
     * @param cimClient
     * @param id
     */
    public CIMEventListener(CIMClient cimClient, String id) {
        super();
        this.cimClient = cimClient;
        this.id = id;
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onConnectionCreated(CIMEvent IMEvent) {
        LogManager.i(this, "[cimprefix-connection created]");
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onSessionCreated(CIMEvent IMEvent) {
        LogManager.i(this, "[cimprefix-session created]");
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onCIMSessionCreated(CIMEvent IMEvent) {
        // Runs after a bind reply with code 200 and asks for the messages stored for this account
        // while it was offline.
        LogManager.i(this, "[cimprefix-cim_session_created]");
        LogManager.i(this, "[cimprefix-get_offline_message]");
        SentBody sent = new SentBody();
        sent.setKey("client_get_offline_message");
        sent.put("account", id);
        cimClient.send(sent);
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onSessionClosed(CIMEvent IMEvent) {
        LogManager.i(this, "[cimprefix-cim_session_closed]");
        // Checking and claiming resetting under the class lock stops two close events from
        // starting two reconnect threads.
        synchronized(CIMEventListener.class){
            if(!cimClient.isResetAble() || resetting){
                return;
            }
            resetting = true;
        }
        // 通讯断开
        final Context context = cimClient.getContext();
        new Thread(){
            public void run(){
                LogManager.i(this, "[cimprefix-network restart]：the reconnect daemon thread start");
                reseted = false;
                int networkType = -1;
                while(running){
                    LogManager.i(this, "[cimprefix-network restart]：reseted=" + reseted + ";heartbeat=" + heartbeat);
                    if(reseted && heartbeat){
                        break;
                    }
                    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取网路连接管理器
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo(); // 获得外部网路信息
                    // Without an active network the loop polls about every 4 seconds: 3000 ms here
                    // plus the 1000 ms sleep at the end.
                    if(!reseted){
                        if(networkInfo != null){
                            cimClient.reset();
                            reseted = true;
                            heartbeat = false;
                            connecttime = System.currentTimeMillis();
                            // Remembered so that any later change of network type forces a new
                            // reset.
                            networkType = networkInfo.getType();
                        } else {
                            sleepThis(3000L);
                        }
                    } else {
                        if(networkInfo == null || networkType != networkInfo.getType()){
                            LogManager.e(this, "[cimprefix-network changed in thread]");
                            reseted = false;
                            // Continuing skips the one-second sleep, so the reset is retried at
                            // once.
                            continue;
                        }
                        // 构建并发送心跳包消息
                        if(!heartbeat){
                            SentBody sentBody = new SentBody();
                            sentBody.setKey(CIMConstant.RequestKey.CLIENT_HEARTBEAT);
                            LogManager.e("CIMEventListener", "send heartbeat");
                            cimClient.send(sentBody);
                            sleepThis(500L); // 发完尝试等500毫秒，看能不能收到
                        }
                        LogManager.e(this, "[cimprefix-network restart]：dis=" + (System.currentTimeMillis() - connecttime) + ";" + (System.currentTimeMillis() - connecttime > 2 * 60 * 1000));
                        // 2 * 60 * 1000 is 120000 ms; if no heartbeat reply arrives within two
                        // minutes of the last reset or traffic, the client is reset again.
                        if(connecttime != 0 && System.currentTimeMillis() - connecttime > 2 * 60 * 1000){ // 时间太长就再尝试一次
                            LogManager.e(this, "[cimprefix-no heartbeat in thread]");
                            reseted = false;
                            continue;
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                
                // Cleared whether the loop ended on a heartbeat or because running became false,
                // so the next session close can start a new thread.
                resetting = false;
                
                LogManager.i(this, "[cimprefix-network restart]：the reconnect daemon thread end");
            }
        }.start();
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onMessageReceived(CIMEvent IMEvent) {
        // While waiting for a heartbeat, any received message counts as a sign of life and
        // restarts the two-minute window.
        if(!heartbeat) connecttime = System.currentTimeMillis();
        Message message = IMEvent.getMessage();
        LogManager.i(this, "[cimprefix-message_received]:" + message.toString());
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onReplyReceived(CIMEvent IMEvent) {
        LogManager.i(this, "[cimprefix-reply_received]:" + IMEvent.getReplyBody().toString());
        // Only the first heartbeat reply after a reset matters; once heartbeat is true, replies no
        // longer change connecttime.
        if(!heartbeat){
            if(CIMConstant.RequestKey.CLIENT_HEARTBEAT.equals(IMEvent.getReplyBody().getKey())){
                heartbeat = true;
            } else {
                connecttime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onSentSuccess(CIMEvent IMEvent) {
    }
    
    private void sleepThis(long millis){
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onSent(CIMEvent IMEvent) {
        // Needs a SentBody on the event; while no heartbeat has been answered, each send restarts
        // the two-minute window.
        if(!heartbeat) connecttime = System.currentTimeMillis();
        LogManager.i(this, "[cimprefix-message_send]:" + IMEvent.getSentBody().toString());
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onCIMSessionCreatedFaild(CIMEvent IMEvent) {
        LogManager.i(this, "[cimprefix-cim_session_create_faild]");
    }

    /**
     * <p>Description: </p>
     * @param IMEvent
     */
    @Override
    public void onSessionDisable(CIMEvent IMEvent) {
        // Reads the handler's session and the sent body, so this event type must carry both.
        LogManager.i(this, "[cimprefix-cim_session_disabled]:session=" + IMEvent.getHandler().getSession() + ";sendbody=" + IMEvent.getSentBody().toString());
    }
    
    /**
     * <p>Description: 网络变化
     * @param event
     */
    @Override
    public void onNetworkChanged(CIMEvent event) {
        LogManager.i(this, "[cimprefix-cim_network_changed]");
        // While a reconnect thread is running, the change is left to it, since it compares the
        // network type on every pass.
        if(!resetting) cimClient.close(true);
    }

}
