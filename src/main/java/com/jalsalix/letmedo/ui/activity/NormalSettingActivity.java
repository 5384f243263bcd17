/*
 * Edits a single text value chosen by the int extra "data": 0 edits the nickname, 1 the mood and 6
 * a friend's remark, while 2 to 5 only set a title. onCreate binds the field, sets the title, hint
 * and length limit through setTitleBarTitle, and then prefills the field from "data2". Tapping
 * complete runs the check for that mode and sends the matching task through MsgService; the friend
 * id from "data3" is used only for the remark.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.task.UpdateMoodTask;
import com.jalsalix.letmedo.task.UpdateNickName;
import com.jalsalix.letmedo.task.chat.RemarkTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 普通设置
 *
 */
public class NormalSettingActivity extends BaseActivity implements View.OnClickListener {
    private EditText editText;
    private Button complete;
    private int index;
    private String personalInformation;
    private String friendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mood);
        // Defaults to -1 when absent, which matches no case, so no title is set and complete sends
        // nothing.
        index = getIntent().getIntExtra("data", -1);
        editText = (EditText) findViewById(R.id.update);
        complete = (Button) findViewById(R.id.complete);
        // Built with the complete button and the field; the instance is not kept.
        new OnTextWatcherListener(complete, editText);
        complete.setOnClickListener(this);
        // Must run after editText is bound because it sets hint and filters on it; the prefill
        // comes afterwards, so the length filter also applies to it (a 12-character nickname is
        // cut to 10).
        setTitleBarTitle(index);
        personalInformation=getIntent().getStringExtra("data2");
        friendId=getIntent().getStringExtra("data3");
        if(personalInformation!=null&&personalInformation.length()>0){
           editText.setText(personalInformation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete:
                // Mood text is sent as typed, without the pattern check.
                if (1==index) {
                    Jack jack = new Jack();
                    jack.addPlug(new DialogPlug(this));
                    MsgService.sendMsg(new Msg(new MsgThrough(this, jack))
                            , new UpdateMoodTask(this, editText.getText().toString()));
                } else if (index==0) {
                    // Accepts one or more ASCII letters, digits or CJK ideographs U+4E00 to
                    // U+9FA5; "Tom2" passes, while "Tom 2" or an empty field fails and shows a
                    // toast.
                    String regx3 = "^[A-Za-z0-9\u4e00-\u9fa5]+$";
                    Pattern pattern3 = Pattern.compile(regx3);
                    Matcher matcher3 = pattern3.matcher(editText.getText().toString());
                    if (matcher3.matches()) {
                        Jack jack = new Jack();
                        jack.addPlug(new DialogPlug(this));
                        MsgService.sendMsg(new Msg(new MsgThrough(this, jack))
                                , new UpdateNickName(this, editText.getText().toString()));
                    }
                    else {
                        ToastUtil.toast(getString(R.string.nickname_regx));
                    }
                }
                else if(6==index) {
                    // Same check as for the nickname; remark mode sets no length filter.
                    String regx3 = "^[A-Za-z0-9\u4e00-\u9fa5]+$";
                    Pattern pattern3 = Pattern.compile(regx3);
                    Matcher matcher3 = pattern3.matcher(editText.getText().toString());
                    if (matcher3.matches()) {
                        Jack jack = new Jack();
                        jack.addPlug(new DialogPlug(this, 4));
                        MsgService.sendMsg(new Msg(new MsgThrough(this, jack))
                                , new RemarkTask(this, friendId, editText.getText().toString()));
                    }
                    else {
                        ToastUtil.toast(getString(R.string.nickname_regx));
                    }
                }
                break;
        }
    }

    private void setTitleBarTitle(int index) {
        // Only indexes 0 and 1 get a hint and a length cap (10 and 30 characters); 2 to 6 set just
        // a title, and an unknown index leaves the title null.
        String title = null;
        switch (index) {
            case 0:
                title = getString(R.string.nickname);
                editText.setHint("请输入10位以内数字、字母或汉字");
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case 1:
                title = getString(R.string.mood);
                editText.setHint("限30个字符之内");
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
                break;
            case 2:
                title = getString(R.string.real_name);
                break;
            case 3:
                title = getString(R.string.id_number);
                break;
            case 4:
                title = getString(R.string.phone_number_tip);
                break;
            case 5:
                title = getString(R.string.address);
                break;
            case 6:
                title = getString(R.string.remark);
                break;

        }
        addTitleBarListener(title);
        titleBarRight.setVisibility(View.INVISIBLE);
    }
}
