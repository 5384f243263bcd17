/*
 * Lets JavaScript in a WebView drive the Android app: each method marked @JavascriptInterface can
 * be called from page script. Most calls open a native screen with intents, and some read the
 * login token, login state or screen size. Some calls only store data for the hosting screen:
 * share() keeps share settings and the photo methods keep the requested output size, which the
 * host reads back through the plain getters. addCar decrypts and parses a goods record before
 * adding it to the cart. dialogConfirmOrCancel shows nothing until setJSInterface has supplied a
 * JSInterface.
 */
package com.jalsalix.letmedo.ui.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.ShopActivity;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.ExtractAmountActivity;
import com.jalsalix.letmedo.ui.activity.MediaRecordActivity;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.activity.goods.GoodsEditActivity;
import com.jalsalix.letmedo.ui.activity.menus.MyDemondOrderActivity;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.jalsalix.letmedo.ui.fragment.ServiceCarMapFragment;
import com.jalsalix.letmedo.ui.fragment.about.MyAwardFragment;
import com.jalsalix.letmedo.ui.fragment.vip.VipAccountFragment;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.until.GoodsUtil;
import com.jalsalix.letmedo.until.MediaProcess;
import com.jalsalix.letmedo.until.Share;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.ToastUtil;

public class WebInterface {
	public static String URL = "url";

	protected static final Object TAG = "WebInterface";
	private Context context;
	/**
	 * Set only by the two-argument constructor; while it is null, refreshPage does nothing.
	 */
	private OnTaskCallBackListener<Boolean> callback;
	/**
	 * outputX and outputY keep the size passed to takePhotos or selectPhotosFromAlbum, are read
	 * back through getOutputX and getOutputY, and stay 0 until one of those calls.
	 */
	private int outputX;
	private int outputY;

	/**
	 * Shared by robBuy, selectPhotosFromAlbum and toGoodsMore, and replaced on each of those
	 * calls.
	 */
	private Intent intent;
	/**
	 * Set only by the four-argument constructor and null otherwise; the two-argument toGoodsDetail
	 * passes it on to ShopDetailActivity.
	 */
	private String biaokeId;
	/**
	 * The share fields are written together by share() and read by the host through isShare and
	 * the getters.
	 */
	private boolean share;    //分享功能开关
	private String shareTitle;
	private String shareLinkUrl;
	private String shareImageUrl;
	private String shareContent;
	/**
	 * Reached only through getDialog and setDialog; dialogConfirmOrCancel builds its own local
	 * dialog instead.
	 */
	private DoubleButtonDialog dialog;
	/**
	 * Supplies the confirm or cancel listener for dialogConfirmOrCancel; it stays null until
	 * setJSInterface is called.
	 */
	private JSInterface jsInterface;


	public WebInterface(Context context) {
		this.context = context;
	}

