/*
 * Returns one page of report-order subjects plus a total for paging. Both fields are tagged
 * needDecrypt and are exposed through plain accessors.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.ReportOrderSubject;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewReportOrderSubjectListResponse extends ClientResponse{

	private static final long serialVersionUID = 6271045136174109117L;
	
	/**
	 * The total is a String and stays null until set, so callers parse it and guard against null
	 * before using it as a number.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount;
	
	@ApiField(needDecrypt=true)
	private List<ReportOrderSubject> subjectList;

	public List<ReportOrderSubject> getSubjectList() {
		return subjectList;
	}

	public void setSubjectList(List<ReportOrderSubject> subjectList) {
		this.subjectList = subjectList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
