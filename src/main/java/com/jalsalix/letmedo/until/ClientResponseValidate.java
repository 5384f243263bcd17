/*
 * Turns a server response's return code into a client reaction: force-stopping the app, offering
 * an update, or showing the message.
 */
package com.jalsalix.letmedo.until;

import android.content.Context;

import com.jalsalix.letmedo.client.response.ClientResponse;
import com.jalsalix.letmedo.manager.APPManager;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.model.VersionInfo;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.update.VersionUpdate;

public class ClientResponseValidate {

	/**
	 * Passes a null context, which the two-argument form does not use.
	 */
	public static void validate(ClientResponse resp) {
		validate(resp , null);
	}
	
	public static void validate(ClientResponse resp ,Context context){
		
		switch (resp.getRet()) {
		// These four codes force-stop the app with the server message.
		case -999:
		case -1007:
		case -1107:
		case -1108:
			APPManager.getInstance().forceStop(true, resp.getMsg());
			break;
		case -9008:
			// Builds fixed, non-forced version info whose relative APK path is joined to the host.
			// If that fails, the message is toasted instead.
			try {
				VersionInfo versionInfo = new VersionInfo();
				versionInfo.setVersionName("让我来");  
				versionInfo.setForced(false); //是否强制更新
				versionInfo.setVersionNote("界面，功能和交互体验的优化！"); 
				versionInfo.setApkFileUrl("/version/android/rangwolai.apk"); //相对路径
				VersionUpdate update = new VersionUpdate(CoreApplication.getGlobalContext(), versionInfo , com.jalsalix.letmedo.client.util.Constant.host("http://res.example:58081/"));
				update.showUpdateDialog();
				
			} catch (Exception e) {
				ToastUtil.toast(resp.getMsg());
			}
			
			break;
		default:
			// Every other code toasts the message when it is not null.
			if(resp.getMsg() != null)
			ToastUtil.toast(resp.getMsg());
			break;
		}
	
	}
	
}
