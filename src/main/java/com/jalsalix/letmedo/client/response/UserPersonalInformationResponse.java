/*
 * A reply carrying one PersonalInformation object as well as the inherited ret and msg.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.PersonalInformation;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

public class UserPersonalInformationResponse extends ClientResponse {

	/**
	 * The field is null until setPersonalInformation is called, so callers check for null before
	 * reading it.
	 */
	@ApiField(needDecrypt = true)
	private PersonalInformation personalInformation;

	public PersonalInformation getPersonalInformation() {
		return personalInformation;
	}

	public void setPersonalInformation(PersonalInformation personalInformation) {
		this.personalInformation = personalInformation;
	}
}
