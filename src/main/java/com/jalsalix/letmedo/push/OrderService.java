/*
 * Runs a background polling loop that, every three seconds, merges newly arrived and deleted
 * orders into the full order list. The lists are shared through CacheManager. onStartCommand
 * starts the loop once, guarded by the static isStart flag that onDestroy clears. In each cycle,
 * processOrders runs on the worker thread under the CacheManager lock: it starts a countdown timer
 * for each new order, plays a sound, posts a notification and flags deletions. It then hands the
 * actual list changes to the UI thread through notifyOrderChanged and waits until they finish.
 */
package com.jalsalix.letmedo.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.util.LongSparseArray;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.MyObservable;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.ui.activity.orders.GrabOrderActivity;
import com.jalsalix.letmedo.until.LetMeDoNotification;
import com.jalsalix.letmedo.until.OrderTimer;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.util.ContextUtil;

import java.util.List;

/**
 * 每隔三秒刷新一次订单<br>
 */
public class OrderService extends Service {

    /**
     * 新到订单集合
     */
    private List<OrderInfoSpread> addOrders;

    /**
     * 删除订单集合
     */
    private List<OrderInfoSpread> deleteOrders;

    /**
     * 全部订单集合
     */
    private List<OrderInfoSpread> orders;

    /**
     * Key为订单id, Value为orderInfoSpread的集合.
     */
    private LongSparseArray<OrderInfoSpread> idOrders;

    /**
     * 订单更新观察者
     */
    private MyObservable orderUpdateObserver;

    /**
     * 从主线程得到通知
     */
    private volatile boolean isFromMainThread;

    /**
     * 是否开启状态
     */
    public static boolean isStart;

