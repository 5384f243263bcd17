/*
 * Fetches the goods listed under one resource and appends them to a DetailFragmentAdapter.
 * handleMsg posts the resource id and the id field, which is sent as biaokeId, through a new
 * LetMeDoClient. handlerBack, on ret 0, adds the result list to the adapter and notifies it; any
 * other ret is handed to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.resources;

import com.jalsalix.letmedo.adapter.DetailFragmentAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.resource.FindResourceGoodsRequest;
import com.jalsalix.letmedo.client.response.resource.FindResourceGoodsResponse;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;

public class FindResourceGoodsTask implements
		MsgNetHandler<FindResourceGoodsResponse> {

	private String id;
	private String resourceId;
	private DetailFragmentAdapter adapter;

	/**
	 * 查看商品信息任务
	 * 
	 * @param adapter
	 * @param resourceId
	 * @param id
	 */
	public FindResourceGoodsTask(DetailFragmentAdapter adapter,
			String resourceId, String id) {
		this.id = id;
		this.resourceId = resourceId;
		this.adapter = adapter;
	}

	@Override
	public FindResourceGoodsResponse handleMsg() throws Exception {
		FindResourceGoodsRequest request = new FindResourceGoodsRequest();
		request.setResourceId(resourceId);
		request.setBiaokeId(id);

		GsonUtil.printJson(request);
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(FindResourceGoodsResponse t) {
		if (t.getRet() == 0) {
			// addAll must come before notifyDataSetChanged so that the redraw sees the new items.
			adapter.addAll(t.getResultList());
			adapter.notifyDataSetChanged();
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	/**
	 * On an exception the adapter is left unchanged and keeps the items it already shows.
	 */
	@Override
	public void handlerException(MsgException exception) {
	}

}
