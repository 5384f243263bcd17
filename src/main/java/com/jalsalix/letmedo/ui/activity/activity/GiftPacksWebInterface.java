/*
 * Bridges a gift-pack web page to the app: the page calls the annotated methods to read the cached
 * login token, to open the order, search and goods-detail screens, or to request a gift package
 * through the message service with a progress dialog. The context passed in must be an Activity,
 * because the navigation methods cast it to start screens or to finish. The intent field is
 * rebuilt on every navigation call, so it only holds the latest one.
 */
package com.jalsalix.letmedo.ui.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.ShopActivity;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.activity.GetRedPackageTask;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ActivityUtil;

public class GiftPacksWebInterface{

	private Context context;
	private Intent intent;
	
	public GiftPacksWebInterface(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Methods marked this way are called from the page's JavaScript on a thread the WebView owns,
	 * not on the UI thread.
	 */
	@JavascriptInterface
	public String getToken(){
		return CacheManager.getInstance().getToken();
	}
	
	@JavascriptInterface
	public void showToast(){}
	
	/**立即抢购*/
	@JavascriptInterface
	public void robBuy(String labbel,String url,String name,String currentPrice,String originalPrice,String storeId,String goodsId){
		intent = new Intent(context, PrepareOrderActivity.class);
		GoodsResourceBean goods = new GoodsResourceBean();
		goods.setGoodsTags(labbel);
		goods.setGoodsImg(url);
		goods.setGoodsName(name);
		// Float.valueOf throws on a null or non-numeric price, and that exception is not caught,
		// so the order screen is never opened.
		goods.setSafePrice(Float.valueOf(originalPrice));
		goods.setMarketPrice(Float.valueOf(currentPrice));
		// Both ids sit in one try block, so a non-numeric storeId also skips the goodsId setter;
		// for example storeId "abc" leaves both ids unset by this method.
		try {
			goods.setStoreId(Integer.parseInt(storeId));
			goods.setGoodsId(Integer.parseInt(goodsId));
		} catch (Exception e) {
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("goods", goods);
		intent.putExtras(mBundle);
		// The raw storeId string is also passed on its own under the shopImg key.
		intent.putExtra("shopImg",storeId);
		((Activity) context).startActivity(intent);
	}

	/**更多商品*/
	@JavascriptInterface
	public void toGoodsMore(String condition){
		intent = new Intent(context, ShopActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("searchContent", condition);
		((Activity) context).startActivity(intent);
	}
	
	/**商品详情*/
	@JavascriptInterface
	public void toGoodsDetail(String goodsId,String storeId){
		// String concatenation turns a null storeId into the text "null" rather than passing null.
		ShopDetailActivity.startPage(context, ""+storeId,"",goodsId,"", 1);
	}
	
	/**领取礼包*/
	@JavascriptInterface
	public void drawBigGift(String ruleType){
		Jack jack = new Jack();
		LogManager.e(this, "ruleType:"+ruleType);
		jack.addPlug(new DialogPlug(context));
		MsgService.sendMsg(new Msg(new MsgThrough(context, jack)),
				new GetRedPackageTask(ruleType, new OnTaskCallBackListener<Boolean>(){
											@Override
											public void taskCallBack(Boolean t) {
											}
										}));
	}
	
	public void gotoLogin(){
		ActivityUtil.showDialog(context, "当前登录失效，请重新登录");
		((Activity) context).startActivity(new Intent(context,PassWordLoginActivity.class));
		((Activity) context).finish();
	}
}
