/*
 * Shows one image, loaded from a URL, in a dialog fragment. startPage opens SimpleActivity with
 * this class's name under "name" and the image address under "data". onCreateView later reads that
 * same "data" extra from its host activity's intent, so the fragment expects to run inside the
 * activity that startPage launches.
 */
package com.jalsalix.letmedo.ui.fragment.goods;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class QRDetailFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_detail, null);
        // The address comes from the host activity's intent, not from fragment arguments.
        String url = getActivity().getIntent().getStringExtra("data");

        ImageView imageView = (ImageView)view.findViewById(R.id.image_view);
        ImageFromNet imageFromNet = new ImageFromNet();
        imageFromNet.setLoadingImage(R.drawable.ic_launcher);
        imageFromNet.loadImage(url, imageView);
        // The black background frames the image inside the dialog.
        imageView.setBackgroundColor(Color.BLACK);

        return view;
    }

    /**
     * 启动页面
     *
     * @param context
     * @param data 二维码图片地址
     */
    public static void startPage(Context context, String data) {
        Intent intent = new Intent(context, SimpleActivity.class);
        // The fragment's class name travels next to the image address in the same intent.
        intent.putExtra("name", QRDetailFragment.class.getName());
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
