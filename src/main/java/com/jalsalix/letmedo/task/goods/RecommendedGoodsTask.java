/*
 * Loads the home-page recommended goods, reusing a cached response while it is less than ten
 * minutes old. handleMsg chooses between the cache and a fresh request. handlerBack stores a
 * successful reply back into the cache, so a call within the next ten minutes skips the network.
 * It also moves the loading dialog to success or failure.
 */
package com.jalsalix.letmedo.task.goods;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.goods.ViewHomeRecommendRequest;
import com.jalsalix.letmedo.client.response.goods.ViewHomeRecommendResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;

/**
 * 推荐流程实例
 */
public class RecommendedGoodsTask implements
        MsgNetHandler<ViewHomeRecommendResponse> {
    private OnTaskCallBackListener<ViewHomeRecommendResponse> callBackListener;
    private InnerDialogPlug innerDialogPlug;

    public RecommendedGoodsTask(OnTaskCallBackListener<ViewHomeRecommendResponse> callBackListener, InnerDialogPlug innerDialogPlug) {
        this.callBackListener = callBackListener;
        this.innerDialogPlug = innerDialogPlug;
    }

    @Override
    public ViewHomeRecommendResponse handleMsg() throws Exception {

        ViewHomeRecommendResponse response = CacheManager.getInstance().getGoodsRecommendedRef();

        // updateTime is in seconds and the window is 600 seconds. With updateTime 1000, a clock of
        // 1599 s keeps the cache and 1600 s fetches again. An updateTime of 0 means nothing has
        // been loaded yet.
        if (response.getUpdateTime() == 0 || (System.currentTimeMillis() / 1000) - response.getUpdateTime() >= 10 * 60) {

            //封装请求参数
            ViewHomeRecommendRequest request = new ViewHomeRecommendRequest();
            // Guests send no token, while type "1" is sent either way.
            if (CacheManager.getInstance().getAccountData().isLogin()) {
                request.setToken(CacheManager.getInstance().getToken());
            }

            request.setType("1");
            LetMeDoClient client = new LetMeDoClient();
            response = (ViewHomeRecommendResponse) client.doPost(request);
        } else {
            // 缓存未过期，直接使用缓存数据
            Thread.sleep(2000L);
        }
        // On the cache path this is the cached object itself, returned after a 2-second pause.
        return response;
    }

    @Override
    public void handlerBack(ViewHomeRecommendResponse viewHomeRecommendResponse) {
        // Only a reply with ret 0 is cached. Any other code goes to the shared validator and the
        // dialog shows failure, which leaves the old cache in place.
        if (viewHomeRecommendResponse.getRet() == 0) {

            callBackListener.taskCallBack(viewHomeRecommendResponse);
            //缓存数据
            CacheManager.getInstance().setGoodsRecommendedRef(viewHomeRecommendResponse);

            innerDialogPlug.loadSuccess();
        } else {
            //统一验证返回码
            ClientResponseValidate.validate(viewHomeRecommendResponse);
            innerDialogPlug.loadFailed();
        }
    }

    @Override
    public void handlerException(MsgException e) {
        innerDialogPlug.loadFailed();
    }
}
