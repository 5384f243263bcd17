/*
 * Places a grab order for one goods item. The request carries the goods, resource and biaoke ids
 * given to the constructor, plus the logged-in user's mobile and token from CacheManager. It is
 * printed as JSON and then posted. The response is handed to the listener whatever its return
 * code, so the caller decides how to treat failures.
 */
package com.jalsalix.letmedo.task.activity;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderRobGoodsRequest;
import com.jalsalix.letmedo.client.response.order.OrderRobGoodsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

public class ZeroGrabGoodsTask implements MsgNetHandler<OrderRobGoodsResponse> {
    private OnTaskCallBackListener<OrderRobGoodsResponse> taskCacllBackListener;
    private String goodsId;
    private String resId;
    private String biaokeId;

    public ZeroGrabGoodsTask(OnTaskCallBackListener<OrderRobGoodsResponse> taskCacllBackListener, String goodsId, String resId, String biaokeId) {
        this.taskCacllBackListener = taskCacllBackListener;
        this.goodsId = goodsId;
        this.resId = resId;
        this.biaokeId = biaokeId;
    }

    @Override
    public OrderRobGoodsResponse handleMsg() throws Exception {
        OrderRobGoodsRequest request = new OrderRobGoodsRequest();
        request.setGoodsId(goodsId);
        // Needs a logged-in account in CacheManager, because the chain of getters reads the mobile
        // number from the cached user.
        request.setMobile(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMobile());
        request.setToken(CacheManager.getInstance().getToken());
        request.setPublicUserId("");
        request.setResourceId(resId);
        request.setBiaokeId(biaokeId);

        // Printing happens before the post, so the logged JSON shows the request exactly as it is
        // sent.
        GsonUtil.printJson(request);
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerException(MsgException exception) {

    }

    @Override
    public void handlerBack(OrderRobGoodsResponse t) {
        taskCacllBackListener.taskCallBack(t);
    }

}