	public WebInterface(Context context, OnTaskCallBackListener<Boolean> callback){
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Only context and biaokeId are stored; sourceId and biaokeName are not kept.
	 */
	public WebInterface(Context context,String sourceId, String biaokeId, String biaokeName) {
		this.context = context;
		this.biaokeId = biaokeId;
	}

	/**
	 * h5获取token
	 */
	@JavascriptInterface
	public String getToken() {
		return CacheManager.getInstance().getToken();
	}

	/**
	 * 相同的url重新加载页面
	 */
	@JavascriptInterface
	public void refreshPage(){
		if(callback != null){
			callback.taskCallBack(true);
		}
	}

	/**
	 * 抢购
	 */
	@JavascriptInterface
	public void robBuy(String labbel, String url, String name,
					   String currentPrice, String originalPrice, String storeId,
					   String goodsId) {
		LogManager.e(this, "==========robBuy==========");
		// The context must be an Activity, because the intent is started through a cast to
		// Activity.
		intent = new Intent(context, PrepareOrderActivity.class);
		GoodsResourceBean goods = new GoodsResourceBean();
		goods.setGoodsTags(labbel);
		goods.setGoodsImg(url);
		goods.setGoodsName(name);
		// The original price goes to safePrice and the current price to marketPrice; these parse
		// outside the try, so a non-numeric price throws out of the method before anything opens.
		goods.setSafePrice(Float.valueOf(originalPrice));
		goods.setMarketPrice(Float.valueOf(currentPrice));
		// A non-integer id is swallowed here; if storeId fails, goodsId is never set, and the
		// order screen still opens.
		try {
			goods.setStoreId(Integer.parseInt(storeId));
			goods.setGoodsId(Integer.parseInt(goodsId));
		} catch (Exception e) {
		}

		// CLEAR_TOP closes any activities stacked above an existing PrepareOrderActivity in the
		// task, so repeated calls don't pile up order screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("goods", goods);
		intent.putExtras(mBundle);
		// The raw storeId text is also passed under the key shopImg.
		intent.putExtra("shopImg", storeId);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 服务商品详情页面
	 *
	 * @param goodsId
	 * @param sourceId
	 */
	@JavascriptInterface
	public void toGoodsDetail(String goodsId, String sourceId) {
		LogManager.e(this, "=========普通商品============");
		// Passes this instance's biaokeId and mode 0; the three-argument overload passes an empty
		// biaokeId instead.
		ShopDetailActivity.startPage(context, sourceId,
				biaokeId, goodsId, "",
				0);
	}
	
	/**
	 * 会员专享详情
	 *
	 * @param goodsId
	 * @param sourceId
	 */
	@JavascriptInterface
	public void toGoodsDetail(String goodsId, String sourceId, boolean vipMember) {
		LogManager.e(this, "=========toGoodsDetail 2222222222222222222===========" + vipMember);
		// vipMember is only written to the log and does not change which page opens.
		ShopDetailActivity.startPage(context, sourceId, "", goodsId, "", 0);
	}

	/**
	 * 中奖商品详情页面
	 *
	 * @param goodsId
	 * @param sourceId
	 * @param biaokeId
	 * @param status
	 */
	@JavascriptInterface
	public void toCommonGoodsDetail(String goodsId, String sourceId,
									String biaokeId, int status, String time) {
		LogManager.e(this, "=========toCommonGoodsDetail===========time" + time + "status:" + status);
		ShopDetailActivity.startPage(context, sourceId, biaokeId, goodsId, "",
				status, time);
	}

	/**
	 * 服务商品详情页面(预览)
	 *
	 * @param goodsId
	 * @param sourceId
	 */
	@JavascriptInterface
	public void toGoodsDetailPreview(String goodsId, String sourceId) {
		// Same as toGoodsDetail but with mode 100 where the plain detail uses 0.
		ShopDetailActivity.startPage(context, sourceId, "", goodsId, "",
				100);
		LogManager.e(this, "=========预览商品============");
	}

	@JavascriptInterface
	public void goodsEdit() {
		GoodsEditActivity.startPage(context);
	}

	/**
	 * 跳转到会员充值页面
	 */
	@JavascriptInterface
	public void toMemberCharge() {
		Intent intent = new Intent(context, SimpleActivity.class);
		// SimpleActivity gets the fragment's fully qualified class name under the name extra;
		// toMyAwardFragment uses the same pattern.
		intent.putExtra("name", VipAccountFragment.class.getName());
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void toPage(String url) {
		NormalWebViewActivity.startPage(context, url, false);
	}

	@JavascriptInterface
	public void toPageSupportZoom(String url, boolean support) {
		NormalWebViewActivity.startPage(context, url, support);
	}

	@JavascriptInterface
	public void takePhotos(int x, int y) {
		// The size is stored before the camera starts, so the host can read it back when the
		// picture returns.
		outputX = x;
		outputY = y;
		LogManager.e(this, "outputX:" + x + " outputY:" + y);
		MediaProcess.takePicture(context);
	}

	@JavascriptInterface
	public void selectPhotosFromAlbum(int x, int y) {
		LogManager.e(this, "outputX:" + x + " outputY:" + y);
		outputX = x;
		outputY = y;
		intent = new Intent();
		intent.setClass(context, ImgFileListActivity.class);
		// Request code 2000 tells the activity that ContextUtil resolves from the context that the
		// result is an album pick.
		ContextUtil.getActivity(context).startActivityForResult(intent, 2000);
	}

	/**
	 * js调用提现页面
	 */
	@JavascriptInterface
	public void withdraw() {
		ExtractAmountActivity.startPage(context);
	}

	/**
	 * 分享功能:present show the popup dropmenu to choose
	 */
	@JavascriptInterface
	public void share(boolean share, String shareTitle, String shareContent, String shareLinkUrl, String shareImageUrl) {
		// Only stores the values; nothing is shown here, unlike shareDirect, which opens the share
		// panel at once.
		this.share = share;
		this.shareTitle = shareTitle;
		this.shareLinkUrl = shareLinkUrl;
		this.shareImageUrl = shareImageUrl;
		this.shareContent = shareContent;
	}

	@JavascriptInterface
	public void shareDirect(String shareTitle, String shareContent, String shareLinkUrl, String shareImageUrl) {
		LogManager.e(this, "===============shareDirect================");
		Share.instance().show(context, shareTitle, shareContent, shareLinkUrl, shareImageUrl);
	}

	/**
	 * 弹框
	 */
	@JavascriptInterface
	public void toast(String toast) {
		ToastUtil.toast(toast);
	}

	/**
	 * 去交易订单详情
	 */
	@JavascriptInterface
	public void gotoOrderDetail(String orderId) {
		BeBidDetailActivity.startPage(context, orderId);
		// The current page finishes right after the order detail opens, so going back skips this
		// web page.
		ContextUtil.finish(context);
	}

	/**
	 * 获取屏幕密度
	 *
	 * @return
	 */
	@JavascriptInterface
	public String getScale() {
		// Returns the fixed text 0.6 for every device; it is not read from the display.
		return 0.6 + "";
	}

	/**
	 * 判断是否登录
	 *
	 * @return
	 */
	@JavascriptInterface
	public boolean isLogin() {
		return CacheManager.getInstance().getAccountData().isLogin();
	}

	/**
	 * 跳转登录界面
	 */
	@JavascriptInterface
	public void toLogin() {
		PassWordLoginActivity.startPage(context, "1");
	}

	/**
	 * 跳转语音助手页面
	 */
	@JavascriptInterface
	public void toVoice() {
		MediaRecordActivity.voice(context);
	}

	/**
	 * 不在提示
	 */
	@JavascriptInterface
	public void noMoreTip(String actId) {
		// Marks the activity id as false in the cached map, saves the whole map under act_ids plus
		// the current user id, then closes the page.
		CacheManager.getInstance().getActIdRef().getActIds().put(actId, false);
		DBManager.getInstance().update(
				"act_ids"
						+ CacheManager.getInstance().getUser().getId(),
				CacheManager.getInstance().getActIdRef());
		closePage();
	}

	/**
	 * 关闭当前页面
	 */
	@JavascriptInterface
	public void closePage() {
		ContextUtil.finish(context);
	}

	@JavascriptInterface
	public void dialogConfirmOrCancel(final String content, final int type) {
		// JavaScript bridge calls arrive off the main thread, so the dialog is built on the UI
		// thread; jsInterface is read when the Runnable runs, and if it is null no dialog appears.
		SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogManager.e(TAG, "jsInterface: "+jsInterface);
				if(jsInterface != null) {
					DoubleButtonDialog dialog = new DoubleButtonDialog(context, "", content, jsInterface.getJsConfirmOrCancelListener(type));
					dialog.show();
				}
			}
		});
	}



