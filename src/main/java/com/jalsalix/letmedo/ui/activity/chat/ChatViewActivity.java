/*
 * A one-to-one chat screen. It reads the partner's id, face and name from a serialized BaseJump
 * extra, loads stored history from SqliteHelper in pages on a background thread, and appends
 * messages that are sent or received. Text, voice recordings and picked or camera images all go
 * through SendMsg.encapsulateMessage, whose callback afterEncapsulateMsg stores the message off
 * the UI thread, appends it through refreshData on the UI thread and hands it to MsgService.
 * Incoming messages arrive through taskCallBack. Background work synchronizes on the activity,
 * while mDataArrays is changed only inside refreshData's UI-thread runnable; onStart clears it and
 * reloads the first page.
 */
package com.jalsalix.letmedo.ui.activity.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.ChatMsgViewAdapter;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.cim.app.CIMMonitorActivity;
import com.jalsalix.letmedo.cim.app.ChatCIMEvent;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.Emotion;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.task.MessageSenderTask;
import com.jalsalix.letmedo.task.chat.SendMsg;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.ReportActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.jalsalix.letmedo.ui.fragment.chat.TransferChatFragment;
import com.jalsalix.letmedo.ui.views.RecordButton;
import com.jalsalix.letmedo.until.BitmapUtil;
import com.jalsalix.letmedo.until.CTime;
import com.jalsalix.letmedo.until.EmotionsHandler;
import com.jalsalix.letmedo.until.MediaProcess;
import com.jalsalix.letmedo.until.MyRunable;
import com.jalsalix.letmedo.until.MyRunableP2;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.CalculateSize;
import com.velvivio.core.util.bitmap.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatViewActivity extends CIMMonitorActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		OnTaskCallBackListener<ViewChatMsg> {
	private static final String TAG = "ChatViewActivity";
	/**
	 * Codes passed to refreshData. MY_MESSAGE appends a row, OPPOSITE_MESSAGE appends a row and
	 * retitles the screen with the sender's name, and MORE_MESSAGE inserts older history at the
	 * front.
	 */
	private static final int MY_MESSAGE = 0;
	private static final int OPPOSITE_MESSAGE = 1;
	private static final int MORE_MESSAGE = 2;
	/**
	 * Keys of the BaseJump map: startPage writes them and onCreate reads them back.
	 */
	public static final String FACE_IMG = "face_img";
	public static final String USER_ID = "user_id";
	public static final String USER_NAME = "userName";

	/**
	 * Partner id kept as text; onCreate parses it as an int for the notification id and onStart as
	 * a long, so it must hold a number.
	 */
	private String chatToID = "";
	private String ChatToFace;
	private String ChatToName = "";

	private RecordButton btnRecord;
	private ListView mListView;
	private ChatMsgViewAdapter mAdapter;
	private ProgressBar loadMore;
	// 存放聊天记录集合
	private List<ViewChatMsg> mDataArrays = new ArrayList<ViewChatMsg>();

	private Intent intent;

	private SqliteHelper helper = null;
	private TextView tChatToName;

	private ImageView moreFunc, btnSwitch;

	private Button btnSend, emojiButton = null;

	private EditText mEditTextContent;

	private GridView gridviewEmoji, gridviewMore;

	private List<Emotion> list_emotion;
	private RelativeLayout mySoftBoard, textInputParent;
	private InputMethodManager imm;
	/**
	 * Paths returned by the image picker (request 2000); only the first one is sent.
	 */
	private ArrayList<String> listfile = new ArrayList<String>();
	/**
	 * Size of the last history page. refreshData hides the loading header when it is below 20,
	 * which ends paging.
	 */
	private int chatNum;
	/**
	 * Message whose row opened the context menu; it is set in onCreateContextMenu and used in
	 * onContextItemSelected.
	 */
	private ViewChatMsg processMsg;
	/**
	 * True until the first refreshData run. While true it stops scroll-driven paging; the first
	 * run scrolls to the bottom once and then clears it.
	 */
	private boolean firstTime = true;
	/**
	 * Stops a second history load from starting while one is in flight; refreshData clears it when
	 * a MORE_MESSAGE page is applied.
	 */
	private boolean loadingHistory = false;
	/**缓存文件夹**/
	private File chatFile;
	/**缓存管理类**/
	private ImageCache imageCache;
	private User user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_view);
		View back = findViewById(R.id.title_bar_left);
		back.setOnClickListener(this);
		View us = findViewById(R.id.title_bar_account);
		us.setVisibility(View.INVISIBLE);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// "" + map.get(...) turns a missing key into the text "null". A missing USER_ID then makes
		// the parseInt below throw.
		BaseJump loginJump = (BaseJump) getIntent().getSerializableExtra("data5");
		Map<String, Object> map = loginJump.getMap();
		chatToID = "" + map.get(USER_ID);
		ChatToFace = "" + map.get(FACE_IMG);
		ChatToName = "" + map.get(USER_NAME);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The notification for this partner uses the partner id as its notification id, so opening
		// the chat dismisses it.
		notificationManager.cancel(Integer.parseInt(chatToID));

		// cimEventListen is inherited from CIMMonitorActivity. The event object is bound to this
		// partner id and to this activity.
		cimEventListen = new ChatCIMEvent(chatToID, this);
		
		user = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser();

		emojiButton = (Button) findViewById(R.id.emoji);
		emojiButton.setOnClickListener(this);

		gridviewMore = (GridView) findViewById(R.id.list_more);
		gridviewMore.setOnItemClickListener(this);

		gridviewEmoji = (GridView) findViewById(R.id.list_emotion);
		gridviewEmoji.setOnItemClickListener(this);

		helper = SqliteHelper.getInstance();
		helper.updateChatWindow(chatToID);

		// 更新上个页面的未读信息标记
		Intent intent = new Intent("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD");
		sendBroadcast(intent);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		initView();

		// If a grab screen is cached, it is finished. Failures are only logged.
		if (CacheManager.getInstance().getGrabContext() != null) {
			try {
				ContextUtil.finish(CacheManager.getInstance().getGrabContext());
			} catch (Exception e) {
				LogManager.e(this, "grab activity is finished!!!!");
			}

		}

		virtualKeyBoardHeight(findViewById(R.id.root_view));
		
		ImageView btn = (ImageView)findViewById(R.id.title_bar_right_menu);
		// The popup is attached to the title-bar menu button; no reference to it is kept here.
		new ChatPopupWindow(this,chatToID,btn);
	}

	/**
	 * Order matters here. initCache must run before the adapter is built because the adapter
	 * receives imageCache. The header from loadMore is added before setAdapter, which older
	 * ListView versions require.
	 */
	public void initView() {
		mListView = (ListView) findViewById(R.id.listview);

		btnSwitch = (ImageView) findViewById(R.id.btn_switch);
		btnSwitch.setOnClickListener(this);

		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);

		tChatToName = (TextView) findViewById(R.id.title_bar_text);
		tChatToName.setText(ChatToName);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		// Touching the input closes the emoji and more panels and sets auto-scroll. Returning
		// false lets the EditText still take focus and open the keyboard.
		mEditTextContent.setOnTouchListener(new View.OnTouchListener() {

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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// An empty field shows the more-functions icon; any text shows the send button
			// instead.
			@Override
			public void afterTextChanged(Editable s) {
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
		initCache();
		// The adapter shares mDataArrays, so refreshData changes that list and then calls
		// notifyDataSetChanged.
		mAdapter = new ChatMsgViewAdapter(this, mDataArrays, imageCache,chatToID);

		loadMore();
		mListView.setAdapter(mAdapter);

		initMoreFuntionListView();
		initEmotionListView();
		
		// This call returns at once, because imageCache is already set by the first call.
		initCache();
		initVoice();
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Each message row carries its ViewChatMsg as the view tag. chatType 0 titles the menu
		// with the user's own name; any other value uses the partner's name.
		processMsg = (ViewChatMsg) v.getTag();
		try {
			if(processMsg != null) {
				processMsg.setOppositeId(chatToID);
				if(processMsg.getChatType() == 0){
					menu.setHeaderTitle(user.getName());
				} else {
					menu.setHeaderTitle(ChatToName);
				}
				
				// Copy is offered only for fileType "0", the type used for typed text in onClick.
				// Every item shares the row's view id, so selection is told apart by title.
				if("0".equals(processMsg.getFileType())){
					menu.addSubMenu(0, v.getId(), 0, "复制");// groupId, itemId,
																				// order, title
				}
				menu.addSubMenu(0, v.getId(), 0, "转发");// groupId, itemId, order,
																		// title
				menu.addSubMenu(0, v.getId(), 0, "删除");// groupId, itemId, order,
																		// title
				
			}
		} catch (Exception e) {
			LogManager.e(this, "onCreateContextMenu error:"+e.getMessage());
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Items are matched by title, so these strings must equal the ones added in
		// onCreateContextMenu.
		if ("复制".equals(item.getTitle())) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(processMsg.getText());
			ToastUtil.toast(this.getString(R.string.copy_success));
		} else if ("删除".equals(item.getTitle())) {
			mAdapter.removeItem(processMsg);
		} else if ("转发".equals(item.getTitle())) {
			// Forwarding opens SimpleActivity, which receives the fragment class name under "name"
			// and the message under "chat_msg".
			Intent intent = new Intent(this,SimpleActivity.class);
			intent.putExtra("name", TransferChatFragment.class.getName());
			intent.putExtra("chat_msg", processMsg);
			startActivity(intent);
		}
		return true;
	}
	/**
	 * 初始化缓存
	 */
	private void initCache(){
		// The null check makes repeat calls do nothing. The disk directory is "chat/" plus the
		// partner id, and the same directory (chatFile) holds voice recordings and compressed
		// images.
		if(imageCache == null){
			ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this,"chat/"+chatToID);
			chatFile = cacheParams.diskCacheDir;
			
			imageCache = new ImageCache(cacheParams);
			cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory
		}
	}
	
	/**
	 * 加载分页
	 */
	private void loadMore() {
		// The progress bar becomes list position 0. While it is GONE, chatHistory loads nothing
		// more.
		loadMore = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		mListView.addHeaderView(loadMore);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Position 1 at the top means the header has just scrolled out and the oldest
				// loaded message is at the top. onScroll fires often, so chatHistory's own guards
				// block duplicate loads.
				if (firstVisibleItem == 1 && !firstTime) {
					chatHistory();
				}
			}
		});
	}

	/**
	 * The order of the two entries sets onItemClick's positions: 0 is camera, 1 is photo picker.
	 */
	public void initMoreFuntionListView() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.icon_camera_off);
		map.put("text", getResources().getString(R.string.more_funtion_camera));
		lstImageItem.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.icon_photo_off);
		map1.put("text", getResources().getString(R.string.more_funtion_photo));
		lstImageItem.add(map1);

		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.grid_morefuntion_item,
				new String[] { "ItemImage", "text" },
				new int[] { R.id.blog_sendmsg_emotion, R.id.txtTitle });
		gridviewMore.setAdapter(saImageItems);
	}

	public void chatHistory() {

		if (loadMore.getVisibility() != View.GONE && !loadingHistory) {
			loadingHistory = true;
			// The offset is the number of messages already shown, so each page continues past
			// them. For example, 20 loaded rows ask for rows after 20.
			final int offset = mDataArrays.size();
			new Thread() {
				public void run() {
					// Locking on the activity keeps this in sequence with the send and receive
					// threads, which lock the same object. The 200 ms sleep delays each page.
					synchronized (ChatViewActivity.this) {
						try {
							sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						List<ViewChatMsg> cms = helper.get_chat_history(
								user.getId().toString(),
								chatToID, offset);

						// A page shorter than 20, for example 12 rows, makes refreshData hide the
						// header, so no further pages are requested.
						chatNum = cms.size();
						List<ViewChatMsg> temp = new ArrayList<ViewChatMsg>();
						// The page is reversed before it is inserted at the front. A page returned
						// as A, B, C appears in the list as C, B, A.
						for (int i = cms.size() - 1; i >= 0; i--) {
							temp.add(cms.get(i));
						}
						refreshData(temp, MORE_MESSAGE);
					}
				};
			}.start();
		}

	}

	/**
	 * Posts to the UI thread; inside the runnable t is the message list and k the state code.
	 * OPPOSITE_MESSAGE reads t.get(0), so callers pass a non-empty list; each caller here passes
	 * one element. The chatNum check uses the last history page even for MY and OPPOSITE updates.
	 */
	private void refreshData(List<ViewChatMsg> msgs, int state) {
		SwitchThreadManager.getInstance().runOnUiThread(
				new MyRunableP2<List<ViewChatMsg>, Integer>(msgs, state) {

					@Override
					public void run() {
						if (k == MORE_MESSAGE) {
							mDataArrays.addAll(0, t);
							loadingHistory = false;
						} else if (k == MY_MESSAGE) {
							mDataArrays.addAll(t);
						} else if (k == OPPOSITE_MESSAGE) {
							mDataArrays.addAll(t);
							tChatToName.setText(t.get(0).getName());
						}

						mAdapter.notifyDataSetChanged();

						LogManager.e(this, "refreshData chatNum:" + chatNum);
						if (chatNum < 20 && loadMore.getVisibility() == View.VISIBLE) {
							loadMore.setVisibility(View.GONE);
						}

						if (firstTime) {
							scrollMyListViewToBottom();
							firstTime = false;
						}
					}

				});
	}

	private void scrollMyListViewToBottom() {
		// Posted to the list's queue so the selection is applied after the new rows are laid out.
		// With zero or one message nothing is selected.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				if (mAdapter.getCount() > 1) {
					mListView.setSelection(mAdapter.getCount() - 1);
				}
			}
		});
	}

	/**
	 * 初始化语音录制
	 */
	private void initVoice(){
		btnRecord = (RecordButton) findViewById(R.id.btn_record);
		btnRecord.setOnClickListener(this);
		btnRecord.setResUp(R.drawable.voice_icon_unpress);
		btnRecord.setResDown(R.drawable.voice_icon_press);
		// Each press starts a new .amr file in chatFile, named from CTime.getTime(12). Returning
		// false leaves the press to RecordButton's own handling.
		btnRecord.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					File path = new File(chatFile.getAbsolutePath()+File.separator+CTime.getTime(12)+".amr");
					btnRecord.setSavePath(path.getAbsolutePath());
				}
				return false;
			}
		});
		btnRecord.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

			@Override
			public void onFinishedRecord(String audioPath, long audioTime) {
				// A finished recording is sent as type "2" with its path and duration, and zero
				// width and height.
				SendMsg sendMsg = new SendMsg();
				sendMsg.encapsulateMessage("2", audioPath, "", chatToID, ChatToName, ChatToFace, audioTime, 0, 0, new SendMsg.OnSendMsgListener() {
					
					@Override
					public void sendMsg(ViewChatMsg entity, Message msg) {
						afterEncapsulateMsg(entity, msg);
					}
				});
				btnRecord.setSavePath(audioPath);
				
			}
		});
	}
	

	/**
	 * The database insert runs on a new thread locked on the activity, and refreshData then posts
	 * the UI append. The network send is queued through MsgService at the same time, so it does
	 * not wait for the insert. The input is cleared only for text (type "0").
	 */
	private void afterEncapsulateMsg(ViewChatMsg entity,Message msg) {
		MyRunableP2<ViewChatMsg, com.jalsalix.letmedo.bkcim.nio.mutual.Message> runable = new MyRunableP2<ViewChatMsg, Message>(
				entity, msg) {

			@Override
			public void run() {
				synchronized (ChatViewActivity.this) {

					SqliteHelper.getInstance().add_chat(user, k);

					List<ViewChatMsg> list = new ArrayList<ViewChatMsg>();
					list.add(t);
					mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					refreshData(list, MY_MESSAGE);
				}

			}
		};
		new Thread(runable).start();

		MessageSenderTask task = new MessageSenderTask(msg,entity,mAdapter);
		MsgService.sendMsg(new Msg(), task);

		if ("0".equals(msg.getFileType())) {
			mEditTextContent.setText("");
			btnSend.setVisibility(View.GONE);
		}

		emojiButton.setVisibility(View.VISIBLE);
	}


	/**
	 * 点击触发事件
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Switches between the text input and the record button, and swaps the icon to show the
		// other mode.
		case R.id.btn_switch: {
			if(textInputParent.getVisibility() == View.VISIBLE){
				textInputParent.setVisibility(View.GONE);
				btnRecord.setVisibility(View.VISIBLE);
				btnSwitch.setBackgroundResource(R.drawable.chat_keyboard_control);
			} else {
				btnRecord.setVisibility(View.GONE);
				textInputParent.setVisibility(View.VISIBLE);
				btnSwitch.setBackgroundResource(R.drawable.chat_voice_control);
			}
			break;
		}
		case R.id.btn_send: {
			SendMsg sendMsg = new SendMsg();
			// The send button is visible only while the field has text or after an emoji insert,
			// so an empty send needs the field emptied after an emoji was picked.
			sendMsg.encapsulateMessage("0", "", mEditTextContent.getText().toString(), chatToID, ChatToName, ChatToFace, 0, 0, 0, new SendMsg.OnSendMsgListener() {
				
				@Override
				public void sendMsg(ViewChatMsg entity, Message msg) {
					afterEncapsulateMsg(entity, msg);
				}
			});
			break;
		}
		case R.id.more_func: {
			hideSoftKeyBoard();
			gridviewEmoji.setVisibility(View.GONE);
			// Hides the keyboard and the other panel. A second tap on the open panel closes it
			// with the soft board; otherwise postDelay shows it after 300 ms.
			if (gridviewMore.getVisibility() == View.VISIBLE) {
				gridviewMore.setVisibility(View.GONE);
				mySoftBoard.setVisibility(View.GONE);
			} else {
				postDelay(gridviewMore);
			}
			break;
		}
		case R.id.emoji: {
			hideSoftKeyBoard();
			gridviewMore.setVisibility(View.GONE);
			if (gridviewEmoji.getVisibility() == View.VISIBLE) {
				gridviewEmoji.setVisibility(View.GONE);
				mySoftBoard.setVisibility(View.GONE);
			} else {
				postDelay(gridviewEmoji);
			}
			break;
		}
		case R.id.title_bar_left: {
			onBackPressed();
			break;
		}
		case R.id.title_bar_right_menu:
			// Opens the report page with the partner id under "data3" and 1 under "data4".
			intent = new Intent(this, ReportActivity.class);
			intent.putExtra("data3", chatToID);
			intent.putExtra("data4", 1);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. Request 2000 is the picker started in onItemClick; for 2001
		// the photo is read from camera.jpg in the disk cache directory.
		if (resultCode == -1) {
			if (requestCode == 2000) {
				if (data != null && data.getExtras().getStringArrayList("files") != null) {
					listfile = data.getExtras().getStringArrayList("files");

					if (listfile != null && listfile.size() > 0) {
						imageProcessor(listfile.get(0));
					}
				}
			} else if (requestCode == 2001) {

				File file = ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg");
				imageProcessor(file.getAbsolutePath());
			}
		}
	}

	private void imageProcessor(String filepath) {
		// The copy is named by the current milliseconds inside the partner's cache directory.
		String newPath = new File(chatFile.getAbsolutePath()+File.separator+System.currentTimeMillis()+".jpg").getAbsolutePath();
		
		Bitmap bitmap = MediaProcess.compressPicture(filepath);
		OutputStream ops = null;
		try {
			ops = new FileOutputStream(newPath);
			// Re-encoded as JPEG at quality 90. If opening or writing the file fails, the error is
			// logged and nothing is sent.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, ops);
			ops.flush();
		} catch (Exception e) {
			LogManager.e(this, "image file not found!!!");
			return;
		} finally {
			if (ops != null) {
				try {
					ops.close();
				} catch (Exception ignored) {
				}
			}
		}
		if (newPath == null) {
			newPath = "";
		}
		Log.i(TAG, "截取到的图片路径是 = " + newPath);
		// The announced size is the bitmap size divided by the sample for a 175×175 target. For
		// example, a sample of 4 turns 1400×1050 into 350×262.
		int sample = CalculateSize.calculateInSampleSize(bitmap.getWidth(), bitmap.getHeight(), 175, 175);

		SendMsg sendMsg = new SendMsg();
		sendMsg.encapsulateMessage("1", newPath, "", chatToID, ChatToName, ChatToFace, 0,
				bitmap.getWidth() / sample, bitmap.getHeight() / sample,new SendMsg.OnSendMsgListener() {
					
					@Override
					public void sendMsg(ViewChatMsg entity, Message msg) {
						afterEncapsulateMsg(entity, msg);
					}
				});

	}

	@Override
		public void onBackPressed() {
			super.onBackPressed();
			closeAll();
		}
	private void hideSoftKeyBoard() {
		imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
	}

	private void closeAll() {
		gridviewEmoji.setVisibility(View.GONE);
		gridviewMore.setVisibility(View.GONE);
		mySoftBoard.setVisibility(View.GONE);
		hideSoftKeyBoard();
	}

	/**
	 * Shows the soft board and the given panel after 300 ms, on the panel's own message queue.
	 */
	private void postDelay(final View view) {
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				mySoftBoard.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
			}
		}, 300);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			switch (parent.getId()) {
			case R.id.list_emotion: {
				// The grid position indexes list_emotion directly. The emotion's text is inserted
				// at the cursor, and the send button is shown.
				Emotion emtion = list_emotion.get(position);
				int cursor = mEditTextContent.getSelectionStart();

				mEditTextContent.getText().insert(cursor, BitmapUtil.getEmotionString(emtion, getResources()));

				mEditTextContent.setVisibility(View.VISIBLE);
				mEditTextContent.clearComposingText();
				btnSend.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.list_more: {
				closeAll();
				// Position 0 starts the camera through MediaProcess.takePicture. Position 1 opens
				// the picker with request 2000, which onActivityResult reads back.
				switch (position) {
				case 0:
					MediaProcess.takePicture(this);

					break;
				case 1:
					Intent intent = new Intent();
					intent.setClass(ChatViewActivity.this, ImgFileListActivity.class);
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

	public void initEmotionListView() {

		list_emotion = EmotionsHandler.getEmotionsList(getResources());

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list_emotion.size(); i++) {
			Emotion emtions = list_emotion.get(i);
			if (emtions != null) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				try {
					// The drawable id is found by reflection on R.drawable using the emotion's
					// image name. A name with no matching field is logged and left out of the
					// grid.
					Field f = R.drawable.class.getDeclaredField(emtions.getImageName());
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

		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.grid_emotion_item,
				new String[] { "ItemImage" }, new int[] { R.id.blog_sendmsg_emotion });
		gridviewEmoji.setAdapter(saImageItems);
	}

	/**
	 * Adds a global layout listener whose callback does nothing.
	 */
	private void virtualKeyBoardHeight(final View root) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
			}
		});
	}

	@Override
	public void taskCallBack(final ViewChatMsg t) {
		// An incoming message auto-scrolls only when the last visible position equals the adapter
		// count, that is, when the newest row is on screen. Otherwise scrolling is turned off so
		// older rows stay in view. The new thread only takes the activity lock, and refreshData
		// posts the append.
		MyRunable<ViewChatMsg> runable = new MyRunable<ViewChatMsg>(t) {

			@Override
			public void run() {
				synchronized (ChatViewActivity.this) {
					if (mListView.getLastVisiblePosition() == mAdapter.getCount()) {
						mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					} else {
						mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					}
					List<ViewChatMsg> list = new ArrayList<ViewChatMsg>();
					list.add(t);
					refreshData(list, OPPOSITE_MESSAGE);
				}
			}
		};
		new Thread(runable).start();
	}
	/**
	 * Opens the partner's detail page with id, face and name as "data", "data2" and "data3".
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
	@Override
	protected void onStart() {
		super.onStart();
		// Records the partner id as the open window; onStop sets it back to 0.
		CacheManager.getInstance().setWindowState(Long.parseLong(chatToID));
		// Each start reloads the first page from scratch. firstTime is already false after the
		// first load, so a restart does not force the scroll to the bottom.
		mDataArrays.clear();
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		loadMore.setVisibility(View.VISIBLE);
		chatHistory();
	}
	@Override
	protected void onStop() {
		super.onStop();
		CacheManager.getInstance().setWindowState(0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the image cache built in initCache and stops media playback through MediaProcess.
		imageCache.close();
		MediaProcess.mediaStop();
	}
	/**
	 * Builds the "data5" extra read by onCreate. When the user is not logged in, the same extra
	 * goes to the login page instead, with this class's name added under "class_name".
	 */
	public static void startPage(Context context,String faceImg,String userId,String userName){
		Intent intent = new Intent(context, ChatViewActivity.class);
		BaseJump jumpChat = new BaseJump();
		if(CacheManager.getInstance().getAccountData().isLogin()){
			intent.setClass(context, ChatViewActivity.class);
		} else {
			intent.setClass(context, PassWordLoginActivity.class);
			jumpChat.getMap().put("class_name", ChatViewActivity.class.getName());
		}
		jumpChat.getMap().put(FACE_IMG, faceImg);
		jumpChat.getMap().put(USER_ID, userId);
		jumpChat.getMap().put(USER_NAME, userName);
		intent.putExtra("data5", jumpChat);
		context.startActivity(intent);
	}
}
