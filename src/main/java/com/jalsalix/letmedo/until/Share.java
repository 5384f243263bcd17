/*
 * Shows the Baidu Frontia social share panel for a title, text and link, using the app launcher
 * icon as the image. One lazily created Share instance keeps a single content object and the most
 * recent FrontiaSocialShare. Each show call reconfigures both and then opens the panel over the
 * calling activity's window. The inner listener reports the outcome through the log and a toast.
 */
package com.jalsalix.letmedo.until;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.jalsalix.letmedo.R;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.ToastUtil;

public class Share {
    private static Share share;
    // 分享内容
    private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
    // FrontiaSocialShare实例，分享操作的入口
    private FrontiaSocialShare mSocialShare;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Share instance() {
        if (share == null) {
            share = new Share();
        }
        return share;
    }

    /**
     * The content object is reused, so each call's title, content and link replace those of the
     * previous call. The share picture is taken from the launcher icon.
     */
    public void show(final Context context, String title, String content, String url,
                     String image) {
        Drawable d = context.getResources().getDrawable(R.drawable.ic_launcher);
        // The cast needs the launcher icon to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        BitmapDrawable bd = (BitmapDrawable) d;


        // 获取FrontiaSocialShare实例
        mSocialShare = Frontia.getSocialShare();
        // Client ids must be registered on the share object before show, because show opens the
        // panel with whatever platforms are configured at that moment.
        mSocialShare.setContext(context);
        mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "SINA_WEIBO_APP_ID");
        // QQ zone and QQ friend are registered with the same client id.
        mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "QQ_APP_ID");
        mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "QQ_APP_ID");
        mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "百度");
        mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),
                "WEIXIN_APP_ID");

        mImageContent.setTitle(title);
        mImageContent.setContent(content);
        mImageContent.setLinkUrl(url);
        mImageContent.setImageData(bd.getBitmap());
        // 任意分享
        mSocialShare.show(ContextUtil.getActivity(context).getWindow().getDecorView(),
                mImageContent, FrontiaSocialShare.FrontiaTheme.LIGHT, new ShareListener());
    }

    /**
     * 分享回调接口，实现分享成功、失败、取消相关逻辑
     */
    private class ShareListener implements FrontiaSocialShareListener {
        private static final String TAG = "ShareListener";

        @Override
        public void onSuccess() {
            Log.d(TAG, "share success");
            ToastUtil.toast("分享成功");
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // Logs only the numeric code; the user sees a generic failure toast.
            Log.d(TAG, "share errCode " + errCode);
            ToastUtil.toast("分享失败");
        }

        @Override
        public void onCancel() {
            // Cancelling only logs; unlike success and failure, it shows no toast.
            Log.d(TAG, "cancel ");
        }

    }

}
