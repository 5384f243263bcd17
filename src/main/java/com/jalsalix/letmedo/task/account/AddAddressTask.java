/*
 * Declares a network handler with a String result whose handleMsg returns null and whose two
 * callbacks do nothing.
 */
package com.jalsalix.letmedo.task.account;

import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class AddAddressTask implements MsgNetHandler<String> {

    @Override
    public String handleMsg() throws Exception {
        return null;
    }

    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(String response) {

    }
}
