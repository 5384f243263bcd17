/*
 * Loads the user's personal account and shows its read-package list in a pull-to-refresh list. A
 * header or footer pull hands this task to MsgService with an empty Msg. handleMsg then posts the
 * request with the cached token and returns the response, and handlerBack puts the rows into the
 * adapter. State lives in the inherited refreshInfo, whose refresh flag decides whether the old
 * rows are cleared first.
 */
package com.jalsalix.letmedo.task.about;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewPersonalAccountRequest;
import com.jalsalix.letmedo.client.response.account.ViewPersonalAccountResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.fragment.about.MyAwardFragment;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

/**
 * Description:我的酬劳
 */
public class MyAwardTask extends PulltorefreshMsg<ViewPersonalAccountResponse> {


    /**
     * Adapter owned by the fragment; this task only clears it, fills it and notifies it.
     */
    private MyAwardFragment.AwardAdapter adapter;


    /**
     * The list view goes into the field inherited from PulltorefreshMsg; this class never reads it
     * itself.
     */
    public MyAwardTask(PullToRefreshListView pullToRefreshListView, MyAwardFragment.AwardAdapter adapter) {
        this.pullToRefreshListView = pullToRefreshListView;
        this.adapter = adapter;
    }

    @Override
    public ViewPersonalAccountResponse handleMsg() throws Exception {
        // The base handleMsg runs before the request is built, and its return value is discarded.
        super.handleMsg();
        ViewPersonalAccountRequest request = new ViewPersonalAccountRequest();
        request.setToken(CacheManager.getInstance().getToken());
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    @Override
    public void handlerException(MsgException e) {
        super.handlerException(e);
    }

    @Override
    public void handlerBack(ViewPersonalAccountResponse response) {
        super.handlerBack(response);
        // Only ret 0 touches the list; any other code goes to ClientResponseValidate. A refresh
        // clears the old rows first.
        if (response.getRet() == 0) {
            if (refreshInfo.refresh){
                adapter.clear();
            }
            // If the package list is null, nothing is added and no notify is sent.
            if (response.getUserAccount().getReadPackageList()!=null) {
                adapter.addAll(response.getUserAccount().getReadPackageList());
                adapter.notifyDataSetChanged();
            }
        } else {
            ClientResponseValidate.validate(response);
        }
    }

    @Override
    public void onHeaderRefresh() {
        super.onHeaderRefresh();
        // Hands this task to MsgService with an empty Msg to start a new request.
        MsgService.sendMsg(new Msg(), this);

    }

    @Override
    public void onFooterRefresh() {
        super.onFooterRefresh();
        // The account holds the whole list, unpaged, so a footer pull replaces the rows too.
        refreshInfo.refresh = true;
        MsgService.sendMsg(new Msg(), this);
    }
}
