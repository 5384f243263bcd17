/*
 * Asks the server to compute the fee and the full-reduction discount for a cart delivered to a
 * destination point. handleMsg flattens the goods list to integer resource ids, fills the request
 * with the destination coordinates, category, biaokeId and total cash, and posts it. handlerBack
 * forwards a ret-0 response to the caller's listener and sends any other response to
 * ClientResponseValidate. Guests can use it too, since the token is attached only when logged in.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.request.order.CalcFeeAndFullcutRequest;
import com.jalsalix.letmedo.client.response.order.CalcFeeAndFullcutResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CalculateServiceAndFullcutTask implements MsgNetHandler<CalcFeeAndFullcutResponse> {
    private String destinationLatitude;
    private String destinationLongitude;
    private String biaokeId;
    private String goodsCatagory;
    private OnTaskCallBackListener<CalcFeeAndFullcutResponse> callback;
    private List<OrderRelGoods> orderRelGoodsList;
    private String totalCash;

    /**
     * Mind the parameter order: goodsCatagory comes before biaokeId here, while the fields and
     * request setters list them the other way round.
     */
    public CalculateServiceAndFullcutTask(String destinationLatitude,
                                          String destinationLongitude, String goodsCatagory,
                                          String biaokeId, String totalCash, OnTaskCallBackListener<CalcFeeAndFullcutResponse> callback, List<OrderRelGoods> orderRelGoodsList) {
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;

        this.biaokeId = biaokeId;
        this.goodsCatagory = goodsCatagory;
        this.totalCash = totalCash;
        this.callback = callback;
        this.orderRelGoodsList = orderRelGoodsList;
    }

    @Override
    public CalcFeeAndFullcutResponse handleMsg() throws Exception {
        List<Integer> list = new ArrayList<Integer>();
        // orderRelGoodsList must be non-null, and every item needs a non-null resource id, since
        // intValue is called on each one. An empty list sends an empty id list. Ids are narrowed
        // to int, so goods with ids 5 and 9 become [5, 9].
        for (OrderRelGoods orderRelGoods : orderRelGoodsList) {
            list.add(orderRelGoods.getResourceId().intValue());
        }
        CalcFeeAndFullcutRequest request = new CalcFeeAndFullcutRequest();
        request.setDestinationLatitude(destinationLatitude);
        request.setDestinationLongitude(destinationLongitude);
        request.setBiaokeId(biaokeId);
        request.setGoodsCatagory(goodsCatagory);
        request.setResourceIds(list);
        if (CacheManager.getInstance().getAccountData().isLogin()) {
            request.setToken(CacheManager.getInstance().getToken());
        }
        request.setTotalCash(totalCash);
        GsonUtil.printJson(request);
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(CalcFeeAndFullcutResponse t) {
        if (t.getRet() == 0) {
            // The listener receives the whole response and is never called on a non-zero ret.
            callback.taskCallBack(t);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {
    }
}
