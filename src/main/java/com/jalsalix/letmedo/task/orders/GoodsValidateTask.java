/*
 * Sends the cart's goods to the server for checking and returns the result to the listener. The
 * token is attached only for a logged-in user, so a guest cart can be checked too.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.request.resource.ViewCartGoodsRequest;
import com.jalsalix.letmedo.client.response.resource.ViewCartGoodsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

import java.util.List;

public class GoodsValidateTask implements MsgNetHandler<ViewCartGoodsResponse> {
    private List<OrderRelGoods> shopCar;
    private OnTaskCallBackListener<ViewCartGoodsResponse> callback;

    public GoodsValidateTask(List<OrderRelGoods> shopCar,
                             OnTaskCallBackListener<ViewCartGoodsResponse> callback) {
        this.shopCar = shopCar;
        this.callback = callback;
    }

    @Override
    public ViewCartGoodsResponse handleMsg() throws Exception {
        ViewCartGoodsRequest request = new ViewCartGoodsRequest();
        request.setShopCar(shopCar);
        if (CacheManager.getInstance().getAccountData().isLogin()) {
            request.setToken(CacheManager.getInstance().getToken());
        }
        GsonUtil.printJson(request);
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(ViewCartGoodsResponse t) {
        // The response goes to the listener whatever its ret, with no ClientResponseValidate call,
        // so the listener has to check ret itself.
        callback.taskCallBack(t);
    }

    @Override
    public void handlerException(MsgException exception) {
    }
}
