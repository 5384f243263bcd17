/*
 * Collects an order draft of a subject label, free text, up to five photos, an optional voice
 * recording and, in cart mode, goods taken from the shared CacheManager cart. initData decides the
 * mode: a non-empty cached cart shows the shop name and a merchant link, fills the carts list and
 * sends a GoodsValidateTask whose callback refreshes the list from the cache. While the shop name
 * is visible, the photo, camera and template entries are refused with a toast. Pickers, the
 * recorder, the label editor and the template screen report back through onActivityResult, keyed
 * by request codes 2000 to 2010. confirmClick validates the draft, writes it into the cache's
 * order content and starts GenerateOrderActivity with code 2006, whose OK result finishes this
 * screen.
 */
package com.jalsalix.letmedo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.adapter.ShopCartsAdapter;
import com.jalsalix.letmedo.adapter.demond.DeployDemondPhotoAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.response.resource.ViewCartGoodsResponse;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.CartsInfo;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.orders.GoodsValidateTask;
import com.jalsalix.letmedo.ui.activity.AddRegularLabelActivity;
import com.jalsalix.letmedo.ui.activity.MediaRecordActivity;
import com.jalsalix.letmedo.ui.activity.tabs.TabBaseActivity;
import com.jalsalix.letmedo.ui.activity.web.NearbyMerchantsWebViewActivity;
import com.jalsalix.letmedo.ui.fragment.demond.GenerateOrderActivity;
import com.jalsalix.letmedo.ui.fragment.demond.TempleteFragment;
import com.jalsalix.letmedo.ui.views.BubbleTipControl;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.ui.views.PhotoBrowse;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.GoodsUtil;
import com.jalsalix.letmedo.until.MediaProcess;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.view.pin.PinnedHeaderListView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PrepareOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnLongClickListener, AroundMerchantsActivity.OnCartChangedListener
{
    /**
     * Key put into the BaseJump map with BACK_PREPARE when the recorder is launched from the
     * record button.
     */
    public static final String PREPARE = "prepare";

    public static final String BACK_PREPARE = "1";

    public static final String TO_PREPARE = "2";

    private View voiceParent;

    private TextView recordBottomView;

    private RelativeLayout parentView;

    /**
     * Set by confirmClick to the last cart item it checks; once non-null, back and the title bar
     * ask for confirmation, and it is sent to GenerateOrderActivity under Delivery.GOODS.
     */
    private GoodsResourceBean goods;

    /**
     * Path of the voice recording, from the "path" extra or the recorder result; a long-press
     * delete sets it to null, and a non-blank value counts as order content in confirmClick.
     */
    private String recordPath;

    /**
     * Stays true until confirmClick hands the photos on; onDestroy recycles the adapter's bitmaps
     * only while it is true, because the order content keeps soft references to them.
     */
    private boolean clearBitmap = true;

    private EditText contentView;

    private GridView gridView;

    private PinnedHeaderListView cartsList;

    private TextView camera;

    private TextView photo;

    private TextView shopName;

    private TextView elseMore;

    private DeployDemondPhotoAdapter adapter;

    ArrayList<String> listfile = new ArrayList<String>();

    /**
     * Taken from the first goods of the first cached cart; sent to the merchant page and as the
     * "storeId" extra.
     */
    private String biaokeId;

    private String lastBiaokeId;

    private EditText labelView;

    private String oppositeID;

    private TextView templeteView;

    public static final String CARTS = "carts";

    /**
     * Backing list given to cartsAdapter; initData and the validation callback refill it through
     * the adapter.
     */
    private List<ShopCarts> list = new ArrayList<ShopCarts>();

    private ShopCartsAdapter cartsAdapter;

    private String tag;

    private String sName;

    public static final String STATE_GOODS = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepare_order);
        addTitleBarListener("我要下单");
        parentView = (RelativeLayout) findViewById(R.id.parent_view);
        backView = findViewById(R.id.title_bar_left);
        backView.setOnClickListener(this);
        menuView.setVisibility(View.GONE);
        accountView.setVisibility(View.INVISIBLE);
        shopName = (TextView) findViewById(R.id.shop_name);
        elseMore = (TextView) findViewById(R.id.else_more);
        elseMore.setOnClickListener(this);
        cartsList = (PinnedHeaderListView) findViewById(R.id.list);
        cartsList.setFitScreen(false);
        cartsAdapter = new ShopCartsAdapter(this, R.layout.carts_list_item, list, this, true);
        cartsList.setAdapter(cartsAdapter);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        adapter = new DeployDemondPhotoAdapter(this);
        gridView.setAdapter(adapter);
        labelView = (EditText) findViewById(R.id.label_content);
        // The label is preset, hidden and disabled, so the blank-subject check in confirmClick
        // passes unless a 2010 or 2007 result replaces the text.
        labelView.setText("代购");
        labelView.setVisibility(View.GONE);
        labelView.setEnabled(false);
        templeteView = (TextView) findViewById(R.id.templete);
        templeteView.setOnClickListener(this);
        voiceParent = findViewById(R.id.voice_from_parent);
        voiceParent.setOnLongClickListener(this);
        camera = (TextView) findViewById(R.id.camera);
        camera.setOnClickListener(this);
        photo = (TextView) findViewById(R.id.photo);
        photo.setOnClickListener(this);
        contentView = (EditText) findViewById(R.id.content);
        // Content can arrive prefilled through the "data4" extra.
        contentView.setText(getIntent().getStringExtra("data4"));
        // Default hint; initData swaps in the second hint when a cart is present.
        contentView.setHint(Html.fromHtml(getString(R.string.prepare_order_hint)));
        // initData and loadVoice run only after every view and adapter they touch has been bound
        // above.
        initData(getIntent());
        loadVoice(getIntent());
        recordBottomView = (TextView) findViewById(R.id.record);
        recordBottomView.setOnClickListener(this);
        BubbleTipControl.tip(this, R.drawable.prepare_order_tip, 8);
    }

    private void loadVoice(Intent intent)
    {
        // recordPath takes the extra's value as it is, null included; the voice view is shown and
        // rendered only for a non-null path.
        recordPath = intent.getStringExtra("path");
        LogManager.e(this, "recordPath:" + recordPath);
        if (recordPath != null)
        {
            voiceParent.setVisibility(View.VISIBLE);
            VoiceFromView.loadView(parentView, recordPath, this, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Re-runs both loaders for the new intent, so the cart list and the voice view follow the
        // latest cache and extras.
        if (intent != null)
        {
            initData(intent);
            loadVoice(intent);
        }
    }

    void initData(Intent intent)
    {
        List<ShopCarts> shopCartsList = CacheManager.getInstance().getShopCart();
        // Cart mode. The id and name of the first goods of the first cart stand for the shop of
        // the whole cart, and each item is cast to GoodsResourceBean.
        if (shopCartsList != null && shopCartsList.size() > 0)
        {
            // The DialogPlug chain travels with the validation message through MsgThrough.
            Jack jack = new Jack();
            jack.addPlug(new DialogPlug(this));
            biaokeId = ((GoodsResourceBean) shopCartsList.get(0).getShopCarts().get(0)).getBiaokeId() + "";
            lastBiaokeId = biaokeId;
            sName = ((GoodsResourceBean) shopCartsList.get(0).getShopCarts().get(0)).getBiaokeName();
            LogManager.e(this, "sName:" + sName);
            shopName.setVisibility(View.VISIBLE);
            shopName.setText(sName);
            elseMore.setVisibility(View.VISIBLE);
            cartsAdapter.clear();
            cartsAdapter.addAll(shopCartsList);
            cartsAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            contentView.setHint(Html.fromHtml(getString(R.string.prepare_order_hint2)));
            // The cart is flattened into a goods list for validation; updateGoodsInfoListener
            // handles the response.
            MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new GoodsValidateTask(GoodsUtil.fromCartsInfo(shopCartsList),
                    updateGoodsInfoListener));
        }
        else
        {
            // No cart: the shop line is hidden and the list emptied, but biaokeId keeps any
            // earlier value.
            shopName.setVisibility(View.GONE);
            elseMore.setVisibility(View.GONE);
            cartsAdapter.clear();
            cartsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(final View v)
    {
        LogManager.d(this, recordPath+"  id:"+v.getId());
        if (v.getId() == R.id.photo)
        {
            // A visible shop name means cart mode, where only text and voice are accepted.
            if (shopName.getVisibility() == View.VISIBLE)
            {
                ToastUtil.toast(getString(R.string.only_text_voice));
            }
            else
            {
                // At most five photos. The gallery is asked for five, and onActivityResult stops
                // adding once the count reaches five; with five already present the tap does
                // nothing.
                if (adapter.getCount() < 5)
                {
                    Intent intent = new Intent();
                    intent.setClass(this, ImgFileListActivity.class);
                    intent.putExtra("num", 5);
                    this.startActivityForResult(intent, 2000);
                }
            }
        }
        else if (v.getId() == R.id.camera)
        {
            if (shopName.getVisibility() == View.VISIBLE)
            {
                ToastUtil.toast(getString(R.string.only_text_voice));
            }
            else
            {
                if (adapter.getCount() < 5)
                {
                    MediaProcess.takePicture(this);
                }
            }
        }
        else if (v.getId() == R.id.label_content)
        {
            // Opens the label editor with mode 2 and the current label as "data2"; the 2010 result
            // replaces the label.
            Intent labelIntent = new Intent(this, AddRegularLabelActivity.class);
            labelIntent.putExtra("data", 2);
            if (labelView.getText().length() > 0)
            {
                labelIntent.putExtra("data2", labelView.getText().toString());
            }
            startActivityForResult(labelIntent, 2010);
        }
        else if (v.getId() == R.id.record)
        {
            // The recorder gets PREPARE=BACK_PREPARE in a BaseJump under "data5"; its 2002 result
            // carries the new path.
            Intent intent = new Intent(this, MediaRecordActivity.class);
            BaseJump jump = new BaseJump();
            jump.getMap().put(PREPARE,BACK_PREPARE);
            intent.putExtra("data5", jump);
            startActivityForResult(intent, 2002);
        }
        else if (v.getId() == R.id.templete)
        {
            if (shopName.getVisibility() == View.VISIBLE)
            {
                ToastUtil.toast(getString(R.string.only_text_voice));
            }
            else
            {
                // The template picker runs as a TempleteFragment inside SimpleActivity; its 2007
                // result fills the label, the content and the photos.
                Intent intent = new Intent(this, SimpleActivity.class);
                intent.putExtra("name", TempleteFragment.class.getName());
                startActivityForResult(intent, 2007);
            }
        }
        else if(v.getId()==R.id.else_more){
            NearbyMerchantsWebViewActivity.startPage(this, biaokeId, null);
        }
        else if (v.getId() == R.id.title_bar_left)
        {
            // The draft counts as unsaved when there is text, or a non-blank recording together
            // with a non-empty label, or a chosen goods item. For example, a recording with an
            // empty label and no text leaves without asking. Confirming the dialog finishes the
            // screen.
            if ((contentView.getText() != null && contentView.getText().length() > 0)
                    || (recordPath != null && !recordPath.trim().equals("") && labelView.getText().length() > 0) || goods != null)
            {
                DoubleButtonDialog dialog = new DoubleButtonDialog(this, null, getString(R.string.confirm_back), backConfirmListener);
                dialog.show();
            }
            else
            {
                // Inside a TabBaseActivity, the parent's whole task is moved to the back instead
                // of finishing this activity.
                if ((Activity) v.getContext() instanceof TabBaseActivity)
                {
                    ((Activity) v.getContext()).getParent().moveTaskToBack(true);
                }
                else
                {
                    ((Activity) v.getContext()).finish();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
    {
        // A position holding a bitmap opens it in the browser; a position whose item is null
        // starts the native picture loader.
        if (adapter.getItem(position) != null)
        {
            PhotoBrowse.browseSingle(this, adapter.getItem(position));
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
        // Playback is stopped only when the voice view is showing.
        if (voiceParent != null && voiceParent.getVisibility() == View.VISIBLE)
        {
            MediaProcess.mediaStop();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
    {
        // Only photo positions offer removal; position is captured for the dialog callback, which
        // removes that item and refreshes the grid.
        if (adapter.getItem(position) != null)
        {
            DialogUtil.popOneItem(this, getString(R.string.cancel), new DialogUtil.OnDialogListener()
            {
                @Override
                public void callBack()
                {
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        LogManager.e(this, "===============onKeyDown 11111111111===================");
        // Same unsaved-draft test as the title bar back button; only the BACK key is intercepted.
        if ((contentView.getText() != null && contentView.getText().length() > 0)
                || (recordPath != null && !recordPath.trim().equals("") && labelView.getText().length() > 0) || goods != null)
        {
            LogManager.e(this, "===============onKeyDown 22222222222===================");
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                LogManager.e(this, "===============onKeyDown 3333333333333===================");
                DoubleButtonDialog dialog = new DoubleButtonDialog(this, null, getString(R.string.confirm_back), backConfirmListener);
                dialog.show();
                // super is skipped here, so the default back handling does not run while the
                // confirm dialog is open.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 2001)
            {
                // Camera result: camera.jpg in the disk cache dir is compressed into a bitmap for
                // the grid, then the file is deleted.
                File file = ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg");
                adapter.addItem(MediaProcess.compressPicture(file.getPath()));
                file.delete();
            }
            else if (requestCode == 2000)
            {
                if (data != null)
                {
                    if (data.getExtras().getStringArrayList("files") != null)
                    {
                        listfile = data.getExtras().getStringArrayList("files");
                        // Gallery files are added one by one until the count reaches five; with
                        // three photos present and four picked, only the first two are added.
                        if (adapter.getCount() < 5)
                        {
                            for (int i = 0; i < listfile.size(); i++)
                            {
                                adapter.addItem(MediaProcess.compressPicture(listfile.get(i)));
                                if (adapter.getCount() >= 5)
                                {
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            else if (requestCode == 2010)
            {
                // Label editor result replaces the subject.
                labelView.setText(data.getStringExtra("data"));
            }
            else if (requestCode == 2002)
            {
                // New recording path; the voice view is refreshed only when the path is non-null.
                recordPath = data.getStringExtra("path");
                if (recordPath != null)
                {
                    voiceParent.setVisibility(View.VISIBLE);
                    VoiceFromView.loadView(parentView, recordPath, this, true);
                }
            }
            else if (requestCode == 2006)
            {
                // Order was generated, so this screen closes and skips the trimming below.
                finish();
                return;
            }
            else if (requestCode == 2007)
            {
                // Template result: "data" is the subject, "data2" the content, and "data4" a
                // comma-separated list of image paths relative to ORDER_PREFIX.
                labelView.setText(data.getStringExtra("data"));
                contentView.setText(data.getStringExtra("data2"));
                String imagePath = data.getStringExtra("data4");
                if (imagePath != null && imagePath.length() > 0)
                {
                    // "a.jpg,b.jpg" becomes two downloads; a download returning null is dropped.
                    final String[] imagePaths = imagePath.split(",");
                    // Template images are downloaded off the UI thread
                    Thread thread = new Thread()
                    {
                        public void run()
                        {
                            final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                            for (String path : imagePaths)
                            {
                                ImageFromNet imageFromNet = new ImageFromNet();
                                Bitmap bitmap = imageFromNet.loadImageFromUrl(Constants.HttpAddr.ORDER_PREFIX + path);
                                if (bitmap != null)
                                {
                                    bitmaps.add(bitmap);
                                }
                            }
                            SwitchThreadManager.getInstance().runOnUiThread(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    // Back on the UI thread the grid is cleared, so template
                                    // images replace the existing photos, capped at five.
                                    adapter.clear();
                                    for (Bitmap b : bitmaps)
                                    {
                                        adapter.addItem(b);
                                        if (adapter.getCount() >= 5)
                                        {
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        };
                    };
                    // The download finishes after this method returns, so the trim below does not
                    // cover these images.
                    thread.start();
                }
            }
            // Keeps the grid at five photos by dropping a sixth item if one slipped in.
            if (adapter.getCount() == 6)
            {
                adapter.removeItem(5);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Confirming hides the voice view and clears the path both here and in the cached order
        // content, so a deleted recording is not submitted.
        if (v.getId() == R.id.voice_from)
        {
            DialogUtil.popOneItem(this, getString(R.string.cancel), new DialogUtil.OnDialogListener()
            {
                @Override
                public void callBack()
                {
                    voiceParent.setVisibility(View.INVISIBLE);
                    recordPath = null;
                    CacheManager.getInstance().getOrderContent().setMediaPath(null);
                }
            });
        }
        else if (v.getId() == R.id.label_content)
        {
            // The long press passes the current label as "data", while the click path uses "data2"
            // plus a mode; both report back under 2010.
            Intent labelIntent = new Intent(this, AddRegularLabelActivity.class);
            if (labelView.getText().length() > 0)
            {
                labelIntent.putExtra("data", labelView.getText().toString());
            }
            startActivityForResult(labelIntent, 2010);
        }
        return true;
    }

    /**
     * Confirm closes the screen and drops the draft; cancel leaves everything as it was.
     */
    ConfirmOrCancelListener backConfirmListener = new ConfirmOrCancelListener()
    {
        @Override
        public void confirm()
        {
            finish();
        }

        @Override
        public void cancel()
        {
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Recycles bitmaps only when confirmClick has not handed them to the next screen.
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
        // The cached goods store bean is cleared on every destroy.
        CacheManager.getInstance().getGoodsStoreBean().clear();
    }

    /**
     * Opens this screen with the CARTS flag in a BaseJump under "data5"; CLEAR_TOP removes
     * activities stacked above an existing instance.
     */
    public static void startActivity(Context context, boolean carts)
    {
        CacheManager.getInstance().getShopCart();
        BaseJump jump = new BaseJump();
        jump.getMap().put(CARTS, carts);
        Intent intent = new Intent(context, PrepareOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data5", jump);
        context.startActivity(intent);
    }

    @Override
    public void cartChanged()
    {
    }

    /**
     * Only when getRet is 0 is the returned list merged into the cached carts and the list rebuilt
     * from the cache; other values leave the list as it was.
     */
    OnTaskCallBackListener<ViewCartGoodsResponse> updateGoodsInfoListener = new OnTaskCallBackListener<ViewCartGoodsResponse>()
    {
        @Override
        public void taskCallBack(ViewCartGoodsResponse t)
        {
            if (t.getRet() == 0)
            {
                GoodsUtil.updateGoodsInfo(t.getList(), CacheManager.getInstance().getShopCarts());
                cartsAdapter.clear();
                cartsAdapter.addAll(CacheManager.getInstance().getShopCart());
                cartsAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void confirmClick(View v)
    {
        boolean voiceOrContent = false;
        // A blank subject stops submission before anything is written to the cache.
        if (TextUtils.isEmpty(labelView.getText().toString().trim()))
        {
            ToastUtil.toast(getString(R.string.subject_not_null));
        }
        else
        {
            boolean outdated = false;
            CartsInfo cartsInfo = CacheManager.getInstance().getShopCarts();
            // Every cart item must have outdated, upOrDown and onSale each equal to 1, compared as
            // strings. For example, with three items where the second has onSale 0, goods ends as
            // the first item, outdated becomes true and the loop stops.
            if (cartsInfo != null && cartsInfo.getShopCarts() != null && cartsInfo.getShopCarts().size() > 0)
            {
                List<GoodsResourceBean> goodsList = GoodsUtil.fromCartsInfo(cartsInfo);
                for (GoodsResourceBean goodsResBean : goodsList)
                {
                    if ("1".equals(goodsResBean.getOutdated() + "") && "1".equals(goodsResBean.getUpOrDown() + "")
                            && "1".equals(goodsResBean.getOnSale() + ""))
                    {
                        goods = goodsResBean;
                    }
                    else
                    {
                        outdated = true;
                        break;
                    }
                }
            }
            if (outdated)
            {
                ToastUtil.toast(getString(R.string.goods_already_down));
            }
            else
            {
                // From here on the draft is written into the cached order content, even if a later
                // check refuses submission.
                CacheManager.getInstance().getOrderContent().setSubject(labelView.getText().toString());
                if (contentView.getText() != null && contentView.getText().length() > 0)
                {
                    voiceOrContent = true;
                    CacheManager.getInstance().getOrderContent().setContent(contentView.getText().toString());
                }
                // Each photo is wrapped in a SoftReference, and any photo counts as content.
                List<SoftReference<Bitmap>> listSoftRefereces = new ArrayList<SoftReference<Bitmap>>();
                for (int i = 0; i < adapter.getCount(); i++)
                {
                    SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(adapter.getItem(i));
                    listSoftRefereces.add(bitmap);
                    voiceOrContent = true;
                }
                CacheManager.getInstance().getOrderContent().setListBitmaps(listSoftRefereces);
                if (recordPath != null && !recordPath.trim().equals(""))
                {
                    voiceOrContent = true;
                }
                // Stored even when null, so a deleted recording clears any earlier cached path.
                CacheManager.getInstance().getOrderContent().setMediaPath(recordPath);
                if (shopName.getVisibility() == View.VISIBLE)
                {
                    // Cart mode with an empty list refuses submission; otherwise a copy of the
                    // adapter's carts and the shop id replace the cached cart.
                    if (cartsAdapter.getCount() == 0)
                    {
                        ToastUtil.toast(getString(R.string.no_goods));
                        return;
                    }
                    voiceOrContent = true;
                    List<ShopCarts> shopCart = new ArrayList<ShopCarts>();
                    shopCart.addAll(cartsAdapter.getAll());
                    CacheManager.getInstance().getOrderContent().setBiaokeId(biaokeId);
                    CacheManager.getInstance().setShopCart(shopCart);
                }
                // Needs at least one of text, a photo, a recording or a cart.
                if (voiceOrContent == false)
                {
                    ToastUtil.toast(getString(R.string.content_null));
                }
                else
                {
                    // Bitmaps are now referenced from the order content, so onDestroy must not
                    // recycle them.
                    clearBitmap = false;
                    Intent intent = new Intent(PrepareOrderActivity.this, GenerateOrderActivity.class);
                    intent.putExtra("userId", oppositeID);
                    Log.e(String.valueOf(this), "======23333======" + oppositeID);
                    intent.putExtra("storeId", biaokeId);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(Delivery.GOODS, goods);
                    intent.putExtras(mBundle);
                    // Result code 2006 with RESULT_OK finishes this screen in onActivityResult.
                    startActivityForResult(intent, 2006);
                }
            }
        }
    }

    /**
     * Keys for extras exchanged with the order screens; GOODS carries the Serializable goods bean
     * sent by confirmClick.
     */
    public static class Delivery
    {
        public static final String GOODS = "goods";

        public static final String GOODS_LIST = "goodsResources";

        public static final String TAG = "tag";

        public static final String SHOP_IMG = "shopImg";

        public static final String OPPOSITE_ID = "oppositeID";
    }
}
