/*
 * A reply to an upload holding a list of strings named imageList, flagged needDecrypt; the list
 * stays null, not empty, until its setter runs.
 */
package com.jalsalix.letmedo.client.response.resource;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;
import java.util.List;

public class UploadGoodsResourceResponse extends ClientResponse {

	@ApiField(needDecrypt = true)
	private List<String> imageList;

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}
}
