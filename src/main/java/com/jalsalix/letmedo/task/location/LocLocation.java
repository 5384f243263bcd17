/*
 * Blocks a task until a location result arrives, then keeps whether it succeeded and the
 * coordinates. startLocation clears the flag and passes this object to a LocationReceiver.
 * taskCallBack records the outcome, then sets hasLocation and notifies while holding the lock obj.
 * handleMsg waits on that same lock until the flag is set.
 */
package com.jalsalix.letmedo.task.location;

import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.receiver.LocationReceiver;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * 定位流程实例(保存定位信息，并通过notify唤醒等待定位的线程)
 */
public class LocLocation<T> implements OnTaskCallBackListener<Boolean>, MsgNetHandler<T>{
    protected String latitude;
    protected String longitude;
    /**
     * This flag covers a result that arrives before handleMsg starts waiting: the loop then sees
     * true and skips wait. Spurious wakeups re-check it in the loop.
     */
    private boolean hasLocation = false;
    protected boolean needLocation = true;
    protected boolean requestSuccess = false;

    private Object obj = new Object();

    public LocLocation(){
    	needLocation = true;
    	obj = new Object();
    }

    @Override
    public T handleMsg() throws Exception {
        if (needLocation) {
            synchronized (obj) {
                LogManager.d(this, "location waiting...");
                while (!hasLocation) {
                    obj.wait();
                }
                // The flag is consumed here, so the next wait needs a new result.
                hasLocation = false;
                LogManager.d(this, "location ended");
            }
        }

        return null;
    }

    @Override
    public void handlerBack(T t) {

    }

    @Override
    public void handlerException(MsgException exception) {

    }

    public void startLocation() {
        synchronized (obj) {
            hasLocation = false;
        }
        new LocationReceiver(this);
    }

    @Override
    public void taskCallBack(Boolean t) {
        if (t) {
            //定位成功
            this.needLocation = false;
            this.requestSuccess = true;
            this.latitude = ""+ CacheManager.getInstance().getMyGeoPointAddr().getLat();
            this.longitude = ""+ CacheManager.getInstance().getMyGeoPointAddr().getLng();
        } else {
            this.requestSuccess = false;
            //定位失败
        }
        // 通知流程继续进行
        synchronized (obj) {
            hasLocation = true;
            try {
                obj.notify();
            } catch (Exception e) {
                LogManager.e(this, "notify exception" + e.getMessage());
            }
        }
    }
}
