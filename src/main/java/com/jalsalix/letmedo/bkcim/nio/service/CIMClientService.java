/*
 * Starts the CIM push connection for the logged-in user and tears it down when the service ends.
 * onCreate registers a CustomCIMReceiver with the event dispatcher, builds a CIMSession from the
 * cached account and device data, picks the host, closes any earlier client and opens a new
 * CIMClient, then dispatches event 103. The client is held in a static field, so it outlives a
 * single service instance and is replaced on each onCreate. Any failure during setup is logged and
 * the service stops itself.
 */
package com.jalsalix.letmedo.bkcim.nio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.jalsalix.letmedo.bkcim.nio.client.CIMClient;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEvent;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEventDispatcher;
import com.jalsalix.letmedo.bkcim.nio.listener.CustomCIMReceiver;
import com.jalsalix.letmedo.bkcim.nio.session.CIMSession;
import com.jalsalix.letmedo.client.util.Constant;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.db.LogRecord;

public class CIMClientService extends Service
{
	/**
	 * Typed Object but holds the class's simple name, used as the logging tag.
	 */
	private final static Object TAG = CIMClientService.class.getSimpleName();
	
	/**
	 * Static, so a new onCreate can close a client left open by an earlier instance.
	 */
	private static CIMClient cimClient = null;
    private static Intent service = null;

	public void onCreate()
	{
        super.onCreate();
		LogRecord.write("CIMClientService.onCreate");
        CIMEventDispatcher cimEventDispatcher = CIMEventDispatcher.getInstance();
        // A fresh receiver is registered on every onCreate; onDestroy clears the listeners so they
        // do not pile up.
        CustomCIMReceiver cimReceiver = new CustomCIMReceiver(CIMClientService.this);

        cimEventDispatcher.addListener(cimReceiver);



        CIMSession session = new CIMSession();
        try {
           String userId = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getId().toString();
            String nickName = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getName();
            String mobile = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMobile();
            String token=CacheManager.getInstance().getAccountData().getLoginUserBean().getToken();
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs phone-state permission; a SecurityException lands in the catch
            // below and stops the service.
            String imei = tm.getDeviceId();
            LogManager.d(TAG, "userId" + userId + " name:" + nickName + " mobile" + mobile);
            session.setAccount(userId);
            session.setDeviceId(imei);
            session.setChannel("android");//用户渠道
            session.setNickName(nickName);
            session.setMobile(mobile);
            session.setToken(token);
            session.setDevice(Build.MODEL);
            final AccountData account = CacheManager.getInstance().getAccountData();
            if (account == null || account.getLoginUserBean() == null || !account.isLogin()) {
                // Thrown on purpose so the shared catch logs it and calls stopSelf.
                throw new NullPointerException("accountdata is null or not login");
            }
            String ip= "";
            LogManager.e(this, "bind minaIP:" + account.getMinaIP());
            // A null or empty stored host falls back to a fixed address, which is also written
            // back to the account so later reads agree.
            if (account.getMinaIP() != null && !"".equals(account.getMinaIP())) {
                ip = account.getMinaIP();
            }else{
                ip = "203.0.113.10";
                account.setMinaIP("203.0.113.10");
            }

            LogManager.e(TAG, "userId" + userId + " name:" + nickName + " mobile" + mobile+" minaIP:" +ip);

            LogManager.e(this, "getMinaIP:" + account.getMinaIP());
            session.setHost(ip);
            String id = CacheManager.getInstance().getUser().getId() + "";

            // The old client must be closed before the static field is overwritten, or its
            // connection would no longer be reachable.
            closeSession();
            // The port depends on Constant.online: 18004 when true, 23456 otherwise.
            if(Constant.online) {
                cimClient = new CIMClient(CIMClientService.this, ip, 18004, session, id);
            }else{
                cimClient = new CIMClient(CIMClientService.this, ip, 23456, session, id);
            }
            // Notifies every registered listener with event code 103 and no payload once the
            // client is created.
            CIMEvent cimEvent=new CIMEvent(103,null,null,null,null);
            CIMEventDispatcher.getInstance().dispatchEvent(cimEvent);


        }catch(Exception e){
            LogManager.e(TAG, " CIMClientService start error:" + e.getMessage());
            stopSelf();
        }

	}


    private void closeSession() {
        try {
            if(cimClient!=null) {
                cimClient.close(false); // 关闭当前会话
            }
        }catch(Exception e){
            LogManager.e(this,  "CimClient close failed!!!");
        }
    }

	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
        closeSession();
        // Pairs with the addListener in onCreate, so the receiver stops getting events after the
        // service is destroyed.
        CIMEventDispatcher.getInstance().removeAllListener();
		LogRecord.write("CIMClientService.onDestroy");
	}

    /**
     * The Intent is built once with the first context given and then reused for all later calls.
     */
    public static Intent getIntent(Context con){
        if(service==null)
            service=new Intent(con,CIMClientService.class);
        return service;
    }
}
