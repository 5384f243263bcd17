/*
 * Loads information for one goods item identified by gid, biaokeId, resourceId and holdUserId,
 * along with the cached location, optType and timenode. On a ret of 0, handlerBack copies the
 * caller's prepareOrder choice onto the response, passes it to the listener and reports
 * loadSuccess to the optional InnerDialogPlug. A ret of -9009 opens the location dialog and
 * creates a LocationReceiver. Any other non-zero value goes to ClientResponseValidate.validate
 * with the context. Every failure path, exceptions included, reports loadFailed to the plug when
 * one is given.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewGoodsInformationRequest;
import com.jalsalix.letmedo.client.response.order.ViewGoodsInformationResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.receiver.LocationReceiver;
import com.jalsalix.letmedo.ui.activity.tabs.TabBaseActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;
import com.velvivio.core.util.GsonUtil;

/**
 * 
 * <p/>
 * 描述：商品信息
 */
public class GoodsInfoTask implements MsgNetHandler<ViewGoodsInformationResponse>{
	private String gid;
	private String biaokeId;
	private String resourceId;
	private String holdUserId;
	/**
	 * This value is not sent to the server. It is copied onto the response in handlerBack so the
	 * listener can read it from the result.
	 */
	private boolean prepareOrder;
	private String optType;
	private String timenode;
	private OnTaskCallBackListener<ViewGoodsInformationResponse> callBack;
	/**
	 * Optional; every use is null-checked.
	 */
	private InnerDialogPlug innerDialogPlug;
	private Context context;
	
	public GoodsInfoTask(Context context,boolean prepareOrder, OnTaskCallBackListener<ViewGoodsInformationResponse> callBack , String gid,
	        String biaokeId, String resourceId, String holdUserId,InnerDialogPlug innerDialogPlug,
	        String optType,String timenode){
		this.callBack = callBack;
		this.gid = gid;
		this.biaokeId = biaokeId;
		this.resourceId = resourceId;
		this.holdUserId = holdUserId;
		this.innerDialogPlug=innerDialogPlug;
		this.prepareOrder=prepareOrder;
		this.optType=optType;
		this.timenode=timenode;
		this.context=context;
	}

	@Override
	public ViewGoodsInformationResponse handleMsg() throws Exception {
		ViewGoodsInformationRequest request = new ViewGoodsInformationRequest();
		request.setGid(gid);
		request.setBiaokeId(biaokeId);
		request.setHoldUserId(holdUserId);
		request.setResourceId(resourceId);
		// The coordinates are read from the cache when the request is sent, not when the task is
		// built. geo must be non-null here, or getLat throws.
		GeoPointAddress geo=CacheManager.getInstance().getMyGeoPointAddr();
		request.setLatitude(""+geo.getLat());
        request.setLongitude(""+geo.getLng());
        // A null optType is sent as "0", while timenode has no default.
        request.setOptType(optType==null?"0":optType);
        request.setTimenode(timenode);
        
        GsonUtil.printJson(request);
		ViewGoodsInformationResponse response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(ViewGoodsInformationResponse t) {
		if (t.getRet().intValue() == 0) {
			// The flag is set before taskCallBack so the listener already sees it.
			t.setPrepareOrder(prepareOrder);
			callBack.taskCallBack(t);
			if (innerDialogPlug != null) {
                innerDialogPlug.loadSuccess();
            }
		}else{
			// -9009 skips ClientResponseValidate.validate and instead opens the location dialog
			// through TabBaseActivity.
			if (t.getRet()==-9009) {
			    TabBaseActivity.openLocationDialog(context);
			    new LocationReceiver();
			}else{
			    ClientResponseValidate.validate(t,context);
			}
			// Both non-zero branches end here, so the dialog plug learns of the failure either
			// way.
			if (innerDialogPlug != null) {
                innerDialogPlug.loadFailed();
            }
		}
	}

	@Override
	public void handlerException(MsgException e) {
	    if (innerDialogPlug != null) {
            innerDialogPlug.loadFailed();
        }
	}

}
