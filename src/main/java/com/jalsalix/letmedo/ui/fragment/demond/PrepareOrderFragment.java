/*
 * Builds an order draft from a subject, free text, up to five photos, an optional voice recording,
 * an optional goods item and a quantity, then hands it to the next order screen. onCreateView
 * reads the starting values from the host activity's intent extras, and onActivityResult merges
 * the results of the picker, camera, label, recorder and template screens. The photo adapter is
 * shared state across those methods, and its count is held at five. Confirming copies the subject,
 * content, bitmaps and recording path into CacheManager's order content and opens
 * GenerateOrderFragment through SimpleActivity with request 2006; when that returns OK, this
 * activity finishes too.
 */
package com.jalsalix.letmedo.ui.fragment.demond;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.demond.DeployDemondPhotoAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsStoreBean;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.AddRegularLabelActivity;
import com.jalsalix.letmedo.ui.activity.MediaRecordActivity;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.jalsalix.letmedo.ui.views.MyDialog.onDialogClickListener;
import com.jalsalix.letmedo.ui.views.PhotoBrowse;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.DialogUtil.OnDialogListener;
import com.jalsalix.letmedo.until.MediaProcess;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.util.bitmap.ImageFromNet;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PrepareOrderFragment extends BaseFragment implements OnClickListener, OnItemClickListener,
		OnItemLongClickListener, OnLongClickListener
{
	private GridView gridView;

	private DeployDemondPhotoAdapter adapter;

	private EditText labelView;

	private EditText contentView;

	private TextView templeteView;

	private TextView recordBottomView;

	private View voiceParent;

	private TextView shopView;

	private String userId;
	
	//添加商品图标
	private GoodsStoreBean goods;
	/**
	 * These views show the goods object read from the "goods" extra, and their panel shopParent is
	 * only made visible when that object is non-null.
	 */
	private ImageView shopImg;
	private TextView shopSubject;
	private TextView currentPrice;
	private TextView originalPrice;
	private TextView shopName;
	private LinearLayout shopParent;
	

	/**
	 * Path of the attached voice recording; null or blank means there is none, and it decides
	 * whether the voice panel is shown and whether the draft counts as having content.
	 */
	private String recordPath;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.prepare_order, null);

		addTitleBarListener(view, getString(R.string.app_name));
		menuView.setOnClickListener(this);
		menuView.setImageResource(R.drawable.hook);
		accountView.setVisibility(View.INVISIBLE);
		titleBarLeft.setVisibility(View.INVISIBLE);

		userId = getActivity().getIntent().getStringExtra("userId");
		goods=(GoodsStoreBean)getActivity().getIntent().getSerializableExtra("goods");

		shopParent=(LinearLayout)view.findViewById(R.id.shop_parent);
		
		shopImg = (ImageView) view.findViewById(R.id.shop_imgview);
		shopSubject = (TextView) view.findViewById(R.id.shop_subject);
		currentPrice = (TextView) view.findViewById(R.id.current_price);
		originalPrice = (TextView) view.findViewById(R.id.original_price);
		// The strike-through is added to the flags already set on this Paint.
		originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		shopName = (TextView) view.findViewById(R.id.shop_name);
		
		
		gridView = (GridView) view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		adapter = new DeployDemondPhotoAdapter(getActivity());
		
		
		// Logs the goods object at error level.
		LogManager.e(this, "55555555"+goods);
		
		// Extra "data" selects the starting photos: 2000 means the paths in "listFiles", and 2001
		// means the camera file in the disk cache; any other value, including the default -1, adds
		// none.
		listfile=getActivity().getIntent().getStringArrayListExtra("listFiles");
		int flag=getActivity().getIntent().getIntExtra("data",-1);
		if (flag==2000 && listfile!=null)
		{
				// Only the first five paths are compressed and added, so a list of seven adds
				// items 0 to 4.
				if (listfile.size()<=5)
				{
					for (int i = 0; i < listfile.size(); i++)
					{
						adapter.addItem(MediaProcess.compressPicture(listfile.get(i)));
					}
				}
				else if (listfile.size()>5)
				{
					for (int i = 0; i < 5; i++)
					{
						adapter.addItem(MediaProcess.compressPicture(listfile.get(i)));
					}
				}
		}
		else if (flag==2001)
		{
			File file = ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg");
			adapter.addItem(MediaProcess.compressPicture(file.getPath()));
			// The camera file is deleted once its compressed bitmap is in the adapter, so the next
			// capture can reuse the same name.
			file.delete();
		}

		gridView.setAdapter(adapter);
		initListener(view);

		shopView = (TextView) view.findViewById(R.id.shop);
		shopView.setOnClickListener(this);
		
		
		if (goods!=null)
		{
			shopParent.setVisibility(View.VISIBLE);
			
			ImageFromNet imageFromNet = new ImageFromNet();
			imageFromNet.loadImage(Constants.HttpAddr.GOODS_PREFIX + goods.getGoodsImg(),
					shopImg);
			shopSubject.setText(goods.getGoodsName());
			// Prices are stored in hundredths, so a safe price of 1999 is shown as 19.99; the
			// market price below is converted the same way.
			currentPrice.setText(Double.valueOf(goods.getSafePrice().floatValue()) / 100.0 + "");
			originalPrice.setText(Double.valueOf(goods.getMarketPrice().floatValue()) / 100.0 + "");
			shopName.setText(goods.getMerchantName());
			
		}

		labelView = (EditText) view.findViewById(R.id.label_content);
		labelView.setOnClickListener(this);
		labelView.setOnLongClickListener(this);

		templeteView = (TextView) view.findViewById(R.id.templete);
		templeteView.setOnClickListener(this);

		voiceParent = view.findViewById(R.id.voice_from_parent);
		voiceParent.setOnLongClickListener(this);
		// A recording path passed in by the caller shows the voice panel right away, the same way
		// a 2002 result does.
		recordPath = getActivity().getIntent().getStringExtra("path");
		LogManager.e(this, "");
		if (recordPath != null)
		{
			voiceParent.setVisibility(View.VISIBLE);
			VoiceFromView.loadView(view, recordPath, this, true);
		}

		recordBottomView = (TextView) view.findViewById(R.id.record);
		recordBottomView.setOnClickListener(this);

		contentView = (EditText) view.findViewById(R.id.content);
		contentView.setText(getActivity().getIntent().getStringExtra("data4"));
		addBtn = (ImageView) view.findViewById(R.id.add_button);
		subBtn = (ImageView) view.findViewById(R.id.sub_button);
		editText = (TextView) view.findViewById(R.id.num);
		addBtn.setOnClickListener(new OnButtonClickListener());
		subBtn.setOnClickListener(new OnButtonClickListener());
		editText.addTextChangedListener(new OnTextChangeListener());
		// The quantity starts at 1, and this value is what the confirm button sends as "shopNum".
		num = 1;
		// The root view is kept because VoiceFromView.loadView needs it again when a recording
		// arrives in onActivityResult.
		this.view = view;

		return view;
	}

	private void initListener(View view)
	{
		view.findViewById(R.id.camera).setOnClickListener(this);
		view.findViewById(R.id.photo).setOnClickListener(this);
	}
	/**
	 * Holds the photo paths last received, either from the intent or from the picker result.
	 */
	ArrayList<String> listfile = new ArrayList<String>();

	/**
	 * Stays true unless the user moves on to the order screen, and onDestroy only recycles the
	 * adapter's bitmaps while it is true.
	 */
	private boolean clearBitmap = true;

	@Override
	public void onClick(View v)
	{
		LogManager.d(this, recordPath + "  id:" + v.getId());
		// The right title-bar button confirms the draft.
		if (v.getId() == R.id.title_bar_right_menu)
		{

			boolean jump = false;
			boolean jumpGenerateOrder = false;
			// The subject is required: an empty or whitespace-only label shows a toast and nothing
			// is stored.
			if ("".equals(labelView.getText().toString().trim()))
			{
				ToastUtil.toast(getString(R.string.subject_not_null));
			}
			else
			{
				if (labelView.getText() != null && labelView.getText().length() > 0)
				{
					CacheManager.getInstance().getOrderContent().setSubject(labelView.getText().toString());
					jump = true;
					// The draft counts as having content if the text is non-empty, any photo is
					// non-null or a non-blank recording exists; the content string is stored even
					// when empty.
					if (contentView.getText() != null && contentView.getText().length() > 0)
					{
						jumpGenerateOrder = true;
					}
					CacheManager.getInstance().getOrderContent().setContent(contentView.getText().toString());
					// The bitmaps go to the cache as soft references to the same objects the
					// adapter holds.
					List<SoftReference<Bitmap>> listSoftRefereces = new ArrayList<SoftReference<Bitmap>>();
					for (int i = 0; i < adapter.getCount(); i++)
					{
						if (adapter.getItem(i) != null)
						{
							SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>((Bitmap) adapter.getItem(i));
							listSoftRefereces.add(bitmap);
							jumpGenerateOrder = true;
						}
					}
					CacheManager.getInstance().getOrderContent().setListBitmaps(listSoftRefereces);
					if (recordPath != null && !recordPath.trim().equals(""))
					{
						jumpGenerateOrder = true;
					}
					CacheManager.getInstance().getOrderContent().setMediaPath(recordPath);
				}
				if (!jump)
				{
					ToastUtil.toast(getString(R.string.subject_null));
				}
				else
				{
					// A goods item alone is enough to continue, even with no text, photos or
					// recording.
					if(goods==null&&!jumpGenerateOrder)
					{
						ToastUtil.toast(getString(R.string.content_null));
						}else{
							// The bitmaps now live on in the cache, so onDestroy must not recycle
							// them.
							clearBitmap = false;
							Intent intent = new Intent(getActivity(), SimpleActivity.class);
							intent.putExtra("name", GenerateOrderFragment.class.getName());
							intent.putExtra("userId", userId);
							intent.putExtra("shopNum", num);
							Bundle mBundle=new Bundle();
							mBundle.putSerializable("goods", goods);
							intent.putExtras(mBundle); 
							// Request 2006 is answered in onActivityResult by finishing this
							// activity as well.
							startActivityForResult(intent, 2006);
						}
					
				}
			}
		}
		else if (v.getId() == R.id.photo)
		{
			// The picker and the camera are only opened while fewer than five photos are shown;
			// the picker is told the limit with "num" 5.
			if (adapter.getCount() < 5)
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(), ImgFileListActivity.class);
				intent.putExtra("num", 5);
				startActivityForResult(intent, 2000);
			}
		}
		else if (v.getId() == R.id.camera)
		{
			if (adapter.getCount() < 5)
			{
				MediaProcess.takePicture(this);
			}
		}
		else if (v.getId() == R.id.label_content)
		{
			Intent intent = new Intent(getActivity(), AddRegularLabelActivity.class);
			intent.putExtra("data", 2);
			// The current label travels as "data2" with mode "data" 2, while a long press sends it
			// as "data" with no mode.
			if (labelView.getText().length() > 0)
			{
				intent.putExtra("data2", labelView.getText().toString());
			}
			startActivityForResult(intent, 2010);
		}
		else if (v.getId() == R.id.record)
		{
			Intent intent = new Intent(getActivity(), MediaRecordActivity.class);
			startActivityForResult(intent, 2002);
		}
		else if (v.getId() == R.id.templete)
		{
			Intent intent = new Intent(getActivity(), SimpleActivity.class);
			intent.putExtra("name", TempleteFragment.class.getName());
			startActivityForResult(intent, 2007);
		}
		else if (v.getId() == R.id.shop)
		{
			// The shop button opens SimpleActivity with no "name" extra and waits for no result.
			Intent intent = new Intent(getActivity(), SimpleActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A non-null item is shown full-size, and a null item calls MediaProcess.loadNativePicture
		// to pick a picture.
		if (adapter.getItem(position) != null)
		{
			PhotoBrowse.browseSingle(getActivity(), adapter.getItem(position));
		}
		else
		{
			MediaProcess.loadNativePicture(this);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Playback is only stopped when the voice panel is visible, which is the case only while a
		// recording is loaded.
		if (voiceParent != null && voiceParent.getVisibility() == View.VISIBLE)
		{
			MediaProcess.mediaStop();
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
	{
		// Long-pressing a real photo offers a single cancel item, and choosing it removes that
		// position and refreshes the grid; null items get no dialog, but the press is still
		// consumed.
		if (adapter.getItem(position) != null)
		{
			OnDialogListener listener = new OnDialogListener()
			{

				@Override
				public void callBack()
				{
					adapter.removeItem(position);
					adapter.notifyDataSetChanged();
				}
			};
			DialogUtil.popOneItem(getActivity(), getString(R.string.cancel), listener);
		}
		return true;
	}

	/**
	 * The confirm-back dialog last shown, reassigned on each back press while the draft holds
	 * anything.
	 */
	private MyDialog dialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns false after showing the dialog for a back press with unsaved input, and
		// otherwise returns whatever BaseFragment.onKeyDown returns.
		boolean value;
		// is contentView has text or labelView or recordPath or goods
		if (contentView.getText() != null && contentView.getText().length() > 0
				|| recordPath != null && !recordPath.trim().equals("") ||
				labelView.getText()!=null&&labelView.getText().length()>0||goods!=null)
		{
			// is back key
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				// popup back dialog
				// custom Dialog without title
				dialog = new MyDialog(getActivity(), null, this.getString(R.string.confirm_back),
						new onDialogClickListener()
						{
							@Override
							// find view to add click event for custom view
							public void onDialogViewClick(final MyDialog dialog,
									android.view.View.OnClickListener listener)
							{
								dialog.findViewById(R.id.agree_complete).setOnClickListener(new OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										dialog.dismiss();
										// Agreeing closes the dialog and finishes the host
										// activity, which drops the draft.
										getActivity().finish();
									}
								});

								dialog.findViewById(R.id.refuse_complete).setOnClickListener(new OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										dialog.dismiss();
									}
								});
							}
						});
				dialog.show();
				value = false;
			}
			else
			{
				value = super.onKeyDown(keyCode, event);
			}
		}
		else
		{
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results are ignored entirely, including the five-photo trim at the
		// end.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == 2001)
			{
				// This reads the same disk-cache camera.jpg as the 2001 start flag in
				// onCreateView, then deletes it.
				File file = ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg");
				adapter.addItem(MediaProcess.compressPicture(file.getPath()));
				file.delete();
			}
			else if (requestCode == 2000)
			{
				LogManager.e(this, "------FLAG_CAMERA");
				if (data != null)
				{
					LogManager.e(this, "------" + data.getExtras().getStringArrayList("files"));
					// The picker's paths are added after the photos already shown, and any excess
					// is cut back by the trim below.
					if (data.getExtras().getStringArrayList("files") != null)
					{
						listfile = data.getExtras().getStringArrayList("files");
						if (listfile.size() <= 5)
						{
							for (int i = 0; i < listfile.size(); i++)
							{
								adapter.addItem(MediaProcess.compressPicture(listfile.get(i)));
							}
						}
						else if (listfile.size() > 5)
						{
							for (int i = 0; i < 5; i++)
							{
								adapter.addItem(MediaProcess.compressPicture(listfile.get(i)));
							}
						}
					}
				}
			}
			else if (requestCode == 2010)
			{
				// The label screen returns the chosen subject in "data".
				labelView.setText(data.getStringExtra("data"));
			}
			else if (requestCode == 2002)
			{
				// A recorder result without a path sets recordPath to null but leaves the voice
				// panel as it was.
				recordPath = data.getStringExtra("path");
				if (recordPath != null)
				{
					voiceParent.setVisibility(View.VISIBLE);
					VoiceFromView.loadView(view, recordPath, this, true);
				}
			}
			else if (requestCode == 2006)
			{
				// The return skips the trim and refresh because the screen is closing.
				getActivity().finish();
				return;
			}
			else if (requestCode == 2007)
			{
				// A template fills the subject from "data", the content from "data2" and its
				// photos from the comma-separated "data4".
				labelView.setText(data.getStringExtra("data"));
				contentView.setText(data.getStringExtra("data2"));
				final String imagePath = data.getStringExtra("data4");
				if (imagePath != null && imagePath.length() > 0)
				{
					// The photos are downloaded off the UI thread; for example, "a.jpg,b.jpg"
					// loads ORDER_PREFIX plus each name, and a null download is skipped.
					final String[] imagePaths = imagePath.split(",");
					new Thread()
					{
						public void run()
						{

							final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
							for (String path : imagePaths)
							{
								// The loop stops once five bitmaps are loaded, so later paths are
								// never fetched.
								if (bitmaps.size() >= 5)
								{
									break;
								}
								ImageFromNet imageFromNet = new ImageFromNet();
								Bitmap bitmap = imageFromNet.loadImageFromUrl(Constants.HttpAddr.ORDER_PREFIX + path);
								if (bitmap != null)
								{
									bitmaps.add(bitmap);
								}
							}
							// Adapter changes are posted back to the UI thread.
							SwitchThreadManager.getInstance().runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									// The template's photos replace all current photos instead of
									// being appended.
									adapter.clear();
									for (Bitmap bitmap : bitmaps)
									{
										adapter.addItem(bitmap);
									}
									adapter.notifyDataSetChanged();
								}
							});
						}
					}.start();
				}

			}

			// Any count above five is trimmed, by removing index 5 until five remain.
			while (adapter.getCount() > 5)
			{
				adapter.removeItem(5);
			}
			// The trim runs before the template download finishes, but the posted update clears
			// the adapter and adds at most five bitmaps, so it keeps the same limit.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		// Long-pressing the voice view offers a single cancel item that hides the panel and clears
		// the path both here and in the cached order content.
		if (v.getId() == R.id.voice_from)
		{
			OnDialogListener listener = new OnDialogListener()
			{

				@Override
				public void callBack()
				{
					voiceParent.setVisibility(View.INVISIBLE);
					recordPath = null;
					CacheManager.getInstance().getOrderContent().setMediaPath(null);
				}
			};
			DialogUtil.popOneItem(getActivity(), getString(R.string.cancel), listener);
		}
		else if (v.getId() == R.id.label_content)
		{
			Intent intent = new Intent(getActivity(), AddRegularLabelActivity.class);
			if (labelView.getText().length() > 0)
			{
				intent.putExtra("data", labelView.getText().toString());
			}
			startActivityForResult(intent, 2010);
		}
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Only null-checked items are recycled, so the grid must not be drawn again after this
		// runs.
		if (clearBitmap)
		{
			for (int i = 0; i < adapter.getCount(); i++)
			{
				if (adapter.getItem(i) != null)
				{
					adapter.getItem(i).recycle();
				}
			}
		}
	}

	/**
	 * The quantity field, which is kept in step with num by both listeners below.
	 */
	private TextView editText;
	
	private View view;

	private ImageView addBtn, subBtn;

	/**
	 * The current quantity, always at least 1 after any change made by the listeners.
	 */
	int num;

	/**
	 * Turns typed text into num: empty text resets num to 1 and notifies the listener, while a
	 * value below 1 shows a toast and leaves num unchanged.
	 */
	class OnTextChangeListener implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			String numStr = s.toString();
			if (numStr == null || numStr.equals(""))
			{
				num = 1;
				if (onNumChangeListener != null)
				{
					onNumChangeListener.onNumChange(view, num);
				}
				return;
			}
			else
			{
				// For example, typing "3" sets num to 3 and passes the root view and 3 to the
				// listener.
				int numInt = Integer.parseInt(numStr);
				if (numInt < 1)
				{
					Toast.makeText(getActivity(), "请输入一个大于1的数字", Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
					num = numInt;
					if (onNumChangeListener != null)
					{
						onNumChangeListener.onNumChange(view, num);
					}
					return;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}

	/**
	 * Handles the plus and minus buttons; writing the new value into editText also fires
	 * OnTextChangeListener, which parses the same number again and notifies a second time.
	 */
	class OnButtonClickListener implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			String numStr = editText.getText().toString();
			// An empty field resets the quantity to 1 instead of stepping from the old num.
			if (numStr == null || numStr.equals(""))
			{
				num = 1;
				editText.setText("1");
				return;
			}
			if (v.getId() == R.id.add_button)
			{
				++num;
				// This is only true if num wrapped past Integer.MAX_VALUE, in which case the
				// increment is undone.
				if (num < 1)
				{
					--num;
					Toast.makeText(getActivity(), "请输入一个大于1的数字", Toast.LENGTH_SHORT).show();
					return;
				}
				editText.setText(String.valueOf(num));
				if (onNumChangeListener != null)
				{
					onNumChangeListener.onNumChange(view, num);
				}
			}
			else if (v.getId() == R.id.sub_button)
			{
				--num;
				// Stepping down from 1 gives 0, so the step is undone, num stays 1 and a toast is
				// shown.
				if (num < 1)
				{
					++num;
					Toast.makeText(getActivity(), "请输入一个大于1的数字", Toast.LENGTH_SHORT).show();
					return;
				}
				editText.setText(String.valueOf(num));
				if (onNumChangeListener != null)
				{
					onNumChangeListener.onNumChange(view, num);
				}
			}
		}
	}

	/**
	 * Callback interface for quantity changes; each call passes the fragment's root view and the
	 * new count.
	 */
	public interface OnNumChangeListener
	{
		void onNumChange(View view, int num);
	}

	/**
	 * Receives quantity changes when set; while it is null, changes only update num and the field.
	 */
	OnNumChangeListener onNumChangeListener;

}
