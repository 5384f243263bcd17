/*
 * Accepts a friend request carried by a system message: the id in the message content becomes the
 * friend user id and is sent with the cached token. On a zero return code it toasts the success
 * string and passes the same OrderPeripheral back to the listener, so the caller can update that
 * message. Other codes go to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.chat;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.FriendAgreeAddRequest;
import com.jalsalix.letmedo.client.response.FriendAgreeAddResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;

public class FriendAgreeAddTask implements MsgNetHandler<FriendAgreeAddResponse> {
    private OrderPeripheral msgSystem;
    private OnTaskCallBackListener<OrderPeripheral> taskCallBack;

    public FriendAgreeAddTask(OrderPeripheral msgSystem, OnTaskCallBackListener<OrderPeripheral> taskCallBack) {
        this.msgSystem = msgSystem;
        this.taskCallBack = taskCallBack;
    }

    @Override
    public FriendAgreeAddResponse handleMsg() throws Exception {
        FriendAgreeAddRequest request = new FriendAgreeAddRequest();
        // Appending an empty string turns the id into its text form whatever its type, e.g. 42
        // becomes "42".
        request.setFriendUserId(msgSystem.getMessageContent().getId() + "");
        request.setToken(CacheManager.getInstance().getToken());
        GsonUtil.printJson(request);
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerException(MsgException exception) {

    }

    @Override
    public void handlerBack(FriendAgreeAddResponse t) {
        if (t.getRet() == 0) {
            ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.success));
            // The listener gets the original message object that was given to the constructor, not
            // the response.
            taskCallBack.taskCallBack(msgSystem);
        } else {
            ClientResponseValidate.validate(t);
        }
    }
}
