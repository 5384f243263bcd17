package com.jalsalix.letmedo.task.mina;

import android.content.Intent;

import com.jalsalix.letmedo.bkcim.nio.service.CIMClientService;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.cim.ViewCIMIpAndPortRequest;
import com.jalsalix.letmedo.client.response.cim.ViewCIMIpAndPortResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.util.GsonUtil;

/**
 * 获取CIM服务地址并启动CIM服务
 *
 */
public class MinaTask implements
		MsgNetHandler<ViewCIMIpAndPortResponse> {


    /** Set once a response fails, so the resend waits a second first. */
    private boolean retry = false;

    public MinaTask(){
    }

	@Override
	public ViewCIMIpAndPortResponse handleMsg() throws Exception {
        if (retry) {
            Thread.sleep(1000L);
        }

        ViewCIMIpAndPortRequest request = new ViewCIMIpAndPortRequest();
        //封装请求参数
        request.setToken(CacheManager.getInstance().getToken());

		LetMeDoClient client = new LetMeDoClient();
		ViewCIMIpAndPortResponse resp = (ViewCIMIpAndPortResponse) client.doPost(request);
		return resp;
	}

	@Override
	public void handlerBack(ViewCIMIpAndPortResponse t) {
        GsonUtil.printJson(t);

        LogManager.e(this, "minaIp:" +t.getBindIp());
        // Only ret 0 stores the IP and saves the account data before the service is started.
        if (t.getRet() == 0) {
            AccountData accountData = CacheManager.getInstance().getAccountData();

            accountData.setMinaIP(t.getBindIp());

            DBUtil.updateAccountData();

            Intent intent = CIMClientService.getIntent(CoreApplication.getGlobalContext());
            CoreApplication.getGlobalContext().startService(intent);

        }else {
            // 获取失败时重新请求
            Msg loop = new Msg();
            // Any other ret resends this same task a second later, repeating until ret is 0, as the
            // chat reconnect loop paces its tries. Exceptions go to the empty handlerException and
            // are not resent.
            retry = true;
            MsgService.sendMsg(loop,this);
        }

	}

	@Override
	public void handlerException(MsgException exception) {
	}
	
}
