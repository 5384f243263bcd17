/*
 * A reply carrying received message content as a single string flagged needDecrypt, kept next to
 * the inherited ret and msg.
 */
package com.jalsalix.letmedo.client.response.cim;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

public class MessageReceiveResponse extends ClientResponse {

	@ApiField(needDecrypt = true)
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
