/*
 * Collects written feedback and submits it to the server. The send handler wraps a message with a
 * DialogPlug and passes this activity to MsgService as the MsgNetHandler. handleMsg then builds a
 * UserFeedbackSuggestionRequest with the cached token and the typed text, and posts it through
 * LetMeDoClient. The result arrives in handlerBack, which closes the screen when ret is 0 and
 * otherwise passes the response to ClientResponseValidate. A failed send ends in handlerException,
 * which shows a "发送失败" toast.
 */
package com.jalsalix.letmedo.ui.activity.menus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserFeedbackSuggestionRequest;
import com.jalsalix.letmedo.client.response.UserFeedbackSuggestionResponse;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.GsonUtil;

/**
 * 意见反馈
 * 
 * 
 */
public class OpinionActivity extends BaseActivity implements MsgNetHandler<UserFeedbackSuggestionResponse> {
    private EditText opinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion);
        addTitleBarListener(getString(R.string.title_activity_opinion));
        titleBarRight.setVisibility(View.INVISIBLE);
        
        opinion = (EditText) findViewById(R.id.opinion_text);
        
        new OnTextWatcherListener(findViewById(R.id.send), opinion);
    }

    @Override
    public UserFeedbackSuggestionResponse handleMsg() throws Exception {
        UserFeedbackSuggestionRequest data = new UserFeedbackSuggestionRequest();
        data.setToken(CacheManager.getInstance().getToken());
        data.setSuggestion(opinion.getText().toString());
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(data);
    }

    @Override
    public void handlerBack(UserFeedbackSuggestionResponse t) {
        GsonUtil.printJson(t);
        // 提交反馈建议
        if (t.getRet().intValue() == 0) {
            Toast.makeText(this, getString(R.string.send_successful), Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            // Any other ret is passed on for validation, and the screen stays open.
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {
        Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
    }

    public void send(View view) {
        Jack jack = new Jack();
        // The Jack carries a DialogPlug built on this activity. It goes with the message inside a
        // MsgThrough, and this activity is the handler that gets handleMsg, handlerBack and
        // handlerException.
        jack.addPlug(new DialogPlug(this));
        MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), this);
    }
}
