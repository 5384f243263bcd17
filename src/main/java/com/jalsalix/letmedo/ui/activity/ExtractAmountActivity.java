/*
 * Runs a withdrawal form. It fetches the user's usable balance, lets the user pick a bank,
 * province and city from spinners, and formats the typed card number into groups of four. It sends
 * a withdrawal request once local checks pass. onCreate builds the views in initUI and then calls
 * retry, whose UseableKickbackToPay task reports back to taskCallBack, which fills the shared
 * balance field. The spinner listeners keep bankName, pro and city current, and MyWatcher rewrites
 * the card field while the user types. onClick either validates and sends UserWithDrawTask, or
 * opens an account picker whose result onActivityResult copies into the form.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.UserAccount;
import com.jalsalix.letmedo.client.response.account.ViewPersonalAccountResponse;
import com.jalsalix.letmedo.listener.CustomInputListener;
import com.jalsalix.letmedo.task.UseableKickbackToPay;
import com.jalsalix.letmedo.task.UserWithDrawTask;
import com.jalsalix.letmedo.ui.fragment.account.SelectAccountFragment;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.math.Arith;

public class ExtractAmountActivity extends BaseActivity implements
		View.OnClickListener, OnTaskCallBackListener<ViewPersonalAccountResponse> {
	private TextView accountBalance;
	private EditText extractMoney;
	private EditText payeeName;
	private TextView addAccount;
	private EditText bankId;
	/**
	 * Card number with the display spaces removed; it is set only just before the request is sent.
	 */
	private String bankIdString;
	private EditText bankBranch;
	private EditText payPassword;

	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private Button submit;

	/**
	 * bankName, pro and city are written only by the spinner listeners and read when the
	 * withdrawal is sent; each stays null until its spinner reports a selection.
	 */
	private String bankName;
	private String pro;
	private String city;
	/**
	 * Usable balance as computed in taskCallBack. It stays 0 until that callback fills it, so
	 * before then every positive amount is refused as insufficient.
	 */
	private double balance;
	/**
	 * Bank list adapter, kept as a field because SpinnerSelectedListener and onActivityResult both
	 * look bank names up in it.
	 */
	private ArrayAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extract_amount, true);
		addTitleBarListener(getString(R.string.title_activity_extract_amount));
		titleBarRight.setVisibility(View.INVISIBLE);
		initUI();
		// Must follow initUI, because the callback writes into accountBalance.
		retry();
		payPassword.setOnTouchListener(new CustomInputListener(this));
	}

	private void initUI() {
		accountBalance = (TextView) findViewById(R.id.account_balance);
		extractMoney = (EditText) findViewById(R.id.extract_money);
		payeeName = (EditText) findViewById(R.id.payee_name);
		addAccount = (TextView) findViewById(R.id.add_account);
		addAccount.setOnClickListener(this);

		bankId = (EditText) findViewById(R.id.bank_id);
		// MyWatcher reads and rewrites bankId itself, so it is attached only after bankId has been
		// found.
		MyWatcher myWatcher = new MyWatcher();
		bankId.addTextChangedListener(myWatcher);
		bankId.getText().toString().replace(" ", "");
		bankBranch = (EditText) findViewById(R.id.bank_branch);
		payPassword = (EditText) findViewById(R.id.pay_password);
		// TYPE_NULL keeps the system keyboard from editing the password field; input is left to
		// the CustomInputListener touch handler.
		payPassword.setInputType(InputType.TYPE_NULL);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);

		// 将可选内容与ArrayAdapter连接起来
		adapter = ArrayAdapter.createFromResource(this, R.array.bank,
				android.R.layout.simple_spinner_item);

		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 将adapter 添加到spinner中
		spinner1.setAdapter(adapter);

		// Logs the list positions of two bank names; getPosition gives -1 for a name absent from
		// the array.
		int a = adapter.getPosition("中国工商银行");
		LogManager.e(this, a + "中国工商银行");
		int b = adapter.getPosition("中国银行");
		LogManager.e(this, b + "中国银行");
		// 添加事件Spinner事件监听
		spinner1.setOnItemSelectedListener(new SpinnerSelectedListener());

		spinner1.setVisibility(View.VISIBLE);
		// 将可选内容与ArrayAdapter连接起来
		final ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(this, R.array.province,
						android.R.layout.simple_spinner_item);
		// 设置下拉列表的风格
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 将adapter 添加到spinner中
		spinner2.setAdapter(adapter1);

		// 添加事件Spinner事件监听
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Spinner spinner = (Spinner) parent;
				// The selected province name is kept in pro and also chooses which city array is
				// loaded below.
				pro = (String) spinner.getItemAtPosition(position);
				LogManager.e(this, "pro" + pro);
				// Starts from city0, so any province name not matched below still gets that list.
				ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
						.createFromResource(ExtractAmountActivity.this,
								R.array.city0,
								android.R.layout.simple_spinner_item);
				if (pro.equals("北京")) {
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city0,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("安徽")) {// 城市数组1
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city1,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("澳门")) {// 城市数组2
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city2,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("重庆")) {// 城市数组3
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city3,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("福建")) {// 城市数组4
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city4,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("甘肃")) {// 城市数组5
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city5,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("广东")) {// 城市数组6
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city6,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("广西")) {// 城市数组7
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city7,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("贵州")) {// 城市数组8
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city8,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("海南")) {// 城市数组9
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city9,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("河北")) {// 城市数组10
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city10,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("河南")) {// 城市数组11
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city11,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("黑龙江")) {// 城市数组12
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city12,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("湖北")) {// 城市数组13
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city13,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("湖南")) {// 城市数组14
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city14,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("吉林")) {// 城市数组15
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city15,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("江苏")) {// 城市数组16
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city16,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("江西")) {// 城市数组17
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city17,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("辽宁")) {// 城市数组18
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city18,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("内蒙古")) {// 城市数组19
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city19,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("宁夏")) {// 城市数组20
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city20,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("青海")) {// 城市数组21
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city21,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("山东")) {// 城市数组22
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city22,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("山西")) {// 城市数组23
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city23,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("陕西")) {// 城市数组24
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city24,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("上海")) {// 城市数组25
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city25,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("四川")) {// 城市数组26
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city26,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("台湾")) {// 城市数组27
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city27,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("天津")) {// 城市数组28
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city28,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("西藏")) {// 城市数组29
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city29,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("香港")) {// 城市数组30
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city30,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("新疆")) {// 城市数组31
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city31,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("云南")) {// 城市数组32
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city32,
							android.R.layout.simple_spinner_item);
				} else if (pro.equals("浙江")) {// 城市数组33
					adapter2 = ArrayAdapter.createFromResource(
							ExtractAmountActivity.this, R.array.city33,
							android.R.layout.simple_spinner_item);
				}
				// 设置下拉列表的风格
				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// 将adapter 添加到spinner中
				spinner3.setAdapter(adapter2);
				// A new city listener is attached on every province change. It is the only place
				// city is written, so city holds whatever spinner3 last reported.
				spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						Spinner spinner = (Spinner) parent;
						city = (String) spinner.getItemAtPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		CustomInputListener customInputListener = new CustomInputListener(this);
		payPassword.setOnTouchListener(customInputListener);

	}

	@Override
	public void retry() {
		super.retry();
		MsgService.sendMsg(new Msg(), new UseableKickbackToPay(this, this,
				this));
	}

	@Override
	public void taskCallBack(ViewPersonalAccountResponse t) {
		// balance and its label change only when the account reports a usable total; otherwise
		// both keep their previous values.
		UserAccount account = t.getUserAccount();
		if (account.getUsableTotalCase() != null
				&& !"".equals("" + account.getUsableTotalCase())) {
			// The integer total is passed to Arith.div with 100.0 and 2, and the result is both
			// stored for the submit check and shown as is.
			balance = Arith.div(account.getUsableTotalCase().intValue(), 100.0, 2);
			accountBalance.setText("" + balance);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The amount must match the pattern and lie in (0, 5000]. For example "12.5" and
			// "0.05" pass. "0" matches the pattern but fails the positive test. "012" and "1.234"
			// fail the pattern, and "5000.01" matches but is over 5000. Any failure shows the
			// range toast.
			if(!"".equals(extractMoney.getText().toString())&&extractMoney.getText().toString()!=null&&extractMoney.getText().toString().matches("0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]")&&!(Float.valueOf(extractMoney.getText().toString())<=0.00f)&&!(Float.valueOf(extractMoney.getText().toString())>5000.00f)){
				// The remaining checks run in order and stop at the first failure: balance, payee
				// name, card number, payment password.
				if (balance < Double.valueOf(extractMoney.getText().toString())) {
					Toast.makeText(CoreApplication.getGlobalContext(), "金额不足",
							Toast.LENGTH_SHORT).show();
				}else if("".equals(payeeName.getText().toString())){
					Toast.makeText(CoreApplication.getGlobalContext(), "请填写收款人姓名",
							Toast.LENGTH_SHORT).show();
				}else if("".equals(bankId.getText().toString())){
					Toast.makeText(CoreApplication.getGlobalContext(), "请填写银行卡卡号",
							Toast.LENGTH_SHORT).show();
				}else if("".equals(payPassword.getText().toString())){
					Toast.makeText(CoreApplication.getGlobalContext(), "请输入支付密码",
							Toast.LENGTH_SHORT).show();
				}else{
					Jack jack=new Jack();
					// The spaces that MyWatcher inserted are stripped, so only the typed
					// characters are sent.
					bankIdString = bankId.getText().toString().replace(" ", "");
					LogManager.e(this,
							"====yinhang=====" + bankIdString.length());
					// The DialogPlug for this activity travels with the task inside the message's
					// MsgThrough.
					jack.addPlug(new DialogPlug(this));
					MsgService.sendMsg(
									new Msg(new MsgThrough(this,jack)),
											new UserWithDrawTask(this, bankName,
													bankIdString,"1",
													city, pro, bankBranch.getText()
															.toString(), payeeName
															.getText().toString(),
													extractMoney.getText().toString(),
													"1",payPassword.getText().toString()));
				}
			}else{
				Toast.makeText(CoreApplication.getGlobalContext(), "亲，请输入0.01-5000.00的金额哦~",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.add_account:
			// Opens SimpleActivity with the SelectAccountFragment class name as the "name" extra;
			// the chosen account comes back through onActivityResult.
			Intent intent = new Intent(this, SimpleActivity.class);
			intent.putExtra("name", SelectAccountFragment.class.getName());
			startActivityForResult(intent, 3009);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any OK result is read as a chosen account: "data" is the
		// payee, "data2" the card number and "data3" a bank name looked up in adapter.
		if (resultCode == RESULT_OK) {
			payeeName.setText(data.getStringExtra("data"));
			bankId.setText(data.getStringExtra("data2"));
			spinner1.setSelection(adapter.getPosition(data.getStringExtra("data3")));
		}
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The selected bank item is turned into a string with + "" and kept for the withdrawal
			// request.
			bankName = adapter.getItem(arg2)
					+ "";

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}

	/**
	 * Starts the form with no extras; all of its data comes from the balance request and from user
	 * input.
	 */
	public static void startPage(Context context) {
		Intent intent = new Intent(context, ExtractAmountActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Reformats the card number into groups of four separated by spaces. beforeTextChanged clears
	 * buffer and counts the old spaces. onTextChanged copies the new text into buffer and decides
	 * whether to reformat. afterTextChanged rebuilds the text and moves the cursor.
	 */
	class MyWatcher implements TextWatcher {

		private char[] tempChar;
		int beforeTextLength = 0;
		int onTextLength = 0;
		/**
		 * Also guards against re-entry. The setText in afterTextChanged fires the callbacks again
		 * while this is still true, so onTextChanged clears it and the nested afterTextChanged
		 * does nothing.
		 */
		boolean isChanged = false;

		int location = 0;// 记录光标的位置
		private StringBuffer buffer = new StringBuffer();
		/**
		 * Space count before the edit, compared with the new count to shift the cursor.
		 */
		int konggeNumberB = 0;

		@Override
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				location = bankId.getSelectionEnd();
				int index = 0;
				// Removes every space. index advances only when nothing was removed, so adjacent
				// spaces are all caught.
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') {
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}

				index = 0;
				int konggeNumberC = 0;
				while (index < buffer.length()) {
					// Inserting at 4, 9, 14 and 19 yields groups of four, since each earlier group
					// plus its space takes five characters. For "12345678901" the result is "1234
					// 5678 901".
					if ((index == 4 || index == 9 || index == 14 || index == 19)) {
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}

				// The cursor moves right by the number of spaces added. For example, typing a
				// fifth digit after "1234" with the cursor at 5 gives "1234 5" and cursor 6. The
				// cursor is never moved left when spaces disappear.
				if (konggeNumberC > konggeNumberB) {
					location += (konggeNumberC - konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				// Clamps the cursor into 0..length, so setSelection always gets a valid index.
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				// This setText re-enters all three callbacks; isChanged keeps that nested pass
				// from reformatting again.
				bankId.setText(str);
				Editable etable = bankId.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				// buffer is rebuilt from scratch on every edit, so it never holds text from an
				// earlier change.
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					konggeNumberB++;
				}
			}

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			// Skips reformatting when the length is unchanged or is at most 3, where no space can
			// be needed, or when the call comes from this watcher's own setText.
			if (onTextLength == beforeTextLength || onTextLength <= 3
					|| isChanged) {
				isChanged = false;
				return;
			}
			isChanged = true;
		}

	}
}
