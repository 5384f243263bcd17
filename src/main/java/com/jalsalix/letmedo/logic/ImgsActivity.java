/*
 * A screen for picking pictures from one folder, which arrives as a FileTraversal; it shows a
 * three-column grid built in code above a done button. Taps toggle paths in the selected list,
 * capped at num, and each change redraws the grid and relabels the button. Thumbnails load through
 * PickTools with the activity as their callback. The done button returns the selected paths with
 * RESULT_OK and closes the screen.
 */
package com.jalsalix.letmedo.logic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;

import java.util.ArrayList;

/**
 * The pictures of one folder ("data") in a grid; the user ticks up to "num" of them and the paths go back
 * as the ArrayList extra "files".
 */
public class ImgsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ImgCallBack {

	private FileTraversal folder;

	private int num;

	private ArrayList<String> selected = new ArrayList<String>();

	private Button done;

	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		folder = getIntent().getExtras().getParcelable("data");
		// Without a num extra the limit is 1.
		num = getIntent().getIntExtra("num", 1);
		// Each cell is a third of the screen width, so a screen 1080 px wide gives 360 px squares.
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setOnItemClickListener(this);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return folder.filecontent.size();
			}

			@Override
			public Object getItem(int position) {
				return folder.filecontent.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(ImgsActivity.this);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setLayoutParams(new AbsListView.LayoutParams(size, size));
				}
				String path = folder.filecontent.get(position);
				image.setImageBitmap(null);
				// Selected pictures are dimmed to 40% opacity. A recycled cell has its opacity
				// reset here along with its bitmap.
				image.setAlpha(selected.contains(path) ? 0.4f : 1f);
				PickTools.loadThumbnail(image, path, ImgsActivity.this);
				return image;
			}
		};
		grid.setAdapter(adapter);
		done = new Button(this);
		done.setOnClickListener(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(done);
		setContentView(root);
		updateDone();
	}

	private void updateDone() {
		done.setText("完成(" + selected.size() + "/" + num + ")");
		// The button is disabled while nothing is picked, so this button never returns an empty
		// result.
		done.setEnabled(selected.size() > 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = folder.filecontent.get(position);
		// Tapping a picked path unpicks it, and a new path is added only while under the limit.
		// With num 3 and three already picked, a fourth tap only shows the toast and returns
		// without redrawing.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() < num) {
			selected.add(path);
		} else {
			Toast.makeText(this, "最多选择" + num + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		adapter.notifyDataSetChanged();
		updateDone();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Paths go back in the order they were tapped.
		bundle.putStringArrayList("files", selected);
		Intent data = new Intent();
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void resultImgCall(ImageView imgView, Bitmap bitmap) {
		imgView.setImageBitmap(bitmap);
	}
}
