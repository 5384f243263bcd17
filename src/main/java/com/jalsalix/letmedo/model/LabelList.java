/*
 * Holds a list of OrderTag items that is empty at construction. The setter swaps in the given list
 * object.
 */
package com.jalsalix.letmedo.model;

import com.jalsalix.letmedo.client.bean.OrderTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：标签列表
 */
public class LabelList {

	private List<OrderTag> labels = new ArrayList<OrderTag>();

	public List<OrderTag> getLabels() {
		return labels;
	}

	public void setLabels(List<OrderTag> labels) {
		this.labels = labels;
	}

}
