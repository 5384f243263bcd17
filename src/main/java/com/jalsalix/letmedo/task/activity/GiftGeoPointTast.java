/*
 * Runs the location lookup inherited from LocLocation and returns the requestSuccess flag that is
 * read after it. On success the listener gets true; otherwise the task sends itself again through
 * MsgService and restarts location.
 */
package com.jalsalix.letmedo.task.activity;

import com.jalsalix.letmedo.task.location.LocLocation;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;

public class GiftGeoPointTast extends LocLocation<Boolean> {
    private OnTaskCallBackListener<Boolean> taskCallBackListener;

    public GiftGeoPointTast(OnTaskCallBackListener<Boolean> taskCallBackListener) {
        this.taskCallBackListener = taskCallBackListener;
    }

    @Override
    public Boolean handleMsg() throws Exception {
        // requestSuccess is read only after the inherited lookup has returned.
        super.handleMsg();
        return requestSuccess;
    }

    @Override
    public void handlerBack(Boolean t) {
        if (t) {
            taskCallBackListener.taskCallBack(true);
        } else {
            //重新发起定位
            MsgService.sendMsg(new Msg(), this);
            super.startLocation();
        }
    }
}
