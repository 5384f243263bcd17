/*
 * Acts on a scanned QR code URI by reading its query parameters and opening the matching screen: a
 * shop, adding a product to the cart, a merchant card web page, a personal card, or a web link. A
 * personal card needs a login. If the user is logged out, it registers a listener on the ZxingBack
 * singleton and opens the password login screen, and that listener finishes the flow later. A URI
 * that fails parsing or dispatch is handed to the system as an ACTION_VIEW intent. The scan screen
 * is then finished unless the chosen branch keeps it open.
 */
package com.jalsalix.letmedo.task.qrcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.zxing.client.android.ZxingBack;
import com.google.zxing.client.android.interfaces.ContextCallback;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.jalsalix.letmedo.ui.activity.web.NearbyMerchantsWebViewActivity;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.jalsalix.letmedo.until.GoodsUtil;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.ToastUtil;

public class QRCodeImpl implements ContextCallback {

	private static final long serialVersionUID = 1L;
	/**
	 * These fields keep the last scanned URI's values and its context, so the login listener and
	 * jumpPage can use them after contextCallback returns.
	 */
	private int type;
	private String linestoreid,id,biaokeId;
	private ZxingBack zxingBack;
	private Context context;
	private final static String TAG="QRCodeImpl";
	
	@Override
	public void contextCallback(Context context, Uri uri) {
		// Starts as true; the cart branch and the logged-out personal card branch clear it so the
		// scan screen stays open.
		boolean isFinishPage = true;
		try {
			this.context = context;
			LogManager.e(this, "uri:"+uri.toString());
			// A missing or non-numeric type makes parseInt throw, which sends the URI to the
			// fallback below; an unknown number falls to default and simply closes the page.
			type = Integer.parseInt(uri.getQueryParameter("type"));
			linestoreid = uri.getQueryParameter("linestoreid");
			id = uri.getQueryParameter("id");
			biaokeId = uri.getQueryParameter("biaokeId");
			switch (type) {
			case 1://店铺
				ShopDetailActivity.startPage(context, linestoreid, null, id, null, -1);
				break;
			case 2://商品
				isFinishPage = false;
				GoodsUtil.prepareAddCar(context,id,linestoreid,true);
				break;
			case 3://商家名片
				NearbyMerchantsWebViewActivity.startPage(context,biaokeId,id);
				break;
			case 4:
				// 个人名片
				AccountData accountData = CacheManager.getInstance().getAccountData();
				if(accountData.isLogin()){
					jumpPage(accountData);
				}else{
					isFinishPage = false;
					// The listener is registered before login starts so that the login outcome can
					// be delivered back here.
					ZxingBack.getInstance().setListener(zxingBackListener);
					Intent intent = new Intent(context, PassWordLoginActivity.class);
					BaseJump baseJump = new BaseJump();
					intent.putExtra("data5", baseJump);
					context.startActivity(intent);
				}
				break;
			case 5://网址链接
				NormalWebViewActivity.startPage(context, id);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "error:"+e.getMessage());
			try {
				// The fallback lets another app open the raw URI; if that also fails, the scan
				// error toast is shown instead.
				Intent scanIntent=new Intent(Intent.ACTION_VIEW,uri);
				context.startActivity(scanIntent);
            } catch (Exception e2) {
            	ToastUtil.toast(context.getString(R.string.scan_qrcode_error));
            }
		}
		LogManager.e(this, "uri:"+uri.toString());
		if(isFinishPage){
			ContextUtil.finish(context);
		}
		
	}
	
	
	OnTaskCallBackListener<Boolean> zxingBackListener = new OnTaskCallBackListener<Boolean>() {
		
		@Override
		public void taskCallBack(Boolean t) {
			// The card opens only on a true result. In every case the scan screen closes and the
			// listener is cleared, so a later login does not repeat this jump.
			if(t){
				jumpPage(CacheManager.getInstance().getAccountData());
			}
			ContextUtil.finish(context);
			ZxingBack.getInstance().setListener(null);
		}
	};
	
	private void jumpPage(AccountData accountData){
		// The scanned id is compared as a string with the logged-in user's id: a match opens the
		// user's own information screen, otherwise the other person's detail page.
		if(id.equals(""+accountData.getLoginUserBean().getUser().getId())){
			PersonalInfomationActivity.startPage(context);
		}else{
			NearbyPeopleDetailActivity.startPage(context,id);
		}
	}
}
