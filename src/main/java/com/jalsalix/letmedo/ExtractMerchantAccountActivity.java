/*
 * Lets a merchant withdraw money from the account balance to a bank card. On creation the form is
 * built and a MerchantAccountTask is sent, and its response comes back in taskCallBack, which
 * stores and shows the usable balance. Three spinners fill the shared fields bankName, pro and
 * city, and the province choice swaps the city list. The submit button checks the amount against
 * fixed limits and the fetched balance, then the required fields, and only then sends a
 * UserWithDrawTask. The add-account link opens a picker whose result fills the payee, the card
 * number and the bank.
 */
package com.jalsalix.letmedo;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.client.bean.account.MerchantRelStoreAccount;
import com.jalsalix.letmedo.client.response.account.ViewMerchantAccountResponse;
import com.jalsalix.letmedo.listener.CustomInputListener;
import com.jalsalix.letmedo.task.MerchantAccountTask;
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

public class ExtractMerchantAccountActivity extends BaseActivity implements
		View.OnClickListener,OnTaskCallBackListener<ViewMerchantAccountResponse> {
	private TextView accountBalance;
	private EditText extractMoney;
	private EditText payeeName;
	private TextView addAccount;
	private EditText bankId;
	private EditText bankBranch;
	private EditText payPassword;

	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	
	private Button submit;
	
	/**
	 * Bank list adapter, kept as a field because SpinnerSelectedListener reads bank names from it
	 * and onActivityResult looks up the returned bank's position in it.
	 */
	private ArrayAdapter  adapter;
	
	/**
	 * Balance in display units. It stays 0.0 until taskCallBack sets it, and onClick compares the
	 * requested amount with it, so before a response arrives any positive amount is refused as
	 * insufficient.
	 */
	private double balance;
	
	/**
	 * Values picked in the bank, province and city spinners. Each is null until its spinner
	 * reports a selection, and all three are passed as they are to UserWithDrawTask.
	 */
	private String bankName;
	private String pro;
	private String city;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extract_amount, true);
		addTitleBarListener(getString(R.string.title_activity_extract_amount));
		titleBarRight.setVisibility(View.INVISIBLE);
		// initUI must run before retry so that the balance label exists when taskCallBack writes
		// to it.
		initUI();
		retry();
		payPassword.setOnTouchListener(new CustomInputListener(this));
	}

	/**
	 * Binds the views, turns off the keyboard for the password field and wires the three spinners;
	 * the unchecked warning comes from the raw ArrayAdapter field.
	 */
	@SuppressWarnings("unchecked")
	private void initUI() {
		accountBalance = (TextView) findViewById(R.id.account_balance); 
		extractMoney = (EditText)findViewById(R.id.extract_money); 
		payeeName = (EditText)findViewById(R.id.payee_name); 
		addAccount = (TextView)findViewById(R.id.add_account); 
		addAccount.setOnClickListener(this);
		bankId = (EditText)findViewById(R.id.bank_id); 
		bankBranch = (EditText)findViewById(R.id.bank_branch); 
		payPassword = (EditText)findViewById(R.id.pay_password); 
		// TYPE_NULL stops the system keyboard from opening for this field, which leaves input to
		// the touch listener attached to it.
		payPassword.setInputType(InputType.TYPE_NULL);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		
		submit = (Button)findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
	    // Create an ArrayAdapter using the string array and a default spinner layout
	     adapter = ArrayAdapter.createFromResource(this, R.array.bank,
	            android.R.layout.simple_spinner_item);
	    // Specify the layout to use when the list of choices appears
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    // Apply the adapter to the spinner
	    spinner1.setAdapter(adapter);
	    adapter.getPosition("中国工商银行");
	    LogManager.e(this,adapter.getPosition("中国工商银行")+"中国工商银行");
	    LogManager.e(this, adapter.getPosition("中国银行")+"中国银行");
	    // Each bank selection updates bankName through SpinnerSelectedListener.
	    spinner1.setOnItemSelectedListener(new SpinnerSelectedListener());
	    spinner1.setVisibility(View.VISIBLE);
	    
	    
	    ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,R.array.province, android.R.layout.simple_spinner_item);
	    // Specify the layout to use when the list of choices appears
	    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    // Apply the adapter to the spinner
	    spinner2.setAdapter(adapter2);
	    // Choosing a province stores its name in pro and rebuilds the city spinner, with the name
	    // choosing one of the arrays city0 to city33.
	    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 Spinner s =  (Spinner)parent;
				 pro = (String)s.getItemAtPosition(position);
				 LogManager.e(this,"pro"+pro);
				 // Default list, kept when pro matches none of the names below, so an unlisted
				 // province gets the same cities as the first branch.
				 ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city0, android.R.layout.simple_spinner_item);;
				if(pro.equals("北京")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city0, android.R.layout.simple_spinner_item);
				}else if(pro.equals("安徽")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city1, android.R.layout.simple_spinner_item);
				}else if(pro.equals("澳门")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city2, android.R.layout.simple_spinner_item);
				}else if(pro.equals("重庆")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city3, android.R.layout.simple_spinner_item);
				}else if(pro.equals("福建")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city4, android.R.layout.simple_spinner_item);
				}else if(pro.equals("甘肃")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city5, android.R.layout.simple_spinner_item);
				}else if(pro.equals("广东")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city6, android.R.layout.simple_spinner_item);
				}else if(pro.equals("广西")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city7, android.R.layout.simple_spinner_item);
				}else if(pro.equals("贵州")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city8, android.R.layout.simple_spinner_item);
				}else if(pro.equals("海南")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city9, android.R.layout.simple_spinner_item);
				}else if(pro.equals("河北")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city10, android.R.layout.simple_spinner_item);
				}else if(pro.equals("河南")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city11, android.R.layout.simple_spinner_item);
				}else if(pro.equals("黑龙江")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city12, android.R.layout.simple_spinner_item);
				}else if(pro.equals("湖北")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city13, android.R.layout.simple_spinner_item);
				}else if(pro.equals("湖南")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city14, android.R.layout.simple_spinner_item);
				}else if(pro.equals("吉林")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city15, android.R.layout.simple_spinner_item);
				}else if(pro.equals("江苏")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city16, android.R.layout.simple_spinner_item);
				}else if(pro.equals("江西")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city17, android.R.layout.simple_spinner_item);
				}else if(pro.equals("辽宁")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city18, android.R.layout.simple_spinner_item);
				}else if(pro.equals("内蒙古")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city19, android.R.layout.simple_spinner_item);
				}else if(pro.equals("宁夏")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city20, android.R.layout.simple_spinner_item);
				}else if(pro.equals("青海")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city21, android.R.layout.simple_spinner_item);
				}else if(pro.equals("山东")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city22, android.R.layout.simple_spinner_item);
				}else if(pro.equals("山西")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city23, android.R.layout.simple_spinner_item);
				}else if(pro.equals("陕西")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city24, android.R.layout.simple_spinner_item);
				}else if(pro.equals("上海")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city25, android.R.layout.simple_spinner_item);
				}else if(pro.equals("四川")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city26, android.R.layout.simple_spinner_item);
				}else if(pro.equals("台湾")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city27, android.R.layout.simple_spinner_item);
				}else if(pro.equals("天津")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city28, android.R.layout.simple_spinner_item);
				}else if(pro.equals("西藏")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city29, android.R.layout.simple_spinner_item);
				}else if(pro.equals("香港")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city30, android.R.layout.simple_spinner_item);
				}else if(pro.equals("新疆")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city31, android.R.layout.simple_spinner_item);
				}else if(pro.equals("云南")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city32, android.R.layout.simple_spinner_item);
				}else if(pro.equals("浙江")){
					 adapter3 = ArrayAdapter.createFromResource(ExtractMerchantAccountActivity.this, R.array.city33, android.R.layout.simple_spinner_item);
				}
			    // Specify the layout to use when the list of choices appears
			    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    // Apply the adapter to the spinner
			    spinner3.setAdapter(adapter3);
			    // A new listener is set each time the city adapter is swapped. It stores the
			    // chosen city, so city follows the list of the most recent province.
			    spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						 Spinner s =  (Spinner)parent;
						  city = (String)s.getItemAtPosition(position);
					} 

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			} 
	      
	    });
	   	CustomInputListener customInputListener = new CustomInputListener(this);
		payPassword.setOnTouchListener(customInputListener);
	}
	
	/**
	 * Requests the merchant account with this activity as context and as callback, so the result
	 * arrives in taskCallBack. onCreate also calls this for the first load.
	 */
	@Override
	public void retry() {
		super.retry();
		MsgService.sendMsg(new Msg(),new MerchantAccountTask(this,this,this ));
	}
	
	@Override
	public void taskCallBack(ViewMerchantAccountResponse t) {
		// The response result is cast to MerchantRelStoreAccount. When its usable total is null or
		// prints as empty, the label and the balance keep their previous values.
		MerchantRelStoreAccount account = (MerchantRelStoreAccount)t.getResult();
		if(account.getUsableTotalCase() == null || "".equals(account.getUsableTotalCase()+"")){
			
		}else{
			 // The integer total is passed to Arith.div with divisor 100.0 and 2, so a stored
			 // 12345 is shown as 123.45 when the division keeps two places.
			 balance=(double) Arith.div(account.getUsableTotalCase().intValue(),100.0,2);
			accountBalance.setText(balance+"");  
		} 
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// An amount must be non-empty, must match the pattern and must lie in (0, 5000]. The
			// pattern allows up to ten integer digits with at most two decimals, or a fraction
			// written 0.x, 0.xy or 0.0y. So 12.5 and 0.05 pass, while 12.345 and 007 fail. Both 0
			// and 5000.01 match the pattern but are stopped by the range checks.
			if("".equals(extractMoney.getText().toString()) || extractMoney.getText().toString() == null
			|| !extractMoney.getText().toString().matches("0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]")
			|| (Float.valueOf(extractMoney.getText().toString())<=0) || (Float.valueOf(extractMoney.getText().toString())>5000))  {
				Toast.makeText(CoreApplication.getGlobalContext(), "亲，请输入0.01-5000.00的金额哦~", Toast.LENGTH_SHORT).show();
			}else if(balance < Double.valueOf(extractMoney.getText().toString())){
				Toast.makeText(CoreApplication.getGlobalContext(), "金额不足", Toast.LENGTH_SHORT).show();
			}else if("".equals(payeeName.getText().toString())){
				Toast.makeText(CoreApplication.getGlobalContext(), "请填写收款人姓名", Toast.LENGTH_SHORT).show();
			}else if("".equals(bankId.getText().toString())){
				Toast.makeText(CoreApplication.getGlobalContext(), "请填写银行卡卡号", Toast.LENGTH_SHORT).show();
			}else if("".equals(payPassword.getText().toString())){
				Toast.makeText(CoreApplication.getGlobalContext(), "请输入支付密码", Toast.LENGTH_SHORT).show();
			}else{
				// Once every check passes, the withdrawal is sent with a MsgThrough that carries a
				// Jack holding a DialogPlug for this activity, unlike the plain Msg used by retry.
				// Bank, city and province come from the spinner fields, the rest comes from the
				// form, and the fixed strings "1" and "2" are also passed.
				Jack j = new Jack();
				j.addPlug(new DialogPlug(this));
				MsgThrough msgThrough = new MsgThrough(this, j);
				MsgService.sendMsg(new Msg(msgThrough),new UserWithDrawTask(this,bankName,bankId.getText().toString(),"1",city,pro,bankBranch.getText().toString(),payeeName.getText().toString(),extractMoney.getText().toString(),"2",payPassword.getText().toString()));
			} 
			break;
		case R.id.add_account:
			// Opens SimpleActivity and uses the "name" extra to have it host
			// SelectAccountFragment. The request code is 3009, and the picked account returns
			// through onActivityResult.
			Intent intent = new Intent(this, SimpleActivity.class);
			intent.putExtra("name", SelectAccountFragment.class.getName());  
			startActivityForResult(intent, 3009) ;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any RESULT_OK reply is applied, whatever its request code. "data" fills the payee name and
	 * "data2" the card number. "data3" is looked up by text in the bank adapter to move spinner1,
	 * and bankName then follows when that spinner reports the change.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			payeeName.setText(data.getStringExtra("data"));
			bankId.setText(data.getStringExtra("data2"));
			spinner1.setSelection(adapter.getPosition(data.getStringExtra("data3")));
		}
	}
	
	/**
	 * Keeps bankName equal to the text of the selected bank; concatenating "" turns the adapter
	 * item into a String.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			bankName =  adapter.getItem(position)+"";
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	
}
