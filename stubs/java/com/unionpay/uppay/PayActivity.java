// Stand-in for the UnionPay plugin's pay screen: no bank to reach, so it answers pay_result "fail" (unpaid);
// only a test's own call setNextResult("success") makes the next payment a paid one.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static String nextResult = "fail";

	public static void setNextResult(String result) {
		nextResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = nextResult;
		nextResult = "fail";
		setResult("success".equals(result) ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("pay_result", result));
		finish();
	}
}
