/*
 * Plain holder for the state of a chat screen, made of public fields that callers read and write
 * directly. The constructor sets seven of them: chatToID, ChatToName, mDataArrays, helper,
 * emojiButton, listfile and firstTime. Every other field, ChatToFace included, starts at Java's
 * default (null, false or 0) until a holder assigns it.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.adapter.ChatMsgViewAdapter;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.model.Emotion;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.jalsalix.letmedo.ui.views.RecordButton;
import com.velvivio.core.util.bitmap.ImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatPopupWindow{

	public PopupWindow pop;
	public TextView tChatToName;
	public Button btnSend;
	public List<ViewChatMsg> mDataArrays;
	public ListView mListView;
	public ChatMsgViewAdapter mAdapter;
	public EditText mEditTextContent;
	public Intent intent;
	public File chatFile;
	public SqliteHelper helper;
	public Button emojiButton;
	public String chatToID;
	public ArrayList<String> listfile;
	public String ChatToName;
	public String ChatToFace;
	public RecordButton btnRecord;
	public boolean firstTime;
	public ProgressBar loadMore;
	public int chatNum;
	public MyDialog dialog;
	public InputMethodManager imm;
	public ImageView btnSwitch;
	public RelativeLayout textInputParent;
	public ViewChatMsg processMsg;
	public RelativeLayout mySoftBoard;
	public GridView gridviewEmoji;
	public ImageView moreFunc;
	public GridView gridviewMore;
	public List<Emotion> list_emotion;
	public ImageCache imageCache;
	public User user;
	

	/**
	 * Stores the given references as they are, so the message list and file list are shared with
	 * the caller rather than copied.
	 */
	public ChatPopupWindow(String chatToID, String chatToName,List<ViewChatMsg> mDataArrays,SqliteHelper helper,Button emojiButton, ArrayList<String> listfile, boolean firstTime) {
		this.chatToID = chatToID;
		// The parameter chatToName is stored in the field spelled ChatToName.
		this.ChatToName = chatToName;
		this.mDataArrays = mDataArrays;
		this.helper = helper;
		this.emojiButton = emojiButton;
		this.listfile = listfile;
		this.firstTime = firstTime;
		
	}
	
	
}