	/**
	 * 准备下单
	 */
	@JavascriptInterface
	public void prepareOrder() {
		PrepareOrderActivity.startActivity(context, true);
	}

	/**
	 * 获取屏幕高度
	 *
	 * @return
	 */
	@JavascriptInterface
	public String getScreenHeight() {
		// Both screen sizes go back to JavaScript as decimal strings, for example 1920 becomes
		// "1920".
		return "" + DisplayUtil.getScreenHeight();
	}

	/**
	 * 获取屏幕宽度
	 *
	 * @return
	 */
	@JavascriptInterface
	public String getScreenWidth() {
		return "" + DisplayUtil.getScreenWidth();
	}

	/**
	 * 跳转到native页面
	 *
	 * @param className
	 */
	@JavascriptInterface
	public void startActivity(String className) {
		try {
			// className must be fully qualified; an unknown name is only logged and nothing opens,
			// and only ClassNotFoundException is caught.
			Intent intent = new Intent(context, Class.forName(className));
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			LogManager.e(this, "class not found exception");
		}
	}

	@JavascriptInterface
	public void toGoodsMore(String condition) {
		// Like robBuy, this needs an Activity context and uses CLEAR_TOP; condition becomes the
		// searchContent extra.
		intent = new Intent(context, ShopActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("searchContent", condition);
		LogManager.e(this, "condition:" + condition);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 打开一个聊天界面
	 */
	@JavascriptInterface
	public void chat(String icon, String userId, String nickName) {
		ChatViewActivity.startPage(context, icon, userId, nickName);
	}

	/**
	 * 服务车地图
	 */
	@JavascriptInterface
	public void switchServiceCar() {
		// Both service-car calls use request code 3005 and differ only in the final boolean, false
		// here and true in switchServiceCarBack.
		ServiceCarMapFragment.startPage(context, 3005, false);
	}

	@JavascriptInterface
	public void switchServiceCarBack() {
		ServiceCarMapFragment.startPage(context, 3005, true);
	}

	@JavascriptInterface
	public void nearbyMerchants(String bkId) {
		NearbyMerchantsWebViewActivity.startPage(context, bkId, null);
	}

	/**
	 * 跳转到我的奖励页面
	 */
	@JavascriptInterface
	public void toMyAwardFragment() {
		Intent intent = new Intent(context, SimpleActivity.class);
		intent.putExtra("name", MyAwardFragment.class.getName());
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void myOrders() {
		MyDemondOrderActivity.startPage(context);
	}

	/**
	 * 加入购物车
	 *
	 * @param goods
	 */
	@JavascriptInterface
	public void addCar(String goods, boolean isNoDialog) {
		String json;
		GoodsResourceBean bean;
		try {
			// The goods text is DES-decrypted with a fixed key and then parsed as JSON; any
			// failure in either step prints the stack trace and returns without touching the cart.
			json = DesUtil.decrypt(goods, "DES_KEY_PLACEHOLDER");
			LogManager.e(this, "goods:" + json);
            bean = new Gson().fromJson(json, GoodsResourceBean.class);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        // Gson returns null for empty JSON text, so a blank decrypted payload ends here after a
        // log line.
        if(bean != null){
			LogManager.e(this, "column4:" + bean.getDefaultColumn4());
		}else{
			LogManager.e(this, "goods entity is null!!!");
			return;
		}
        // A record with both biaokeId and biaokeName is added to the cart directly; otherwise
        // prepareAddCar gets goodsId and resourceId turned into text by string concatenation, for
        // example 12 becomes "12".
        if(bean.getBiaokeId() != null && bean.getBiaokeName() != null){
			GoodsUtil.addCar(context, bean, isNoDialog, true);
		}else {
			GoodsUtil.prepareAddCar(context, bean.getGoodsId()+"", bean.getResourceId()+"");
        }
	}

	@JavascriptInterface
	public void addCar(String goods){
		// Script that passes only the goods text gets the dialog-enabled path, with isNoDialog set
		// to false.
		addCar(goods, false);
	}

	/**
	 * Returns the flag last set by share() or setShare; it is false until one of them is called.
	 */
	public boolean isShare() {
		return share;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareLinkUrl() {
		return shareLinkUrl;
	}

	public void setShareLinkUrl(String shareLinkUrl) {
		this.shareLinkUrl = shareLinkUrl;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public void setShare(boolean share) {
		this.share = share;
	}

	public DoubleButtonDialog getDialog() {
		return dialog;
	}

	public void setDialog(DoubleButtonDialog dialog) {
		this.dialog = dialog;
	}

	public int getOutputX() {
		return outputX;
	}

	public int getOutputY() {
		return outputY;
	}

	/**
	 * Must be called before dialogConfirmOrCancel is used; without it those calls show nothing.
	 */
	public void setJSInterface(JSInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
}
