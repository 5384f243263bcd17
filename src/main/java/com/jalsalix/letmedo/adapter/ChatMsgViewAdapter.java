/*
 * Binds a list of chat messages to Android list rows. Each row uses a left or right bubble layout
 * chosen by chat type and shows text with emotion spans, an image from a local file or the
 * network, or a voice row built by VoiceFromView. Every row also gets a time header, a send-state
 * indicator and a portrait loaded through ImageFromNet. Clicking the state icon rebuilds a Message
 * from the row and resends it through MsgService; clicking an image opens ImageDetailActivity over
 * the conversation's images. Removal deletes from SQLite first, then from the list, and each
 * notifyDataSetChanged re-reads the opposite portrait path.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.task.MessageSenderTask;
import com.jalsalix.letmedo.ui.activity.ImageDetailActivity;
import com.jalsalix.letmedo.ui.views.MaskView;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.BitmapUtil;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.CalculateSize;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.bitmap.ImageWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * Backing list shared with the caller; removeItem mutates it directly, and getView reads the
	 * previous entry to decide the time header.
	 */
	private List<ViewChatMsg> coll;
	private LayoutInflater mInflater;
	private Context ctx;
	private SqliteHelper sqlHelper;
	/**
	 * myID is the current user's id as a string and becomes the sender when a message is resent;
	 * oppositeID is the receiver and the key for portrait and image queries.
	 */
	private String myID, oppositeID;
	private int imageSize;
	/**
	 * Only index 0 is read, as the portrait path for rows whose chat type is not 0.
	 */
	private String[] oppositePortrait;     // 对方头像
	private ImageCache imageCache;         // 图片缓存
	/**
	 * Display density scale times 2/3; with a scale of 3.0 this is 2.0, so a stored 120x90 image
	 * is laid out as 240x180.
	 */
	private float density;                 // 图片缩放系数

	public ChatMsgViewAdapter(Context context, List<ViewChatMsg> coll,
			ImageCache imageCache,String oppositeID) {
		this.ctx = context;
		this.oppositeID = oppositeID;
		oppositePortrait = SqliteHelper.getInstance().queryPortraitPath(oppositeID);
		this.coll = coll;
		this.imageCache = imageCache;
		mInflater = LayoutInflater.from(context);
		myID = "" + CacheManager.getInstance().getUser().getId();
		// A separate helper instance used only by getTalkImages in onClick; every other database
		// call goes through SqliteHelper.getInstance().
		sqlHelper = new SqliteHelper(context, SqliteHelper.DB_NAME,
				SqliteHelper.DATABASE_VERSION);

		LogManager.e(this, "imageSize::::" + imageSize);
		density = DisplayUtil.densityScale()*2/3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewChatMsg entity = coll.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			if (entity.getChatType() == 1) {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
			}
			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserface = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			viewHolder.tvContentText = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			viewHolder.tvContentImage = (MaskView) convertView
					.findViewById(R.id.iv_image);
			viewHolder.tvContentVoice = (RelativeLayout) convertView
					.findViewById(R.id.iv_image_voice);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress_bar);
			viewHolder.progressBarStateTip = (ProgressBar) convertView
					.findViewById(R.id.progress_bar_tip);
			viewHolder.imageStateTip = (ImageView) convertView
					.findViewById(R.id.image_view_tip);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every content view and indicator is hidden first and then re-shown for the current
		// message, because a recycled row may still show the previous message's content or state.
		viewHolder.tvContentImage.setVisibility(View.GONE);
		viewHolder.tvContentVoice.setVisibility(View.GONE);
		viewHolder.tvContentText.setVisibility(View.GONE);

		// The entity is stored as a tag so onClick and onLongClick can recover the message from
		// the clicked view alone.
		viewHolder.tvContentVoice.setTag(entity);
		viewHolder.tvContentText.setTag(entity);

		viewHolder.progressBarStateTip.setVisibility(View.GONE);
		viewHolder.progressBar.setVisibility(View.GONE);
		viewHolder.imageStateTip.setVisibility(View.GONE);
		viewHolder.tvSendTime.setVisibility(View.VISIBLE);

		viewHolder.imageStateTip.setOnClickListener(this);
		viewHolder.imageStateTip.setTag(entity);
		viewHolder.tvContentImage.setOnClickListener(this);
		viewHolder.tvContentImage.setTag(entity);


		ContextUtil.getActivity(ctx).registerForContextMenu(
				viewHolder.tvContentText);
		ContextUtil.getActivity(ctx).registerForContextMenu(
				viewHolder.tvContentImage);
		ContextUtil.getActivity(ctx).registerForContextMenu(
				viewHolder.tvContentVoice);

		viewHolder.tvSendTime.setText(TimeUtil.recentDays(entity.getDate()));


		// The time header is hidden when this message is less than 1000*60*5 ms (five minutes), as
		// measured by TimeUtil.getMillis, after the previous one. The first row always shows it.
		if (position > 0) {
			long beforeTime = TimeUtil.getMillis(coll.get(position - 1)
					.getDate());
			if (TimeUtil.getMillis(entity.getDate())
					- beforeTime < 1000 * 60 * 5) {
				viewHolder.tvSendTime.setVisibility(View.GONE);
			}
		}

		String fileType = entity.getFileType();

		// File type "1" is an image, "2" is voice and "0" is text; any other value leaves all
		// three content views hidden.
		if ("1".equals(fileType)) {
			// 图片单击查看图片
			viewHolder.tvContentImage.setVisibility(View.VISIBLE);
			// The bubble is sized from the stored width and height before any bitmap is available,
			// so the row keeps its height while the image loads.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(entity.getWidth()*density), (int)(entity.getHeight()*density));
			viewHolder.tvContentImage.setLayoutParams(params);
			defaultBackGround(entity, viewHolder.tvContentImage);
			LogManager.e(this,"entity     width:"+entity.getWidth()+"  height:"+entity.getHeight());
			// For any state other than 2, the image is decoded synchronously from the native path
			// and scaled by density. State 2 loads the thumbnail URL under CHAT_PREFIX instead.
			if (entity.getState()!=2) {
				File snapImage = new File(entity.getNativeImage());
				if (snapImage.exists()) {
					Bitmap bmp = BitmapFactory.decodeFile(entity.getNativeImage());
					if(bmp!=null){
					MaskView maskView = (MaskView)viewHolder.tvContentImage;
					Bitmap resultBitmap = CalculateSize.scaleImage(bmp, bmp.getWidth()*density, bmp.getHeight()*density);
					maskView.updateView(R.drawable.chat_to_image_normal,
							R.drawable.chat_to_image_selected, resultBitmap);}
				}
			} else {
				String path = Constants.HttpAddr.CHAT_PREFIX
						+ entity.getThumbImage();
				LogManager.d(this, "对方图片：" + path);
				ImageFromNet imageLoader = new ImageFromNet();
				// When the bitmap arrives, the callback clears the placeholder, scales the bitmap,
				// applies the frame for the chat type and hides the progress bar found through the
				// image's parent.
				imageLoader.loadImage(path,
						viewHolder.tvContentImage,
						new ImageWorker.OnImageCallBackListener() {

							@Override
							public void imageCallBack(Bitmap bmp,
									ImageView imageView) {
								MaskView maskView = (MaskView)imageView;
								imageView.setImageResource(0);
								Bitmap resultBitmap = CalculateSize.scaleImage(bmp, bmp.getWidth()*density, bmp.getHeight()*density);
								maskView(resultBitmap, maskView,
										entity);
								((View)imageView.getParent()).findViewById(
										R.id.progress_bar).setVisibility(
										View.GONE);
							}
						},imageCache);
			}
		} else if ("2".equals(fileType)) {
			// 语音单击播放语音
			viewHolder.tvContentVoice.setVisibility(View.VISIBLE);
			LogManager.e(this, "durational" + entity.getDurational());
			// Chat type 0 plays the local voice file; other types stream from CHAT_PREFIX plus the
			// network voice path, and the boolean passed to loadView is true.
			if (entity.getChatType() == 0) {
				VoiceFromView.loadView(convertView,
						entity.getNativeVoice(), this, entity.getDurational(),
						false, entity);
			} else {
				String path = Constants.HttpAddr.CHAT_PREFIX
						+ entity.getVoiceNet();
				VoiceFromView.loadView(convertView, path, this,
						entity.getDurational(), true, entity);
			}

		} else if ("0".equals(fileType)) {
			// 显示文字
			SpannableString emSpan = BitmapUtil.generateEmotionString(
					entity.getText(), ctx.getResources(), 18);
			SpannableStringBuilder builder = new SpannableStringBuilder(emSpan);
			viewHolder.tvContentText.setVisibility(View.VISIBLE);
			viewHolder.tvContentText.setText(builder);
		}

		// Runs after the content branch so the state indicators, all hidden above, are re-shown
		// only as this message requires.
		state(entity,viewHolder);

		String imgUrl;

		// Own rows use the cached user's face image and other rows use oppositePortrait[0]; the
		// default portrait is set first so a recycled row never shows the previous face while
		// loading.
		if (entity.getChatType() == 0) {
			imgUrl = CacheManager.getInstance().getUser().getFaceImge();
		} else {
			imgUrl = oppositePortrait[0];
		}

		viewHolder.tvUserface.setImageResource(R.drawable.default_portrait);

		if (!StringUtil.isEmpty(imgUrl)) {
			ImageFromNet imageLoader = new ImageFromNet();
			imageLoader.setLoadingImage(R.drawable.default_portrait);
			imageLoader.loadImage(Constants.HttpAddr.ALBUM_PREFIX + imgUrl,
					viewHolder.tvUserface, PortraitImageCache.getInstance());
		}

		return convertView;
	}
	/**
	 * MaskView的默认背景
	 * @param entity 需要绘制View的数据模型
	 * @param maskView 需要绘制的View
	 */
	private void defaultBackGround(ViewChatMsg entity,MaskView maskView) {
		if (entity.getChatType() == 0) {
			maskView.setBackgroundResource(R.drawable.chat_to_image_normal);
		} else {
			maskView.setBackgroundResource(R.drawable.chat_from_image_normal);
		}
	}

	/**
	 * 判断消息发送状态
	 * 
	 * @param entity
	 * @param holder
	 */
	private void state(ViewChatMsg entity,ViewHolder holder) {
		if (entity.getState() == 0) {
			// 发送超过一分钟视为失败
			if ((System.currentTimeMillis() - entity.getTimeStamp()) > 60 * 1000) {
				holder.imageStateTip
						.setVisibility(View.VISIBLE);
			} else {
				holder.progressBarStateTip.setVisibility(View.VISIBLE);
			}
		} else if (entity.getState() == 1) {
			holder.imageStateTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 上传下载图片切换
	 * 
	 * @param bitmap
	 * @param maskView
	 * @param entity
	 */
	private void maskView(Bitmap bitmap, MaskView maskView, ViewChatMsg entity) {
		if (1 == entity.getChatType()) {
			maskView.updateView(R.drawable.chat_from_image_normal,
					R.drawable.chat_from_image_selected, bitmap);
		} else {
			maskView.updateView(R.drawable.chat_to_image_normal,
					R.drawable.chat_to_image_selected, bitmap);
		}
	}

	/**
	 * 重写getItemViewType，适应聊天界面左右两部分
	 */
	@Override
	public int getItemViewType(int position) {
		ViewChatMsg entity = coll.get(position);
		return entity.getChatType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public ViewChatMsg getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift after any removal.
		return position;
	}

	/**
	 * Deletes the database row before removing it from the list; an out-of-range position throws
	 * IndexOutOfBoundsException from coll.get.
	 */
	public void removeItem(int position) {
		SqliteHelper.getInstance().deleteSingleChat(coll.get(position));
		coll.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * An entity not in the list gives index -1, and coll.remove(-1) throws, after the database
	 * delete has already run.
	 */
	public void removeItem(ViewChatMsg chatMsg) {
		SqliteHelper.getInstance().deleteSingleChat(chatMsg);
		coll.remove(coll.indexOf(chatMsg));
		notifyDataSetChanged();

	}

	@Override
	public void notifyDataSetChanged() {
		// The portrait path is refreshed before super so the redraw it triggers uses the current
		// path.
		oppositePortrait = SqliteHelper.getInstance().queryPortraitPath(oppositeID);
		super.notifyDataSetChanged();
	}

	public class ViewHolder {
		TextView tvSendTime;
		TextView tvUserName;
		ImageView tvUserface;
		TextView tvContentText;

		MaskView tvContentImage;
		RelativeLayout tvContentVoice;
		ProgressBar progressBar;
		ProgressBar progressBarStateTip;
		ImageView imageStateTip;

		boolean isComMsg = true;
	}

	@Override
	public void onClick(View v) {
		// The tag was set in getView, so both the state icon and the image resolve to their own
		// entry.
		final ViewChatMsg entity = (ViewChatMsg) v.getTag();

		if (v.getId() == R.id.image_view_tip) {
			// 重发
			Message msg = toMessage(entity);
			if (msg == null) {
				ToastUtil.toast(ctx.getString(R.string.send_msg_failed));
			} else {
				HashMap<String, Object> jsonMap = new HashMap<String, Object>();
				jsonMap.put("content", msg.getContent());
				jsonMap.put("sender", Long.parseLong(msg.getSender()));
				jsonMap.put("receiver", msg.getReceiver());
				jsonMap.put("type", "0");
				jsonMap.put("fileType", msg.getFileType());
				jsonMap.put("durational", msg.getDurational());
				if (msg.getFile() != null) {
					File file = new File(msg.getFile());
					if (file.exists()) {
						jsonMap.put("file", file);
					}
				}
				jsonMap.put("msg", msg);
				// The entry goes back to state 0 and is redrawn before the task gets the message,
				// the entity and this adapter.
				entity.setState(0);
				this.notifyDataSetChanged();

				MessageSenderTask task = new MessageSenderTask(msg, entity,
						this);
				MsgService.sendMsg(new Msg(), task);
			}

		} else {
			// Only rows with a non-empty big image open the viewer. The start position is that
			// image's index in the conversation's image list, which is -1 if the list lacks it.
			if (entity.getBigImage() != null && !"".equals(entity.getBigImage())) {
				ArrayList<String> talkImages = sqlHelper
						.getTalkImages(oppositeID);
				
				if (talkImages.size() > 0) {
					Intent intent = new Intent(ctx, ImageDetailActivity.class);
					intent.putExtra("image_cache", talkImages);
					intent.putExtra("image_prefix",
							Constants.HttpAddr.CHAT_PREFIX);
					intent.putExtra("image_position",
							talkImages.indexOf(entity.getBigImage()));
					ctx.startActivity(intent);
				}

			}
		}

	}

	/**
	 * File type "0" copies the text, "1" attaches the native image and any other value attaches
	 * the native voice. Attached content reads "[type:path]", so an image at /sdcard/a.jpg becomes
	 * "[1:/sdcard/a.jpg]". A null path makes new File throw NullPointerException, which returns
	 * null.
	 */
	private Message toMessage(ViewChatMsg msg) {
		Message message = new Message();
		if ("0".equals(msg.getFileType())) {
			String content = msg.getText();
			message.setContent(content);
		} else if ("1".equals(msg.getFileType())) {
			try {
				File file = new File(msg.getNativeImage());
				if (file.exists()) {
					message.setFile(msg.getNativeImage());
					message.setContent("[" + msg.getFileType() + ":"
							+ msg.getNativeImage() + "]");
				}
			} catch (Exception e) {
				return null;
			}
		} else {
			try {
				File file = new File(msg.getNativeVoice());
				if (file.exists()) {
					message.setFile(msg.getNativeVoice());
					message.setContent("[" + msg.getFileType() + ":"
							+ msg.getNativeVoice() + "]");
				}
			} catch (Exception e) {
				return null;
			}
		}

		message.setSender(myID);
		message.setReceiver(oppositeID);
		message.setFileType(msg.getFileType());
		message.setTimestamp(msg.getTimeStamp());
		message.setDurational(msg.getDurational());
		message.setType("0");
		return message;
	}

	@Override
	public boolean onLongClick(final View v) {
		DialogUtil.popOneItem(ctx,
				ctx.getString(R.string.cancel), new DialogUtil.OnDialogListener() {
					@Override
					public void callBack() {
						final ViewChatMsg entity = (ViewChatMsg) v.getTag();
						removeItem(coll.indexOf(entity));
					}
				});
		return true;
	}
}
