/*
 * Sends an edited order to the server and, on success, adds its pickup and destination addresses
 * to the cached address history. handleMsg builds the request and keeps it in a field that
 * handlerBack reads back, so handlerBack relies on handleMsg having run first. New addresses go to
 * the front of the history, the list is cut to five entries and saved through MsgService, and then
 * the screen is given RESULT_OK.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderUpdateRequest;
import com.jalsalix.letmedo.client.response.order.OrderUpdateResponse;
import com.jalsalix.letmedo.db.DaoHistorialAddress;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.HistoricalAddr;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.StringUtil;
import com.velvivio.core.util.math.Arith;

/**
 * 修改单
 */
public class OrderUpdateTask implements
		MsgNetHandler<OrderUpdateResponse> {

	private Context context;
	private OrderUpdateRequest request;
	private String orderId;
	private String price;
	private String mobile;
	private String address;
	private String latitude;
	private String longitude;
	private String destinationAddress;
	private String destinationLatitude;
	private String destinationLongitude;
	private String orderNo;
	private String demondName;
	private String destinationName;
	private String safePrice;
	private String goodsId;
	private OnTaskCallBackListener<OrderUpdateResponse> onTaskCallbackListener;
	private Long resourceId;
	
	public OrderUpdateTask(Context context, String orderId,String price,
			String mobile, String address, String latitude,
			String longitude, String destinationAddress,
			String destinationLatitude, String destinationLongitude,
			String orderNo, String demondName, String destinationName,String safePrice,
			String goodsId, OnTaskCallBackListener<OrderUpdateResponse> onTaskCallbackListener,Long resourceId) {
		this.context = context;
		this.orderId = orderId;
		this.price = price;
		this.mobile = mobile;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.destinationAddress = destinationAddress;
		this.destinationLatitude = destinationLatitude;
		this.destinationLongitude = destinationLongitude;
		this.orderNo = orderNo;
		this.demondName = demondName;
		this.destinationName = destinationName;
		this.safePrice = safePrice;
		this.goodsId = goodsId;
		this.onTaskCallbackListener = onTaskCallbackListener;
		this.resourceId = resourceId;
	}

	@Override
	public OrderUpdateResponse handleMsg() throws Exception {
		request = new OrderUpdateRequest();
		request.setOrderId(orderId);
		request.setToken(CacheManager.getInstance().getToken());
		// The int cast drops any fraction of what Arith.mul returns, so the price goes out as a
		// whole-number string; for example, a result of 1250.0 is sent as "1250".
		request.setPrice((int)Arith.mul(price, 100.0) + "");
		request.setMobile(mobile);
		request.setAddress(address);
		request.setLatitude(latitude);
		request.setLongitude(longitude);
		request.setDestinationAddress(destinationAddress);
		request.setDestinationLatitude(destinationLatitude);
		request.setDestinationLongitude(destinationLongitude);
		request.setGoodsId(goodsId);
		request.setResourceId(StringUtil.toString(resourceId));
		GsonUtil.printJson(request);
		OrderUpdateResponse response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderUpdateResponse t) {
		if (t.getRet() == 0) {
			// The caller's listener runs before the history is updated, and only on ret 0, so
			// failed responses do not reach it.
			onTaskCallbackListener.taskCallBack(t);
			boolean addAddressFlag = true;
			HistoricalAddr historicalAddr = CacheManager.getInstance().getHistorialAddress();
			String addressD = request.getDestinationAddress();
			// The destination is checked first and the pickup address second. Each new entry is
			// inserted at index 0, so a new pickup address ends up ahead of a new destination.
			if(addressD != null){
				// An address already in the list, compared by exact string equality, is not added
				// again.
				for (GeoPointAddress geoPointAddress : historicalAddr.getList()) {
					if (addressD.equals(geoPointAddress.getAddress())) {
						addAddressFlag = false;
						break;
					}
				}
				if (addAddressFlag) {
					// If either coordinate string is null or not a number, Double.valueOf throws
					// before the add, and the address is left out of the history without any
					// message.
					try {
						GeoPointAddress geoPointAddress = new GeoPointAddress();
						geoPointAddress.setAddress(request.getDestinationAddress());
						geoPointAddress.setLat(Double.valueOf(request.getDestinationLatitude()));
						geoPointAddress.setLng(Double.valueOf(request.getDestinationLongitude()));
						geoPointAddress.setName(destinationName);
						historicalAddr.getList().add(0, geoPointAddress);
					} catch (Exception e) {
					}
				}
				
			}
			// The flag is reset so that the pickup address gets its own duplicate check.
			addAddressFlag = true;
			addressD = request.getAddress();
			if(addressD != null){
				for (GeoPointAddress geoPointAddress : historicalAddr.getList()) {
					if (addressD.equals(geoPointAddress.getAddress())) {
						addAddressFlag = false;
						break;
					}
				}
				if (addAddressFlag) {
					try {
						GeoPointAddress geoPointAddress = new GeoPointAddress();
						geoPointAddress.setAddress(request.getAddress());
						geoPointAddress.setLat(Double.valueOf(request.getLatitude()));
						geoPointAddress.setLng(Double.valueOf(request.getLongitude()));
						geoPointAddress.setName(demondName);
						historicalAddr.getList().add(0, geoPointAddress);
					} catch (Exception e) {
					}
				}
				
			}
			// 历史地址最多保留5条
			while(historicalAddr.getList().size()>5){
				// Removing index 5 again and again keeps the first five entries, which are the
				// newest. For example, five saved entries plus two new ones make seven, and the
				// two oldest at the tail are dropped.
				historicalAddr.getList().remove(5);
			}
			// The whole history object is handed to MsgService for saving. The screen then gets
			// RESULT_OK but is not finished here.
			MsgService.sendMsg(new Msg(), new DaoHistorialAddress(
					1, historicalAddr,
					"address"));
			((Activity)context).setResult(Activity.RESULT_OK);
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}
}
