/*
 * Publishes a new order from a request built by the caller and, on success, records its two
 * addresses in the cached history. handleMsg gets the request from updateRequestListener, stores
 * it and posts it. handlerBack reads that stored request, so it must run after handleMsg. The
 * history is trimmed to five entries, newest first, and handed to MsgService before
 * taskCallBackListener is told.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderGenerateAndPublicRequest;
import com.jalsalix.letmedo.client.response.order.OrderGenerateAndPublicResponse;
import com.jalsalix.letmedo.db.DaoHistorialAddress;
import com.jalsalix.letmedo.listener.OnUpdateRequestListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.HistoricalAddr;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;

public class OrderGenerateTask implements MsgNetHandler<OrderGenerateAndPublicResponse >{

	private OnUpdateRequestListener updateRequestListener;
	/**
	 * Set in handleMsg and read in handlerBack; it stays null until handleMsg has run.
	 */
	private  OrderGenerateAndPublicRequest request;
	private OnTaskCallBackListener<OrderGenerateAndPublicResponse> taskCallBackListener;
	/**
	 * These are the display names given to the saved demand and destination entries; the addresses
	 * themselves come from request.
	 */
	private String demondName;
	private String destinationName;

	public OrderGenerateTask(Context context,
			OnUpdateRequestListener updateRequestListener,
			String price,String holdUserId, OnTaskCallBackListener<OrderGenerateAndPublicResponse>  taskCallBackListener,String demondName,
			String destinationName, String safePrice, String isBargin) {
		this.updateRequestListener = updateRequestListener;
		this.taskCallBackListener = taskCallBackListener;
		this.demondName = demondName;
		this.destinationName = destinationName;
	}

	@Override
	public OrderGenerateAndPublicResponse handleMsg() throws Exception {
		request = updateRequestListener.updateRequest();
		LetMeDoClient client = new LetMeDoClient();
		OrderGenerateAndPublicResponse response = client.doPost(request);
		return response;
	}

	@Override
	public void handlerBack(final OrderGenerateAndPublicResponse t) {
		if (t.getRet()==0) {

			// 记录地址
			HistoricalAddr historicalAddr = CacheManager.getInstance().getHistorialAddress();
			// An address already in the history, matched by exact string equality, is not added
			// again. A null destination skips this step.
			boolean needAdd=true;
			String distinationAddress= request.getDestinationAddress();
			if (distinationAddress != null) {
				for (GeoPointAddress geoPointAddress : historicalAddr.getList()) {
					if (distinationAddress.equals(geoPointAddress.getAddress())) {
						needAdd=false;
						break;
					}
				}
				if (needAdd) {
					// If a coordinate string cannot be parsed, Double.valueOf throws, the catch
					// drops the exception, and no entry is added for this address.
					try {
						GeoPointAddress temp = new GeoPointAddress();
						temp.setAddress(request.getDestinationAddress());
						temp.setLat(Double.valueOf(request.getDestinationLatitude()));
						temp.setLng(Double.valueOf(request.getDestinationLongitude()));
						temp.setName(destinationName);
						historicalAddr.getList().add(0, temp);
					} catch (Exception e) {
					}
				}
			}

			// The demand check scans the list after the destination may have been added, so two
			// equal addresses yield one entry. Because it is inserted at index 0 last, the demand
			// address ends up first.
			needAdd=true;
			String demondAddress= request.getAddress();
			if (demondAddress != null) {
				for (GeoPointAddress geoPointAddress : historicalAddr.getList()) {
					if (demondAddress.equals(geoPointAddress.getAddress())) {
						needAdd=false;
						break;
					}
				}
				if (needAdd) {
					try {
						GeoPointAddress temp = new GeoPointAddress();
						temp.setAddress(request.getAddress());
						temp.setLat(Double.valueOf(request.getLatitude()));
						temp.setLng(Double.valueOf(request.getLongitude()));
						temp.setName(demondName);
						historicalAddr.getList().add(0, temp);
					} catch (Exception e) {
					}
				}
			}

			// Trims the tail of the list. For example, a history of 5 plus two new entries holds
			// 7; index 5 is removed twice, so the first five remain and the last two entries are
			// dropped.
			while (historicalAddr.getList().size()>5) {
				historicalAddr.getList().remove(5);
			}
			MsgService.sendMsg(new Msg(), new DaoHistorialAddress(1, historicalAddr, "address"));
			taskCallBackListener.taskCallBack(t);
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {

	}

}
