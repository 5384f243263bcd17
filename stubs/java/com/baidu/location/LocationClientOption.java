// Stand-in for the Baidu location SDK's LocationClientOption: holds the scan span (ms between fixes, 0 = one fix).
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
