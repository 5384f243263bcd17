/*
 * Collects up to five photos for a demand in a grid. The adapter starts with a null entry that
 * acts as the add tile, plus one image from the launching intent, decoded from its data URI or
 * taken from a "data" bitmap extra. The camera and album buttons or the add tile launch pickers
 * whose results reach onActivityResult, which appends the bitmap and trims the list. A long press
 * removes a photo after confirmation, and onDestroy recycles every bitmap the adapter still holds.
 */
package com.jalsalix.letmedo.ui.fragment.demond;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.demond.DeployDemondPhotoAdapter;
import com.jalsalix.letmedo.ui.views.PhotoBrowse;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.MediaProcess;

public class DemondContentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private GridView gridView;

	private DeployDemondPhotoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.deploy_demond,null);
		addTitleBarListener(view, getString(R.string.content));
		menuView.setOnClickListener(this);
		menuView.setImageResource(R.drawable.hook);
		accountView.setVisibility(View.INVISIBLE);

		gridView = (GridView) view.findViewById(R.id.deploy_demond_gridview);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);

		adapter = new DeployDemondPhotoAdapter(getActivity());
		// The null item is the add tile: onItemClick opens the album for it, and long press and
		// recycling skip it.
		adapter.addItem(null);

		Uri uri = getActivity().getIntent().getData();
		// getExtras() must be non-null here even when a URI is passed, since it is called before
		// the URI check.
		Bitmap mBitmap = (Bitmap) getActivity().getIntent().getExtras().get("data");

		if(uri != null){
			adapter.addItem(MediaProcess.getBitmapByURI(uri));
		}else if(mBitmap != null){
			adapter.addItem(mBitmap);
		}

		gridView.setAdapter(adapter);
		initListener(view);

		return view;
	}

	private void initListener(View view){
		view.findViewById(R.id.camera).setOnClickListener(this);
		view.findViewById(R.id.photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.camera){
			// Adding is allowed unless the grid holds five entries with a photo at index 4.
			if(adapter.getCount() != 5 || adapter.getItem(4) == null){
				MediaProcess.takePicture(this);
			}
		}else if(v.getId() == R.id.photo){
			if(adapter.getCount() != 5 || adapter.getItem(4) == null){
				MediaProcess.loadNativePicture(this);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
		if(adapter.getItem(position) != null){
			PhotoBrowse.browseSingle(getActivity(), adapter.getItem(position));
		}else{
			MediaProcess.loadNativePicture(this);
		}
	}	

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		if(adapter.getItem(position) != null){
			DialogUtil.popOneItem(getActivity(), getString(R.string.cancel), new DialogUtil.OnDialogListener() {
				
				@Override
				public void callBack() {
					adapter.removeItem(position);
					adapter.notifyDataSetChanged();
				}
			});
		}
		// Returning true consumes the long press, so onItemClick is not also fired for it.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			// Code 2001 carries a bitmap in the "data" extra; code 2000 carries a content URI that
			// MediaProcess decodes to a bitmap.
			if(requestCode == 2001){
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				adapter.addItem(bitmap);
			}else if(requestCode == 2000){
				Uri uri = data.getData();
				if(uri != null){
					Bitmap mBitmap = MediaProcess.getBitmapByURI(uri);
					adapter.addItem(mBitmap);
				}
			}
			// Caps the grid at five entries: when a photo is added to a grid already holding five,
			// the entry at index 5 is dropped.
			if(adapter.getCount() == 6){
				adapter.removeItem(5);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null add tile is skipped, and bitmaps already recycled are not recycled again.
		for (Bitmap bitmap : adapter.getAllItem()) {
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		adapter.clear();
	}
}
