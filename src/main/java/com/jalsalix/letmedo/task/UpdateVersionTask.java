/*
 * Asks the server for the newest app version and offers an update. handleMsg posts an empty
 * version request. handlerBack compares the returned version code with the installed
 * packageInfo.versionCode. When the server's code is higher, the code is stored in the cached
 * account data, saved through DBUtil, and VersionUpdate's dialog is shown. The dialog is forced
 * when isForced is 1. The tip flag (true for the two-argument constructor) reshows the dialog for
 * an already recorded version and enables an "already newest" toast.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.version.VersionViewNewRequest;
import com.jalsalix.letmedo.client.response.version.VersionViewNewResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.model.VersionInfo;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.update.VersionUpdate;

public class UpdateVersionTask implements MsgNetHandler<VersionViewNewResponse> {
	private Context context;
	private PackageInfo packageInfo;
	private boolean tip;

	public UpdateVersionTask(Context context, PackageInfo packageInfo) {
		this(context, packageInfo, true);
	}
	public UpdateVersionTask(Context context, PackageInfo packageInfo, boolean tip) {
		this.context = context;
		this.packageInfo = packageInfo;
		this.tip = tip;
	}
	@Override
	public VersionViewNewResponse handleMsg() throws Exception {
		VersionViewNewRequest request = new VersionViewNewRequest();
		LetMeDoClient client = new LetMeDoClient();
		VersionViewNewResponse response = client.doPost(request);
		return response;
	}

	@Override
	public void handlerException(MsgException exception) {

	}

	@Override
	public void handlerBack(VersionViewNewResponse t) {
		if (t.getRet() == 0) {
			// 当前版本号比从服务上获取的版本号小的话，弹出更新框
			if (t.getVersionInfo().getVersionCode() > packageInfo.versionCode) {
				AccountData accountData = CacheManager.getInstance().getAccountData();

				LogManager.e(this, "versionCode:" + accountData.getVersionCode());
				// Example: installed 5, server 7. With 7 already stored and tip false, nothing
				// happens. With 6 stored, or with tip true, the dialog shows and 7 is stored. A
				// silent check therefore shows each new version only once.
				if (accountData.getVersionCode() != t.getVersionInfo().getVersionCode().longValue() || tip) {

					accountData.setVersionCode(t.getVersionInfo().getVersionCode());
					// The code is saved before the dialog opens, so a later silent check treats
					// this version as already offered.
					DBUtil.updateAccountData();

					VersionInfo verInfo = new VersionInfo();
					verInfo.setVersionName(t.getVersionInfo().getVersion());
					LogManager.e(this, "apk path:" + t.getVersionInfo().getPath());
					verInfo.setApkFileUrl(t.getVersionInfo().getPath());
					LogManager.e(this, t.getVersionInfo().getIsForced() + "   force:" + (t.getVersionInfo().getIsForced() == 1));
					// Only isForced equal to 1 marks the update as forced; any other value gives
					// an optional update.
					verInfo.setForced(t.getVersionInfo().getIsForced() == 1 ? true : false);
					verInfo.setApkFileUrl("/version/android/rangwolai.apk");
					VersionUpdate verUpdate = new VersionUpdate(context, verInfo, com.jalsalix.letmedo.client.util.Constant.host("http://res.example:58081/"));
					verUpdate.showUpdateDialog();
				}
			} else {
				// The up-to-date toast appears only when tip is set; silent checks say nothing
				// when no update exists.
				if (tip)
					// 否则提示用户版本已经为最新
					ToastUtil.toast(context.getString(R.string.version_current_is_newset));
			}
		} else {

			ClientResponseValidate.validate(t, null);
		}
	}
}
