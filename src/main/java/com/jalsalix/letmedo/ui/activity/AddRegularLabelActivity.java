/*
 * Lets the user choose up to `count` labels for an order and returns them joined by commas. The
 * suggestion grid is filled from the cached tag list; if that list is empty, built-in defaults are
 * shown and OrderViewTagsTask is sent so that taskCallBack can replace them with the server's
 * tags. The chosen-labels grid starts from the comma-separated "data2" extra. Both grids feed
 * onItemClick and both paths into addLabel(String), which enforces the cap and rejects duplicates.
 * confirmClick either adds the typed label or returns the result as the "data" extra.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.EditLabelNoAddAdapter;
import com.jalsalix.letmedo.adapter.orders.LabelAdapter;
import com.jalsalix.letmedo.client.bean.OrderTag;
import com.jalsalix.letmedo.client.response.order.OrderViewTagsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.orders.OrderViewTagsTask;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.view.NoScrollGridView;

import java.util.Arrays;
import java.util.List;

/**
 * 添加标签
 */
public class AddRegularLabelActivity extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener,OnTaskCallBackListener<OrderViewTagsResponse>{
	
	
	
	/**
	 * Holds the chosen labels, plus the text typed for a new label (getPositionAdd) and the
	 * currently selected position.
	 */
	private EditLabelNoAddAdapter addLabelAdapter;
	private NoScrollGridView addLabelGridView;
	private TextView addLabel; 
	/**
	 * Tag list read from the cache; taskCallBack clears it and refills it with the server's tags.
	 */
	private List<OrderTag> labels;
    /**
     * Maximum number of chosen labels, read from the "data" extra with 2 as the default.
     */
    private int count;
    private OrderViewTagsTask task;
    private String labelFromOrder;
    private Button confirm;
    private NoScrollGridView switcherGridView;
    private LabelAdapter switcherAdapter;
    private TextView labelTip;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.add_label);
	addTitleBarListener(getString(R.string.add_label));
	
	// accountView and menuView come from BaseActivity and are hidden on this screen.
	accountView.setVisibility(View.INVISIBLE);
	menuView.setVisibility(View.INVISIBLE);
	LogManager
			.e(this, "=============AddRegularLabelActivity============");
	// The task is created up front but is only sent when the cache has no labels.
	task = new OrderViewTagsTask(this);
	
	//读取缓存数据
	labels = CacheManager.getInstance().getLabelList().getLabels();
	
	//备选标签选择
	switcherAdapter = new LabelAdapter();
	switcherGridView = (NoScrollGridView)findViewById(R.id.recommended_label_grid_view);
	switcherGridView.setOnItemClickListener(this);
	
	// Cached tags are shown as they are; with an empty cache the defaults fill the grid only until
	// taskCallBack rebuilds it.
	if (labels.size()>0) {
	    for (int i = 0; i < labels.size(); i++) {
		switcherAdapter.addItem(labels.get(i).getTagName());
	    }
	}else{
	    String labelsArray[] = ("生鲜食品,水果,饮料饮品,快递,代购,其它").split(",");
	    switcherAdapter.addAll(Arrays.asList(labelsArray));
	    MsgService.sendMsg(new Msg(), task);
	}
	switcherGridView.setAdapter(switcherAdapter);
	
	count = getIntent().getIntExtra("data", 2);
	addLabel = (TextView) findViewById(R.id.add_label);
	addLabel.setOnClickListener(this);
	
	addLabelGridView = (NoScrollGridView) findViewById(R.id.add_label_grid_view);
	addLabelAdapter = new EditLabelNoAddAdapter();

	// Both grids share this listener, and onItemClick tells them apart by the parent's view id.
	addLabelGridView.setOnItemClickListener(this);
	
	labelFromOrder = getIntent().getStringExtra("data2");
	// "".equals(null) is false, so a null extra gets past the first test and is stopped by the
	// second; "a,b" seeds two chosen labels.
	if(!"".equals(labelFromOrder)&&labelFromOrder!=null){
	    String[] labels = labelFromOrder.split(",");
	    
	    for(String temp :labels){
		addLabelAdapter.addItem(temp);
	    }
	}
	
	addLabelGridView.setAdapter(addLabelAdapter);
	
	labelTip = (TextView) findViewById(R.id.label_tip);
	labelTip.setText(getString(R.string.select_label_tip) +getString(R.string.semicolon));

    }
    
    @Override
    public void onClick(View v) {
    }
    
    /**
     * 添加标签
     */
    private void addLabel(){
	// Blank input such as "  " trims to "" and gets the label_not_legal toast; any other text goes
	// through the cap and duplicate checks in addLabel(String).
	String label = addLabelAdapter.getPositionAdd();
	if(label.trim().equals("")){
		ToastUtil.toast(getString(R.string.label_not_legal));
		return;
	    }
	   if(label!=null&&label.length()>0){
	      addLabel(addLabelAdapter.getPositionAdd());
	    }
    }
    
    /**
     * A tap on a suggestion tries to add it. A tap on a chosen label selects it, and a second tap
     * on the same label removes it.
     */
    public void onItemClick(AdapterView<?> parent, View v, int position,
	    long id) {
	if (parent.getId() == R.id.recommended_label_grid_view) {
	    addLabel(switcherAdapter.getItem(position));
	}else if(parent.getId() == R.id.add_label_grid_view){
	    // Example: the first tap on position 1 selects it; a second tap matches getSelectPosition,
	    // so the position resets to -1 and item 1 is removed.
	    if(position == addLabelAdapter.getSelectPosition()){
		addLabelAdapter.setSelectPosition(-1);
		addLabelAdapter.removeItem(position);
	    }else{
		addLabelAdapter.setSelectPosition(position);
	    }
	    addLabelAdapter.notifyDataSetChanged();
	}
    }
    
    /**
     * 将标签添加到标签适配器中
     * @param str
     */
    private void addLabel(String str) {
	// count is the cap on selected labels. The list counts as full once its size reaches count.
	if (addLabelAdapter.getCount() < count) {
		// Linear scan with exact, case-sensitive equals; an existing match gets the label_repeated
		// toast and nothing is added.
		for (int i = 0; i < addLabelAdapter.getCount(); i++) {
			if (addLabelAdapter.getItem(i).equals(str)) {
				ToastUtil
						.toast(getString(R.string.label_repeated));
				return;
			}
		}
		// Both branches append at the end, because getCount() is the index one past the last item.
		if (addLabelAdapter.getCount() == 0)
			addLabelAdapter.addItem(str);
		else {
			addLabelAdapter.addItem(addLabelAdapter.getCount(),
					str);
		}
		// Clears the typed text once it has been added.
		addLabelAdapter.setPositionAdd("");
		addLabelAdapter.notifyDataSetChanged();
	} else {
		// Only caps of 2 and 10 have a toast. Any other cap refuses silently; for example, with
		// count 2 and "a","b" chosen, 2 < 2 fails and two_label_too_more is shown.
		if (count == 2)
			ToastUtil.toast(getString(R.string.two_label_too_more));
		if (count == 10)
			ToastUtil.toast(getString(R.string.ten_label_too_more));
		return;
	}

}

    /**
     * Runs when OrderViewTagsTask completes. It replaces the suggestions with the server's tag
     * names and mirrors the tags into labels.
     */
    public void taskCallBack(OrderViewTagsResponse t) {
	switcherAdapter.clear();
		
	List<OrderTag> labelsTemp = t.getTagList();
	labels.clear();
	for(OrderTag orderTag:labelsTemp){
	    switcherAdapter.addItem(orderTag.getTagName());
	}
	labels.clear();
	labels.addAll(labelsTemp);
	switcherAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmClick(View view) {
	
	// The confirm button returns the result; the add_label button routes to addLabel().
	if(view.getId() == R.id.confirm){
		// label stays null when nothing is chosen, so the "data" extra is null; for "a","b" it
		// becomes "a,b".
		String label=null;
	    for(int i=0;i<addLabelAdapter.getCount();i++){
		if(label == null){
		    label = addLabelAdapter.getItem(i);
		}else{
		    label = label +","+addLabelAdapter.getItem(i);
		}
	    }
	    Intent intent = new Intent();
    	    intent.putExtra("data", label);
    	    setResult(RESULT_OK, intent);
    	    finish();
	    
	}else if(view.getId() == R.id.add_label){
	    addLabel();
	}
    }

}
