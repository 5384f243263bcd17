/*
 * Shows a grid of goods, binding each GoodsResourceBean to a fixed-size cell with an image, name,
 * prices and a grab button. The button's state follows the enabled flag, the bean's sold-out flag
 * and its grab status. Tapping the cell opens the goods detail page. Tapping the button sends a
 * logged-in user's grab request as a ZeroGrabGoodsTask through MsgService, and the callback marks
 * the bean as queued or shows a toast. Both click handlers read the bean from the tag of the view
 * that was clicked.
 */
package com.jalsalix.letmedo.adapter.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.response.order.OrderRobGoodsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.activity.ZeroGrabGoodsTask;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

public class ZeroGrabListAdapter extends BaseListAdapter<GoodsResourceBean> implements View.OnClickListener {
    /**
     * Read only in the grab callback: when true, the button is marked as queued in place; when
     * false, the in-line toast is shown instead.
     */
    private  boolean isZeroGoods = true;//是否是为0元购商品
    private LayoutInflater inflater;
    private Context context;
    private boolean enabled;//如果！enable此时虽然点击以后能够看到详情，但是没有抢购功能
    private String key;

    public ZeroGrabListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cell size is set only on inflation; everything below runs on every bind, so a recycled
        // cell is fully rewritten for its new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_goods_grid_item, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    (int)context.getResources().getDimension(R.dimen.length_165),
                    (int)context.getResources().getDimension(R.dimen.length_195));
            convertView.setLayoutParams(layoutParams);
        }
        GoodsResourceBean goodsStoreBean = getItem(position);
        //商品图片
        ImageView image = (ImageView)convertView.findViewById(R.id.image_view);
        //从网络获取图片填充到ImageView
        ImageFromNet imgfn=new ImageFromNet();
        imgfn.loadImage(Constants.HttpAddr.GOODS_PREFIX + goodsStoreBean.getGoodsSmallLogo(), image);
        //设置ImageView大小
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)context.getResources().getDimension(R.dimen.length150));
        image.setLayoutParams(params);
        TextView name = (TextView)convertView.findViewById(R.id.name);
        name.setText(goodsStoreBean.getGoodsName());
        TextView currentPrice = (TextView)convertView.findViewById(R.id.current_price);
        // Prices are divided by 100 with a scale of 2, so 12345 shows as 123.45.
        currentPrice.setText(context.getString(R.string.rmb) + Arith.div(goodsStoreBean.getSafePrice(),100,2));
        //设置原价
        TextView originalPrice = (TextView)convertView.findViewById(R.id.original_price);
        originalPrice.setText("" + Arith.div(goodsStoreBean.getMarketPrice(),100,2));
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        TextView grabGoods = (TextView)convertView.findViewById(R.id.interactive_button);
        // Resets the label because a recycled button may still show an earlier status.
        grabGoods.setText("立即抢购");
        if (enabled) {
            // The tag hands the bean to onClick; like the listener, it is set only when enabled.
            grabGoods.setTag(goodsStoreBean);
            LogManager.e(this, "isRobOver:" + goodsStoreBean.getIsRobOver());
            // Sold out takes priority: an isRobOver of 1 disables the button whatever grabStatus
            // holds.
            if (goodsStoreBean.getIsRobOver() == 1) {
                grabGoods.setText("已抢光");
                grabGoods.setEnabled(false);
            } else if (goodsStoreBean.getGrabStatus() != 0) {
                grabGoods.setEnabled(false);
                switch (goodsStoreBean.getGrabStatus()) {
                    case 1:
                        grabGoods.setText("排队中");
                        break;
                    case 2:
                        grabGoods.setText("抢单成功");
                        break;
                    case 3:
                        grabGoods.setText("抢单失败");
                        break;
                }
            } else {
                // Re-enables a button that a recycled cell may have left disabled; only a bean
                // that is not sold out and has status 0 reaches this branch.
                grabGoods.setEnabled(true);
            }
            grabGoods.setOnClickListener(this);
        } else {
            grabGoods.setEnabled(false);
        }
        // The row tag carries the bean to the detail click below, separately from the button's
        // tag.
        convertView.setTag(goodsStoreBean);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到商品的详细界面
                GoodsResourceBean goods= (GoodsResourceBean) v.getTag();
                LogManager.e(this,"resourceId:"+goods.getResourceId());
                ShopDetailActivity.startPage(context,""+goods.getResourceId(),""+goods.getBiaokeId(),""+goods.getGoodsId(),"",1);
            }
        });
        return convertView;
    }

    /**
     * A user who is not logged in is sent to the password login page with "1", and no request is
     * sent; otherwise the bean on the button's tag is posted as a grab request.
     */
    @Override
    public void onClick(View v) {
        if (!CacheManager.getInstance().getAccountData().isLogin()) {
            PassWordLoginActivity.startPage(context,"1");
        }else{
            GoodsResourceBean goodsStoreBean = (GoodsResourceBean)v.getTag();
            if (goodsStoreBean != null) {
                Jack jack = new Jack();
                jack.addPlug(new DialogPlug(context));
                Msg msg = new Msg(new MsgThrough(context, jack));
                // The task receives the goods id, resource id and biaoke id as strings, in that
                // order, and reports back through taskCallBack.
                MsgService.sendMsg(
                        msg,
                        new ZeroGrabGoodsTask(new OnTaskCallBackListener<OrderRobGoodsResponse>() {
                            /**
                             *
                             * 功能描述：回调函数
                             */
                            @Override
                            public void taskCallBack(OrderRobGoodsResponse t) {
                                // A ret of 0 means success; any other value shows the response's
                                // message as a toast.
                                if(t.getRet()==0){
                                    if(isZeroGoods) {
                                        TextView button = (TextView) v;
                                        button.setText("排队中...");
                                        button.setEnabled(false);
                                        // Setting grabStatus to 1 makes a later getView for this
                                        // bean show the queued label and keep the button disabled.
                                        goodsStoreBean.setGrabStatus(1);
                                    }else{
                                        //正在排队
                                        ToastUtil.toast(context.getString(R.string.grab_in_line));
                                    }
                                }else{
                                    ToastUtil.toast(t.getMsg());
                                }
                            }
                        }, goodsStoreBean.getGoodsId()+"",goodsStoreBean.getResourceId() + "",
                        goodsStoreBean.getBiaokeId() + ""));
            }
        }

    }

    /**
     * Takes effect only on cells bound afterwards, since getView is the only place that reads the
     * flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setZeroGoods(boolean isZeroGoods) {
        this.isZeroGoods = isZeroGoods;
    }
}
