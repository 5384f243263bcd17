/*
 * Runs a one-to-one chat screen with the peer whose id, name and face come from the launching
 * intent. Stored history is read from SqliteHelper in pages on a background thread and shown by
 * ChatMsgViewAdapter over the shared list mDataArrays. Text, picture and voice messages all pass
 * through sendMessage, which builds a Message, stores and displays it through saveMessage, then
 * queues a MessageSenderTask. Every change to mDataArrays goes through refreshData, which applies
 * it on the UI thread, while the background work locks on the activity so history loads and local
 * saves do not interleave. The emoticon and extra-function grids share the soft_board container
 * and are toggled from onClick.
 */
package com.jalsalix.letmedo.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.ChatMsgViewAdapter;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.cim.app.CIMMonitorActivity;
import com.jalsalix.letmedo.cim.app.ChatCIMEvent;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.Emotion;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.task.MessageSenderTask;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.jalsalix.letmedo.ui.views.RecordButton;
import com.jalsalix.letmedo.ui.views.RecordButton.OnFinishedRecordListener;
import com.jalsalix.letmedo.until.BitmapUtil;
import com.jalsalix.letmedo.until.CTime;
import com.jalsalix.letmedo.until.EmotionsHandler;
import com.jalsalix.letmedo.until.MediaProcess;
import com.jalsalix.letmedo.until.MyRunable;
import com.jalsalix.letmedo.until.MyRunableP2;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.bitmap.CalculateSize;
import com.velvivio.core.util.bitmap.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatViewActivity extends CIMMonitorActivity implements OnClickListener, OnItemClickListener, OnTaskCallBackListener<ViewChatMsg> {
	private static final String TAG = "ChatViewActivity";
	/**
	 * State codes for refreshData: MY_MESSAGE and OPPOSITE_MESSAGE append to the end,
	 * OPPOSITE_MESSAGE also retitles the bar, and MORE_MESSAGE prepends a history page.
	 */
	private static final int MY_MESSAGE = 0;
	private static final int OPPOSITE_MESSAGE = 1;
	private static final int MORE_MESSAGE = 2;
	private String chatToID = "";
	private String ChatToName = "";
	private String ChatToFace;
	private Button btnSend;
	private EditText mEditTextContent;
	private ListView mListView;
	private InputMethodManager imm;
	private ChatMsgViewAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter, kept oldest first and changed only inside refreshData on
	 * the UI thread; its size is the offset for the next history query.
	 */
	private List<ViewChatMsg> mDataArrays = new ArrayList<ViewChatMsg>();
	private User user;
	private TextView tChatToName;
	private GridView gridviewEmoji, gridviewMore;
	private SqliteHelper helper = null;
	private Button emojiButton = null;
	private ArrayList<String> listfile = new ArrayList<String>();
	private File chatFile;
	private RelativeLayout mySoftBoard;
	private ImageCache imageCache;
	private List<Emotion> list_emotion;
	private ImageView btnSwitch;
	private ImageView moreFunc;
	private RelativeLayout textInputParent;
	private RecordButton btnRecord;
	/**
	 * Size of the most recent history page; a page shorter than 20 hides the loadMore header,
	 * which stops further history loads.
	 */
	private int chatNum;
	private ProgressBar loadMore;
	/**
	 * True until the first refreshData runs; until then scroll events do not load history, and the
	 * first refresh scrolls the list to the bottom once.
	 */
	private boolean firstTime = true;
	/**
	 * Set when a history load starts and cleared when its page is merged, so repeated onScroll
	 * calls cannot start overlapping loads.
	 */
	private boolean loadingHistory = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_view);

		View back = findViewById(R.id.title_bar_left);
		back.setOnClickListener(this);
		findViewById(R.id.title_bar_right).setVisibility(View.INVISIBLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The peer id must be a numeric string, because it is parsed as an int for the
		// notification id and as a long in onStart; a non-numeric id throws NumberFormatException.
		chatToID = (String) getIntent().getSerializableExtra("data");
		ChatToName = (String) getIntent().getSerializableExtra("data3");
		ChatToFace = (String) getIntent().getSerializableExtra("data2");
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(Integer.parseInt(chatToID));
		cimEventListen = new ChatCIMEvent(chatToID, this);

		user = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser();

		emojiButton = (Button) findViewById(R.id.emoji);
		emojiButton.setOnClickListener(this);
		// 功能列表选择框
		gridviewMore = (GridView) findViewById(R.id.list_more);
		gridviewMore.setOnItemClickListener(this);
		// 表情选择框
		gridviewEmoji = (GridView) findViewById(R.id.list_emotion);
		gridviewEmoji.setOnItemClickListener(this);

		helper = SqliteHelper.getInstance();
		helper.updateChatWindow(chatToID);
		this.sendBroadcast(new Intent("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD"));

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// initView must run before chatHistory, since chatHistory reads the loadMore header that
		// initView creates, and helper and user must already be set for the query.
		initView();
		// 加载历史记录
		chatHistory();

		// 关闭抢单界面
		if (CacheManager.getInstance().getGrabContext() != null) {
			// A failure to finish the grab screen is only logged, so opening the chat still
			// succeeds.
			try {
				ContextUtil.finish(CacheManager.getInstance().getGrabContext());
			} catch (Exception e) {
				LogManager.e(this, "grab activity is finished!!!!");
			}
		}
		// Registers a layout listener that compares the window height with the root view height.
		virtualKeyBoardHeight(this.findViewById(R.id.root_view));
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		mListView = (ListView) findViewById(R.id.listview);
		btnSwitch = (ImageView) findViewById(R.id.btn_switch);
		btnSwitch.setOnClickListener(this);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		tChatToName = (TextView) findViewById(R.id.title_bar_text);
		tChatToName.setText(ChatToName);

		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		// Touching the text box closes both grids and their container so the keyboard has the
		// space; returning false lets the EditText still take focus and place the cursor.
		mEditTextContent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gridviewEmoji.setVisibility(View.GONE);
				gridviewMore.setVisibility(View.GONE);
				mySoftBoard.setVisibility(View.GONE);
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				return false;
			}
		});
		mEditTextContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the send button in place of the more-functions button;
				// clearing the box swaps them back.
				if (s.length() > 0) {
					moreFunc.setVisibility(View.GONE);
					btnSend.setVisibility(View.VISIBLE);
					btnSend.setText("发送");
				} else {
					btnSend.setVisibility(View.GONE);
					moreFunc.setVisibility(View.VISIBLE);
				}
			}
		});

		moreFunc = (ImageView) findViewById(R.id.more_func);
		moreFunc.setOnClickListener(this);
		mySoftBoard = (RelativeLayout) findViewById(R.id.soft_board);

		textInputParent = (RelativeLayout) findViewById(R.id.text_input_parent);

		// 初始化好友和自己的信息到显示适配器
		initCache();
		// The adapter needs imageCache, so initCache runs first; the progress header is added
		// before setAdapter, which older ListView versions require.
		mAdapter = new ChatMsgViewAdapter(this, mDataArrays, imageCache, chatToID);
		loadMore();
		mListView.setAdapter(mAdapter);

		initMoreFuntionListView();
		initEmotionListView();
		initCache();
		initVoice();
		animation();
	}

	/**
	 * 初始化缓存类
	 */
	private void initCache() {
		if (imageCache == null) {
			// Each peer gets its own cache directory under "chat/<id>"; chatFile keeps that
			// directory as the folder for recorded voice files and compressed images.
			ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "chat/" + chatToID);
			chatFile = cacheParams.diskCacheDir;
			imageCache = new ImageCache(cacheParams);
			cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25%
														// of mem class
		}
	}

	/**
	 * load more
	 */
	private void loadMore() {
		// The small progress bar sits at list position 0, so message rows start at position 1.
		loadMore = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		mListView.addHeaderView(loadMore);
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// firstVisibleItem == 1 means the oldest loaded message is the top row and the
				// header sits just above it, so the next older page is requested.
				if (firstVisibleItem == 1 && !firstTime) {
					chatHistory();
				}
			}
		});
	}

	/**
	 * 初始化功能列表
	 */
	public void initMoreFuntionListView() {
		// The order matters: position 0 is the camera and position 1 the album, matching the
		// switch in onItemClick.
		int[] icon = { R.drawable.icon_camera_off, R.drawable.icon_photo_off };
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", icon[0]);
		map.put("text", this.getResources().getString(R.string.more_funtion_camera));
		lstImageItem.add(map);
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", icon[1]);
		map1.put("text", this.getResources().getString(R.string.more_funtion_photo));
		lstImageItem.add(map1);
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.grid_morefuntion_item, new String[]{"ItemImage", "text"}, new int[]{R.id.blog_sendmsg_emotion, R.id.txtTitle});
		gridviewMore.setAdapter(saImageItems);
	}

	/**
	 * 加载聊天记录
	 */
	public void chatHistory() {
		// A load starts only while the header is still shown, meaning more history may exist, and
		// no other load is running.
		if (loadMore.getVisibility() != View.GONE && !loadingHistory) {
			loadingHistory = true;
			new Thread() {

				@Override
				public void run() {
					synchronized (ChatViewActivity.this) {
						try {
							// Waits 200 ms inside the lock before querying.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// The current list size is the offset, so with 40 messages shown the query
						// skips those 40.
						List<ViewChatMsg> cms = helper.get_chat_history(user.getId().toString(), chatToID, mDataArrays.size());
						chatNum = cms.size();
						List<ViewChatMsg> temp = new ArrayList<ViewChatMsg>();
						// The page is reversed before prepending, so a page [c, b, a] is added as
						// [a, b, c] at the front of the list.
						for (int i = cms.size() - 1; i >= 0; --i) {
							temp.add(cms.get(i));
						}
						refreshData(temp, MORE_MESSAGE);

					}
				}
			}.start();
		}
	}

	/**
	 * 刷新列表
	 * 
	 * @param msgs
	 *            需要添加的聊天记录
	 * @param state
	 *            MORE_MESSAGE | MY_MESSAGE | OPPOSITE_MESSAGE
	 */
	private void refreshData(List<ViewChatMsg> msgs, final int state) {
		// Runs on the UI thread; t holds the messages and k the state code passed in.
		SwitchThreadManager.getInstance().runOnUiThread(new MyRunableP2<List<ViewChatMsg>, Integer>(msgs, state) {
			public void run() {
				if (k == MORE_MESSAGE) {
					// Prepends at index 0 so older history lands above what is already shown.
					mDataArrays.addAll(0, t);
					loadingHistory = false;
				} else if (k == MY_MESSAGE) {
					mDataArrays.addAll(t);
				} else if (k == OPPOSITE_MESSAGE) {
					mDataArrays.addAll(t);
					// The title bar takes the name carried by the first incoming message.
					tChatToName.setText(t.get(0).getName());
				}
				mAdapter.notifyDataSetChanged(); // 通知ListView，数据已发生改变
				// The check uses chatNum from the last history page, so it also runs after sent
				// and received messages.
				if (chatNum < 20 && loadMore.getVisibility() == View.VISIBLE) {
					loadMore.setVisibility(android.view.View.GONE);
				}
				if (firstTime) {
					scrollMyListViewToBottom();
					firstTime = false;
				}
			}
		});
	}

	/**
	 * 第一次进入时滚动到底部
	 */
	private void scrollMyListViewToBottom() {
		// Posted so the selection happens after the list has laid out the new rows.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				// Select the last row so it will scroll into view...
				if (mAdapter.getCount() > 1) {
					mListView.setSelection(mAdapter.getCount() - 1);
				}
			}
		});
	}

	/**
	 * 初始化声音按钮
	 */
	private void initVoice() {
		btnRecord = (RecordButton) findViewById(R.id.btn_record);
		btnRecord.setOnClickListener(this);
		btnRecord.setResUp(R.drawable.voice_icon_unpress);
		btnRecord.setResDown(R.drawable.voice_icon_press);
		btnRecord.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Each press gets a fresh .amr file in the peer's cache folder, named from
					// CTime.getTime(12); returning false lets RecordButton handle the touch
					// itself.
					File path = new File(chatFile.getAbsolutePath() + File.separator + String.valueOf(CTime.getTime(12)) + ".amr");
					btnRecord.setSavePath(path.getAbsolutePath());
				}
				return false;
			}
		});
		btnRecord.setOnFinishedRecordListener(new OnFinishedRecordListener() {

			@Override
			public void onFinishedRecord(String audioPath, long duration) {
				// Type "2" is sent as voice; the duration is in milliseconds and sendMessage
				// stores it in seconds.
				sendMessage("2", audioPath, duration, 0, 0);
				btnRecord.setSavePath(audioPath);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Switches between the text input row and the record button, swapping the icon to
			// match the mode it leads to.
			case R.id.btn_switch :
				if (textInputParent.getVisibility() == View.VISIBLE) {
					textInputParent.setVisibility(View.GONE);
					btnRecord.setVisibility(View.VISIBLE);
					btnSwitch.setBackgroundResource(R.drawable.chat_keyboard_control);
				} else {
					btnRecord.setVisibility(View.GONE);
					textInputParent.setVisibility(View.VISIBLE);
					btnSwitch.setBackgroundResource(R.drawable.chat_voice_control);
				}
				break;
			case R.id.btn_send :
				sendMessage("0", "", 0, 0, 0);
				break;
			// Hides the keyboard and closes the emoticon grid; the more-functions grid is then
			// closed if open, or shown after a delay through postDelay.
			case R.id.more_func : // 更多功能
				hideSoftKeyBoard();
				gridviewEmoji.setVisibility(View.GONE);
				if (gridviewMore.getVisibility() == View.VISIBLE) {
					gridviewMore.setVisibility(View.GONE);
					mySoftBoard.setVisibility(View.GONE);
				} else {
					postDelay(gridviewMore);
				}
				break;
			case R.id.emoji : // 表情
				hideSoftKeyBoard();
				gridviewMore.setVisibility(View.GONE);
				if (gridviewEmoji.getVisibility() == View.VISIBLE) {
					gridviewEmoji.setVisibility(View.GONE);
					mySoftBoard.setVisibility(View.GONE);
				} else {
					postDelay(gridviewEmoji);
				}
				break;
			case R.id.title_bar_left :
				onBackPressed();
				break;
			default :
				break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		// Only RESULT_OK is handled; code 2000 carries a "files" list from the album screen, of
		// which only the first path is sent.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2000) {
				if (data != null && data.getExtras().getStringArrayList("files") != null) {
					listfile = data.getExtras().getStringArrayList("files");
					if (listfile != null && listfile.size() > 0) {
						imageProcessor(listfile.get(0));
					}
				}
			} else if (requestCode == 2001) {
				// Code 2001 reads the fixed camera.jpg file in the application's disk cache
				// directory rather than the returned intent.
				File file = ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg");
				imageProcessor(file.getAbsolutePath());
			}
		}
	}

	/**
	 * 图片处理和发送
	 * 
	 * @param filepath
	 */
	private void imageProcessor(String filepath) {
		String newPath = null;
		// The compressed copy is named by the current millisecond time inside the peer's cache
		// folder.
		File newFile = new File(chatFile.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
		// 3.保存本地

		newPath = newFile.getAbsolutePath(); // 得到路径
		Bitmap bitmap = MediaProcess.compressPicture(filepath);
		OutputStream ops = null;
		try {
			ops = new FileOutputStream(newPath);
			// Written as JPEG at quality 90; if writing fails the method logs and returns, so
			// nothing is sent.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, ops);
			ops.flush();
		} catch (Exception e) {
			LogManager.e(this, "image file not found!!!");
			return;
		} finally {
			if (ops != null) {
				try {
					ops.close();
				} catch (Exception e) {
					LogManager.e(this, "image file close failed");
				}
			}
		}
		if (newPath == null) {
			newPath = "";
		}
		Log.i(TAG, "截取到的图片路径是 = " + newPath);
		// The sample factor scales the reported size toward a 175 x 175 box; if it is 4, a 700 x
		// 524 bitmap is sent as 175 x 131.
		int sample = CalculateSize.calculateInSampleSize(bitmap.getWidth(), bitmap.getHeight(), 175, 175);
		// 4.投喂服务器显示
		sendMessage("1", newPath, 0, bitmap.getWidth() / sample, bitmap.getHeight() / sample);

	}

	@Override
	public void onBackPressed() {
		// Closes panels and keyboard, then starts MainActivity with CLEAR_TOP, which finishes the
		// activities above an existing MainActivity in the task; super.onBackPressed is not
		// called.
		closeAll();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftKeyBoard() {
		imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
	}

	/**
	 * 关闭所有打开的项
	 */
	private void closeAll() {
		gridviewEmoji.setVisibility(View.GONE);
		gridviewMore.setVisibility(View.GONE);
		mySoftBoard.setVisibility(View.GONE);
		hideSoftKeyBoard();
	}

	/**
	 * 延时显示View
	 * 
	 * @param view
	 */
	private void postDelay(final View view) {
		// The 300 ms delay gives the keyboard time to hide before the panel and its container
		// appear.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				mySoftBoard.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			switch (parent.getId()) {
				case R.id.list_emotion : {
					// The grid position indexes list_emotion directly, and the emotion's text form
					// is inserted at the cursor.
					Emotion emtion = list_emotion.get(position);
					int cursor = mEditTextContent.getSelectionStart();
					mEditTextContent.getText().insert(cursor, BitmapUtil.getEmotionString(emtion, this.getResources())); // 添加到光标位置，只能插入字符串
					mEditTextContent.setVisibility(View.VISIBLE);
					mEditTextContent.clearComposingText();
					btnSend.setVisibility(View.VISIBLE);
					break;
				}
				// Panels are closed first; position 0 takes a photo through MediaProcess and
				// position 1 opens the album with request code 2000.
				case R.id.list_more : {
					closeAll();
					switch (position) {
						case 0 : // 拍照
							MediaProcess.takePicture(this);
							break;
						case 1 : // 打开相册
							Intent intent = new Intent();
							intent.setClass(this, ImgFileListActivity.class);
							startActivityForResult(intent, 2000);
							break;
					}
					gridviewMore.setVisibility(View.GONE);
					break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "item click failed", e);
		}
	}

	/**
	 * 保存消息到本地 包括内存和本地数据库
	 */
	private ViewChatMsg saveMessage(Message msg) {
		// Builds the display entry for one's own message: type 0 marks it as sent, and the content
		// field depends on file type, "0" text, "1" image, anything else voice.
		ViewChatMsg entity = new ViewChatMsg();
		entity.setDate(CTime.getFormDateFromTs("yyyy-MM-dd  HH:mm:ss", msg.getTimestamp()));
		entity.setName(user.getName());
		entity.setType(0); // 标识发送的消息
		entity.setFileType(msg.getFileType());
		if ("0".equals(msg.getFileType())) {
			entity.setText(msg.getContent());
		} else if ("1".equals(msg.getFileType())) {
			entity.setNativeImage(msg.getFile());
		} else {
			entity.setNativeVoice(msg.getFile());
		}
		entity.setState(0);
		entity.setFace(user.getFaceImge()); // 自己的头像
		entity.setTimeStamp(msg.getTimestamp()); // 时间戳
		entity.setDurational(msg.getDurational());
		entity.setWidth(msg.getWidth());
		entity.setHeight(msg.getHeight());

		// Saving to the database and appending to the list run on a new thread under the activity
		// lock, with refreshData moving the list change to the UI thread.
		MyRunableP2<ViewChatMsg, Message> runable = new MyRunableP2<ViewChatMsg, Message>(entity, msg) {
			@Override
			public void run() {
				synchronized (ChatViewActivity.this) {
					helper.add_chat(user, k);
					List<ViewChatMsg> list = new ArrayList<ViewChatMsg>();
					list.add(t);
					// ALWAYS_SCROLL makes the list follow one's own new message to the bottom.
					mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					refreshData(list, MY_MESSAGE);
					return;
				}
			}
		};
		new Thread(runable).start();
		emojiButton.setVisibility(View.VISIBLE);
		// Only text messages clear the input box and hide the send button; voice and image sends
		// leave typed text in place.
		if ("0".equals(msg.getFileType())) {
			mEditTextContent.setText("");
			btnSend.setVisibility(View.GONE);
		}
		return entity;
	}

	/**
	 * 创建发送消息实体并调用发送线程
	 */
	private void sendMessage(String fileType, String fileapth, long duration, int width, int height) {
		Message msg = new Message();
		// The id is left empty, and the peer's id, name and face are filled in from the intent.
		msg.setMid("");
		msg.setFile(fileapth);
		msg.setFileType(fileType);
		msg.setSender("" + user.getId());
		msg.setReceiver(chatToID);
		msg.setSenderNickName(ChatToName);
		msg.setSenderFaceImage(ChatToFace);
		// Duration goes from milliseconds to whole seconds by integer division, so 3500 becomes 3.
		msg.setDurational(duration / 1000);
		msg.setWidth(width);
		msg.setHeight(height);

		if ("0".equals(fileType)) {
			String m = mEditTextContent.getText().toString();
			msg.setContent(StringUtil.filterFace(m));
		} else {
			// Non-text messages carry a content string of the form "[type:path]", for example
			// "[1:/cache/x.jpg]".
			msg.setContent("[" + fileType + ":" + msg.getFile() + "]");
			if ("1".equals(fileType)) {
				msg.setWidth(width);
				msg.setHeight(height);
			}
		}
		// The message is stored and shown before sending, and the sender task receives the same
		// entity and the adapter.
		ViewChatMsg chatMsg = saveMessage(msg);
		MsgService.sendMsg(new Msg(), new MessageSenderTask(msg, chatMsg, mAdapter));
	}

	/**
	 * 初始化表情列表 取出表情资源并存入适配器
	 */
	public void initEmotionListView() {
		list_emotion = EmotionsHandler.getEmotionsList(getResources());
		// 生成动态数组，并且转入数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list_emotion.size(); i++) {
			Emotion emtions = list_emotion.get(i);
			if (emtions != null) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				Field f;
				try {
					// Each emotion's image name is looked up by reflection as a field of
					// R.drawable to get its resource id; any lookup failure prints the stack trace
					// and leaves that emotion out.
					f = R.drawable.class.getDeclaredField(emtions.getImageName());
					map.put("ItemImage", f.getInt(R.drawable.class));
					lstImageItem.add(map);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}
		}
		// 生成适配器的imageItem 与动态数组的元素相对应
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.grid_emotion_item, new String[]{"ItemImage"}, new int[]{R.id.blog_sendmsg_emotion});
		// 添加并且显示
		gridviewEmoji.setAdapter(saImageItems);
	}

	private void virtualKeyBoardHeight(final View root) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Window height minus root view height.
				int i = root.getRootView().getHeight() - root.getHeight();
			}
		});
	}

	@Override
	public void taskCallBack(final ViewChatMsg t) {
		MyRunable<ViewChatMsg> runable = new MyRunable<ViewChatMsg>(t) {
			@Override
			public void run() {
				synchronized (ChatViewActivity.this) {
					// The header shifts message rows by one, so a last visible position equal to
					// the adapter count means the newest message is on screen; only then does the
					// list auto-scroll to the incoming one.
					if ((mListView.getLastVisiblePosition() == mAdapter.getCount())) {
						mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					} else {
						mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					}
					List<ViewChatMsg> list = new ArrayList<ViewChatMsg>();
					list.add(t);
					refreshData(list, OPPOSITE_MESSAGE);
					return;
				}
			}
		};
		// The update runs on a new thread under the activity lock, like saveMessage, and
		// refreshData applies it on the UI thread as an OPPOSITE_MESSAGE.
		new Thread(runable).start();
	}

	/**
	 * Public with a View parameter, the signature layout onClick handlers use; it passes the peer
	 * details on under the same extra keys this activity reads.
	 */
	public void view_User(View v) {
		Intent intent = new Intent(this, NearbyPeopleDetailActivity.class);
		intent.putExtra("data", chatToID);
		intent.putExtra("data2", ChatToFace);
		intent.putExtra("data3", ChatToName);
		startActivity(intent);
	}

	public void view_Me(View v) {
		Intent intent = new Intent(this, PersonalInfomationActivity.class);
		startActivity(intent);
	}

	public void alert(View view) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Records the open chat's peer id in CacheManager while the screen is visible; onStop
		// resets it to 0.
		CacheManager.getInstance().setWindowState(Long.parseLong(chatToID));
	}

	@Override
	protected void onStop() {
		super.onStop();
		CacheManager.getInstance().setWindowState(0);
	}

	private void animation() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the image cache and stops media playback when the screen is destroyed.
		imageCache.close();
		MediaProcess.mediaStop();
	}
}