    /**
     * Intent shared by every getIntent call; it is built from the first context passed in and
     * reused afterwards.
     */
    private static Intent service;

    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogManager.d(this, "OrderService is started:" + isStart);
        // The static flag stops repeated start commands from spawning a second polling thread; it
        // is set before the thread starts, so the loop condition holds on entry.
        if(!isStart){
            isStart = true;

            // These are the same list objects CacheManager hands to other code, so changes made
            // here and on the UI thread are visible there; they are fetched once per start.
            this.addOrders = CacheManager.getInstance().getAddOrders();
            this.deleteOrders = CacheManager.getInstance().getDeleteOrders();
            this.orders = CacheManager.getInstance().getOrders();
            this.idOrders = CacheManager.getInstance().getIdOrders();
            
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The loop ends only once isStart turns false, which onDestroy does; the check
                    // runs after the current sleep and cycle finish.
                    while (isStart) {
                        try {
                            Thread.sleep(3000);
                            // The observer is read again every cycle, so a replacement registered
                            // in CacheManager is picked up within three seconds.
                            orderUpdateObserver = CacheManager.getInstance().getOrderUpdateObserver();
                            
                            // 应用在后台时, 如果开启抢单activity, 关闭
                            if(ContextUtil.isInBackground(CoreApplication.getGlobalContext())) {
                                // While the app is in the background, any open grab-order screen
                                // held by CacheManager is finished; a failure to finish it is only
                                // logged.
                                if(CacheManager.getInstance().getGrabContext() != null) {
                                    try {
                                        ContextUtil.finish(CacheManager.getInstance().getGrabContext());
                                    } catch (Exception e) {
                                        LogManager.e(this, "finish GrabActivity failed!!! " + e.getMessage());
                                    }
                                }
                            }
                            
                            // The CacheManager lock is held for the whole cycle, including the
                            // wait for the UI thread, so other code that locks it cannot change
                            // the pending lists midway.
                            synchronized (CacheManager.getInstance().getLock()) {
                                processOrders();
                            }
                        } catch (Exception e) {
                            // An exception ends only the current cycle; the loop keeps polling.
                            LogManager.e(this, "OrderService obtain exception!!!");
                        }
                    }
                }
            }).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 处理订单
     */
    private void processOrders(){
        // 有新增、删除订单或需要刷新时, 刷新一次
        if((this.addOrders.size() > 0 || this.deleteOrders.size() > 0 || CacheManager.getInstance()
                .isRefreshOrders()) && CacheManager.getInstance().getAccountData().isStartWork()){
            LogManager.d(this, "OrderRefresh InSide");

            // The count is taken before the UI thread merges and clears the additions, so the
            // notification reports 3 when three orders arrived in this cycle.
            int size = this.addOrders.size();

            if(this.addOrders.size() > 0){

                for(OrderInfoSpread orderInfoSpread : this.addOrders){
                    // 开启倒计时
                    OrderTimer orderTimer = new OrderTimer(this.orders, orderInfoSpread);
                    // Each new order gets its own OrderTimer over the full list, started before
                    // the order has been merged into that list.
                    orderTimer.start();
                }
                
                // One sound and one notification are issued per cycle, however many orders
                // arrived; id 4001 is the same notification that is cleared once the list becomes
                // empty.
                PushSetting.getInstance().voiceAndViber(R.raw.arrival);
                LetMeDoNotification.nofication(4001, getString(R.string.order_msg_list), "收到" + size + "条新的订单",
                        new Intent(this, GrabOrderActivity.class));
            }

            // 如果不是订单详情在刷新订单
            if(CacheManager.getInstance().getPageViewRefreshListener() == null){
                // Deletions are applied only while no page view refresh listener is registered.
                // Otherwise they stay queued, and because a non-empty deletion list meets the
                // processing condition, they are retried next cycle.
                if (this.deleteOrders.size() > 0) {
                    for (OrderInfoSpread orderInfoSpread : this.deleteOrders) {
                        // Only orders still in the full list are flagged; they are marked invalid
                        // and deleted here on the worker thread, while the actual removal waits
                        // for the UI thread.
                        if(this.orders.contains(orderInfoSpread)){
                            try {
                                // 标志位立刻设置为false
                                orderInfoSpread.setValid(false);
                                // 将要删除的订单的标志位设置为已删除
                                orderInfoSpread.setDeleted(true);
                            } catch (Exception e) {
                                LogManager.e(this, "delete order failed!!!!!");
                            }
                        }
                    }
                }
            }
            // 通知主线程刷新, 并等待其完成
            this.isFromMainThread = false;
            // The flag is reset before posting, so the loop below waits for this cycle's UI work
            // rather than a leftover true from the previous cycle.
            notifyOrderChanged();
            // Polls every 200 ms; the UI runnable sets the flag in a finally block, so even a
            // failed merge releases this wait.
            while (!this.isFromMainThread) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    LogManager.e(this, "OrderService interrupted exception!!!");
                }
            }
            // The refresh request is cleared only after the UI thread has completed the merge.
            CacheManager.getInstance().setRefreshOrders(false);
        }
    }

    /**
     * 通知订单发生改变
     */
    private void notifyOrderChanged(){
        // The runnable locks the service instance, not the CacheManager lock held by the waiting
        // worker, so it can run while the worker blocks.
        SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	synchronized (OrderService.this) {
            		try {
            			LogManager.e(this, "==============notifyOrderChanged=================");
            			// 添加新订单
            			orders.addAll(0, addOrders);
            			// The insert at index 0 puts new orders at the head of the list in arrival
            			// order; clearing the pending list right after keeps each order from being
            			// added twice.
            			addOrders.clear();

            			// 如果不是订单详情在刷新订单
            			if(CacheManager.getInstance().getPageViewRefreshListener() == null){
            				// This uses the same condition as processOrders, so the deleted flags
            				// and the actual removals stay in step.
            				if (deleteOrders.size() > 0) {
            					// 删除订单
            					for (OrderInfoSpread orderInfoSpread : deleteOrders) {
            						// Removal from the id map happens only here, after the order
            						// leaves the list, so lookups by id keep working until then.
            						orders.remove(orderInfoSpread);
            						// 在这里才删除此值
            						idOrders.remove(orderInfoSpread.getOrderId());
            					}
            					deleteOrders.clear();
            				}
            			}
            			// 刷新订单
            			orderUpdateObserver.notifyObservers();

            			// 如果已经没有订单,取消Notification
            			if(orders.size() == 0){
            				// Removes the new-order notification 4001 once no orders remain.
            				LetMeDoNotification.clearNotification(4001);
            			}

            		} catch (Exception e) {
            			LogManager.e(this, "OrderService notify exception!!!");
            		} finally {
            			// Completion is always signalled, releasing the worker's wait loop.
            			isFromMainThread = true;
            		}
            	}
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static flag stops the polling loop after its current cycle and lets a later
        // start command create a new one.
        isStart = false;
    }

    /**
     * 获得OrderService的意图
     * @param context
     * @return
     */
    public static Intent getIntent(Context context){
        // Creates the cached Intent on first use; later calls return the same object whatever
        // context they pass.
        if(service == null){
            service = new Intent(context, OrderService.class);
        }
        return service;
    }
}
