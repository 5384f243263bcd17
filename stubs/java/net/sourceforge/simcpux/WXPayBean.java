// Stand-in for the WeChat pay demo's WXPayBean (holds the pay keys; nothing reads them).
package net.sourceforge.simcpux;

public class WXPayBean {
	private static WXPayBean instance;
	private String apiKey;
	private String appID;
	private String merchantID;

	public static WXPayBean getInstance() {
		if (instance == null)
			instance = new WXPayBean();
		return instance;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}
}
