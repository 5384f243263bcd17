/*
 * Edits the tag list of an order. Tags passed in the "data" extra as a comma-separated string fill
 * the editable grid. A second grid offers recommended tags, taken from the cached label list or,
 * if that list is empty, from a built-in default set while OrderViewTagsTask fetches the server's
 * list. Tapping a recommended tag, or the add button with typed text, appends a tag through
 * addLabel. Tapping an added tag selects it, and tapping it again removes it. confirmClick joins
 * the tags with commas and sends UpdateTagsTask.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.EditLabelAdapter;
import com.jalsalix.letmedo.adapter.orders.LabelAdapter;
import com.jalsalix.letmedo.client.bean.OrderTag;
import com.jalsalix.letmedo.client.response.order.OrderViewTagsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.UpdateTagsTask;
import com.jalsalix.letmedo.task.orders.OrderViewTagsTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.view.NoScrollGridView;

import java.util.Arrays;
import java.util.List;

/**
 * 添加标签
 */
public class LabelActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,OnTaskCallBackListener<OrderViewTagsResponse> {

	/**添加标签布局*/
	private NoScrollGridView addLabelGridView;
	/**添加按钮*/
	private TextView addLabel;

	/**添加标签*/
	private EditLabelAdapter addLabelAdapter;
	/**切换*/
	private LabelAdapter switcherAdapter;
	/**切换标签布局gridView*/
	private NoScrollGridView switcherGridView;

	
	/**从活动页面传来的数据*/
	private String labelFromInformation;
	private OrderViewTagsTask task;
	
	private List<OrderTag> labels;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.label);

		addLabel = (TextView) findViewById(R.id.add_ok);
		addTitleBarListener(getString(R.string.add_label));
		menuView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.INVISIBLE);

		addLabelGridView = (NoScrollGridView) findViewById(R.id.add_label_grid);
		addLabelAdapter = new EditLabelAdapter();
		addLabelGridView.setOnItemClickListener(this);
		
		

		labelFromInformation = getIntent().getStringExtra("data");
		// The literal-first equals is null-safe, so both a missing extra and an empty string skip
		// the prefill.
		if (!"".equals(labelFromInformation) && labelFromInformation != null) {
			// "a,b" becomes two tags. These go straight into the adapter, so the duplicate check
			// and the ten-tag limit in addLabel do not apply to them.
			String[] labels = labelFromInformation.split(",");
			for (String temp : labels) {
				// The last adapter slot is never a tag. Tags are always inserted before it and
				// confirmClick skips it, so a count of 1 means no tags yet. Starting from count 1,
				// "a" goes to index 0 (count 2), then "b" goes to index 1 (count 3).
				if (addLabelAdapter.getCount() == 1) {
					addLabelAdapter.addItem(0, temp);
				} else {
					addLabelAdapter.addItem(
							addLabelAdapter.getCount() - 1, temp);
				}
			}

		}
		addLabelGridView.setAdapter(addLabelAdapter);
		addLabel.setOnClickListener(this);
		
		task= new OrderViewTagsTask(this);
		/**切换标签*/
		switcherGridView = (NoScrollGridView) findViewById(R.id.recommended_label_grid_view);
		switcherGridView.setOnItemClickListener(this);
		switcherAdapter = new LabelAdapter();
		
		// labels holds the list returned by the cache, and taskCallBack later replaces its
		// contents with the server's tags.
		labels= CacheManager.getInstance().getLabelList().getLabels();
		if(labels.size()>0){
			for(int i=0;i<labels.size();i++){
				switcherAdapter.addItem(labels.get(i).getTagName());
			}
		}else{
			String strs="\u751f\u9c9c\u98df\u54c1,\u6c34\u679c,\u996e\u6599\u996e\u54c1,\u5feb\u9012,\u4ee3\u8d2d,\u5176\u5b83";
			String[] str=strs.split(",");
			switcherAdapter.addAll(Arrays.asList(str));
			// The server fetch is sent only when the cache had no labels. It carries no
			// MsgThrough, so no dialog plug is attached.
			MsgService.sendMsg(new Msg(), task);
		}
		switcherGridView.setAdapter(switcherAdapter);	
	}

	

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.add_ok) {
			String label=addLabelAdapter.getPositionAdd();
			// Whitespace-only input is rejected, but non-blank input is added untrimmed, so " a"
			// and "a" count as different tags.
			if(label.trim().equals("")){
				ToastUtil.toast(getString(R.string.label_not_legal));
			}else {
				if (addLabelAdapter.getPositionAdd().length() > 0) {
					addLabel(addLabelAdapter.getPositionAdd());
				} 
			}
			
		}
	}

	
	/**
	 * 点击推荐标签时将其添加；点击已添加的标签时先选中，再次点击已选中的标签则将其删除。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.recommended_label_grid_view) {		
			addLabel(switcherAdapter.getItem(position));
		} else {
			
			// The first tap on an added tag only selects it. A second tap on the same position
			// removes it and resets the selection to -1, so the next tap elsewhere selects instead
			// of deleting.
			if (position == addLabelAdapter.getSelectPosition()) {
				addLabelAdapter.setSelectPosition(-1);
				addLabelAdapter.removeItem(position);	
				
			} else {
				addLabelAdapter.setSelectPosition(position);	
			}
			addLabelAdapter.notifyDataSetChanged();
		}
	}
	private void addLabel(String temp){
		for (int i = 0; i < addLabelAdapter.getCount(); i++) {
			// Duplicates are matched with exact, case-sensitive equals against every slot,
			// including the trailing one.
			if(addLabelAdapter.getItem(i).equals(temp)){
				ToastUtil.toast(getString(R.string.label_repeated));
				return;
			}
		}
		// Count 11 means ten real tags plus the trailing slot, so an eleventh tag is refused.
		if (addLabelAdapter.getCount() == 11) {				
			ToastUtil.toast(getString(R.string.toast_label_more_than_10));
		} else {
			
			if (addLabelAdapter.getCount() == 1) {
				addLabelAdapter.addItem(0,temp);
			} else {
				addLabelAdapter.addItem(
						addLabelAdapter.getCount()-1,temp);
			}
			
			// Clears the typed text after a successful add, so the add button cannot add the same
			// text twice.
			addLabelAdapter.setPositionAdd("");
			addLabelAdapter.notifyDataSetChanged();	
		}
	}
	
	@Override
	public void taskCallBack(OrderViewTagsResponse t) {
	
		// Replaces the recommended grid with the server's tag names and refills labels with the
		// same OrderTag objects.
		switcherAdapter.clear();
		List<OrderTag> labelsTemp=t.getTagList();
		labels.clear();
		for (OrderTag orderTag : labelsTemp) {
			switcherAdapter.addItem(orderTag.getTagName());		
		}
		//调用完删除原数据，添加最新数据。
		labels.clear();
		labels.addAll(labelsTemp);
		switcherAdapter.notifyDataSetChanged();
	}

	@Override
	public void confirmClick(View view) {
		// With only the trailing slot left, an empty string is sent so the order's tags are
		// cleared.
		if (addLabelAdapter.getCount() == 1) {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this, 4));
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new UpdateTagsTask(this, ""));

		} else {
			String label = null;
			// Stops before the trailing slot and joins with commas; for example, count 3 holding
			// "a" and "b" yields "a,b".
			for (int i = 0; i < addLabelAdapter.getCount() - 1; i++) {
				if (label == null) {
					label =  addLabelAdapter.getItem(i);
				} else {
					label += "," + addLabelAdapter.getItem(i);
				}
			}

			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this, 4));
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new UpdateTagsTask(this, label));

		}
	}
}
