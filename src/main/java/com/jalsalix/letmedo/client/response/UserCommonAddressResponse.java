/*
 * Reply of the common-address query, holding one list of CommonAddressBean marked for decryption.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.CommonAddressBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：常用地址信息返回
 *
 * @see com.jalsalix.letmedo.client.bean.CommonAddressBean
 */
public class UserCommonAddressResponse extends ClientResponse{
	
	private static final long serialVersionUID = -3633035833916360720L;
	
	/**
	  * 常用地址集合
	 */
	@ApiField(needDecrypt=true)
	private List<CommonAddressBean> addressList = new ArrayList<>();

	public List<CommonAddressBean> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<CommonAddressBean> addressList) {
		this.addressList = addressList;
	}
	
}
