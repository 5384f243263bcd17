/*
 * Moves goods between the shopping cart and order form. The prepareAddCar methods fetch goods
 * details with GoodsInfoTask through MsgService, and the callback passes the store info to addCar.
 * addCar puts it in the cart through ShopDetailActivity and opens PrepareOrderActivity. The from*
 * methods flatten carts and turn GoodsResourceBean items into OrderRelGoods. updateGoodsInfo
 * rebuilds the cart held by CacheManager: deleteCarts first empties it and saves it to the
 * database, and then each item is re-added with fields refreshed from a fresh goods list.
 */
package com.jalsalix.letmedo.until;

import android.content.Context;

import com.google.gson.Gson;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.response.order.ViewGoodsInformationResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.CartsInfo;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.GoodsInfoTask;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.DataType;

import java.util.ArrayList;
import java.util.List;

public class GoodsUtil {
	private static final Object TAG = "GoodsUtil";

	/**
	 * A DialogPlug is attached to the message. When the task returns, its store info is added to
	 * the cart and PrepareOrderActivity is opened, and context is finished only if finishActivity
	 * is true.
	 */
	public static void prepareAddCar(final Context context, final String goodsId, final String resId, final boolean finishActivity) {
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(context));
		// goodsId and resId are turned into Strings by concatenation, so a null id is sent as the
		// text "null".
		MsgService.sendMsg(new Msg(new MsgThrough(context, jack)), new GoodsInfoTask(context, true, new OnTaskCallBackListener<ViewGoodsInformationResponse>() {
			@Override
			public void taskCallBack(ViewGoodsInformationResponse t) {
				addCar(context, t.getGoodStoreInfo(), true, finishActivity);
			}
			
		}, ""+goodsId, null, resId+"", "", null, "0", null));
	}

	/**
	 * Behaves like the four-argument overload with finishActivity false.
	 */
	public static void prepareAddCar(final Context context, final String goodsId, final String resId) {
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(context));
		MsgService.sendMsg(new Msg(new MsgThrough(context, jack)), new GoodsInfoTask(context, true, new OnTaskCallBackListener<ViewGoodsInformationResponse>() {
			@Override
			public void taskCallBack(ViewGoodsInformationResponse t) {
				addCar(context, t.getGoodStoreInfo(), true, false);
			}
			
		}, ""+goodsId, null, resId+"", "", null, "0", null));
	}
	
	/**
	 * The item is added to the cart before PrepareOrderActivity starts, and the caller's context
	 * is finished last, only when finishActivity is true.
	 */
	public static void addCar(Context context, GoodsResourceBean goods, boolean prepareOrder, boolean finishActivity) {
		ShopDetailActivity.addCarts(goods);
		PrepareOrderActivity.startActivity(context, prepareOrder);
		if(finishActivity)ContextUtil.finish(context);
	}
	
	public static OrderRelGoods fromGoodsResBean(GoodsResourceBean bean) {
		OrderRelGoods orderRelGoods = new OrderRelGoods();
		// Id fields are parsed to long with DataType.parseLong; cash and count are copied as they
		// are.
		orderRelGoods.setBiaokeId(DataType.parseLong(bean.getBiaokeId()));
		orderRelGoods.setGoodsCash(bean.getGoodsCash());
		orderRelGoods.setGoodsId(DataType.parseLong(bean.getGoodsId()));
		orderRelGoods.setMerchantId(DataType.parseLong(bean.getMerchantId()));
		orderRelGoods.setNumber(bean.getNum());
		orderRelGoods.setResourceId(DataType.parseLong(bean.getResourceId()));
		orderRelGoods.setStoreId(DataType.parseLong(bean.getStoreId()));
		
		return orderRelGoods;
	}
	
	public static List<OrderRelGoods> fromGoodsResBeanList(List<GoodsResourceBean> beans) {
		List<OrderRelGoods> list = new ArrayList<OrderRelGoods>();
		// Keeps input order; an empty list gives an empty result.
		for (GoodsResourceBean i : beans) {
			OrderRelGoods bean = fromGoodsResBean(i);
			list.add(bean);
		}
		
		return list;
	}
	
	public static List<OrderRelGoods> fromCartsInfo(List<ShopCarts> shopCartsList) {
		List<OrderRelGoods> list = new ArrayList<OrderRelGoods>();
		// Flattens every shop's items into one list, shop by shop in order.
		for (ShopCarts shopCarts : shopCartsList) {
			List<OrderRelGoods> itemList = fromGoodsResBeanList(shopCarts.getShopCarts());
			list.addAll(itemList);
		}
		
		return list;
	}
	
	/**
	 * Same flattening as above, but keeps the original beans instead of converting them.
	 */
	public static List<GoodsResourceBean> fromCartsInfo(CartsInfo cartsInfo) {
		List<GoodsResourceBean> list = new ArrayList<GoodsResourceBean>();
		for (ShopCarts shopCarts : cartsInfo.getShopCarts()) {
			list.addAll(shopCarts.getShopCarts());
		}
		return list;
	}
	
	public static boolean updateGoodsInfo(List<GoodsResourceBean> goodsList, CartsInfo cartsInfo) {
		// The items are copied into a new list before deleteCarts empties the cached cart, so they
		// survive even when cartsInfo is the cached cart itself.
		List<GoodsResourceBean> list = GoodsUtil.fromCartsInfo(cartsInfo);
		deleteCarts(cartsInfo);
		
		LogManager.e(TAG, "===========updateGoodsInfo===========" + list.size());
		
		for (GoodsResourceBean i : list) {
			for (GoodsResourceBean j : goodsList) {
				// Ids are compared as text, so a number and a String with the same text match; the
				// first match wins because of the break.
				if (("" + j.getGoodsId()).equals(""+i.getGoodsId()) && ("" + j.getResourceId()).equals(""+i.getResourceId())) {
					i.setOutdated(j.getOutdated());
					i.setUpOrDown(j.getUpOrDown());
					i.setOnSale(j.getOnSale());
					i.setSafePrice(j.getSafePrice());
					i.setMarketPrice(j.getMarketPrice());
					break;
				}
			}
			// Every old item is re-added whether or not a fresh match was found; items with no
			// match keep their old values.
			ShopDetailActivity.addCarts(i);
		}
		
		// The result is always true.
		return true;
	}
	
	public static void deleteCarts(CartsInfo cartsInfo) {
		// Whatever cartsInfo holds, this empties the cart held by CacheManager and then writes it
		// as JSON under "carts_info".
		CacheManager.getInstance().getShopCarts().getShopCarts().clear();
		DBManager.getInstance().update("carts_info", new Gson().toJson(CacheManager.getInstance().getShopCarts()));
	}
}
