/*
 * Runs a withdrawal form. It loads the user's usable deposit through an asynchronous task, shows
 * it as the balance and prefills the amount with it. The user then picks a bank, province and city
 * from spinners and enters payee, card number and pay password. Choosing a province rebuilds the
 * city spinner, and each spinner writes its choice into a field that the submit handler later
 * sends. Submitting checks the amount and the required fields in turn, then posts a
 * UserWithDrawTask. A nested TextWatcher groups the card number in fours, and an account picker
 * started for a result can fill payee, card and bank.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

public class ExtractDepositActivity extends BaseActivity implements
        View.OnClickListener, OnTaskCallBackListener<ViewPersonalAccountResponse> {

    /**
     * Bank list adapter, shared by spinner1, SpinnerSelectedListener (to read the chosen name) and
     * onActivityResult (to find a returned bank's position).
     */
    private ArrayAdapter adapter;
    /**
     * Usable amount set by taskCallBack; it stays 0 until the response arrives, so any positive
     * amount is refused as insufficient before then.
     */
    private double balance;
    /**
     * Province and city names, written only by the spinner listeners and sent unchanged with the
     * withdrawal request.
     */
    private String pro;
    private String city;
    private String bankName;
    /**
     * Card number with the display spaces removed, rebuilt on each successful submit.
     */
    private String bankIdString;
    /**
     * Passed as-is to UserWithDrawTask.
     */
    private String cashType = "2";
    private TextView depositBalance;
    private EditText extractMoney;
    private EditText payeeName;
    private EditText payPassword;
    private EditText bankId;
    private EditText bankBranch;
    private Spinner spinner1, spinner2, spinner3;
    private Button submit;
    private TextView addAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up every view by id.
        setContentView(R.layout.extract_deposit, true);
        addTitleBarListener(getString(R.string.title_activity_extract_deposit));
        titleBarRight.setVisibility(View.INVISIBLE);
        initUI();
        // Runs after initUI because the callback writes into depositBalance and extractMoney,
        // which would still be null before it.
        retry();
        // Attached after initUI, since payPassword is only assigned there.
        payPassword.setOnTouchListener(new CustomInputListener(this));
    }

    private void initUI() {
        depositBalance = (TextView) findViewById(R.id.account_balance);
        extractMoney = (EditText) findViewById(R.id.extract_money);
        payeeName = (EditText) findViewById(R.id.payee_name);
        addAccount = (TextView) findViewById(R.id.add_account);
        addAccount.setOnClickListener(this);
        bankId = (EditText) findViewById(R.id.bank_id);
        // The watcher reformats the text as it is typed; its afterTextChanged calls setText on
        // bankId again, and its isChanged flag stops that nested change from being reformatted a
        // second time.
        MyWatcher mw = new MyWatcher();
        bankId.addTextChangedListener(mw);
        bankId.getText().toString().replace(" ", "");
        bankBranch = (EditText) findViewById(R.id.bank_branch);
        payPassword = (EditText) findViewById(R.id.pay_password);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        spinner3 = (Spinner) findViewById(R.id.spinner3);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);


        // Items come from the bank array resource; selecting one updates bankName through
        // SpinnerSelectedListener.
        adapter = ArrayAdapter.createFromResource(this, R.array.bank, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        spinner1.setOnItemSelectedListener(new SpinnerSelectedListener());
        spinner1.setVisibility(View.VISIBLE);



        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.province, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);
        // Each province selection builds a new city adapter and listener for spinner3, so the city
        // list always matches the current province.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                // Stored so the submit handler sends the province name as displayed.
                pro = (String) spinner.getItemAtPosition(position);
                LogManager.e(this,"pro"+pro);

                // Starts with the city0 list, so a province name that matches none of the branches
                // below still gets that list instead of leaving spinner3 without an adapter.
                ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city0, android.R.layout.simple_spinner_item);
                if (pro.equals("北京")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city0, android.R.layout.simple_spinner_item);
                } else if (pro.equals("安徽")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city1, android.R.layout.simple_spinner_item);
                } else if (pro.equals("澳门")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city2, android.R.layout.simple_spinner_item);
                } else if (pro.equals("重庆")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city3, android.R.layout.simple_spinner_item);
                } else if (pro.equals("福建")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city4, android.R.layout.simple_spinner_item);
                } else if (pro.equals("甘肃")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city5, android.R.layout.simple_spinner_item);
                } else if (pro.equals("广东")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city6, android.R.layout.simple_spinner_item);
                } else if (pro.equals("广西")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city7, android.R.layout.simple_spinner_item);
                } else if (pro.equals("贵州")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city8, android.R.layout.simple_spinner_item);
                } else if (pro.equals("海南")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city9, android.R.layout.simple_spinner_item);
                } else if (pro.equals("河北")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city10, android.R.layout.simple_spinner_item);
                } else if (pro.equals("河南")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city11, android.R.layout.simple_spinner_item);
                } else if (pro.equals("黑龙江")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city12, android.R.layout.simple_spinner_item);
                } else if (pro.equals("湖北")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city13, android.R.layout.simple_spinner_item);
                } else if (pro.equals("湖南")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city14, android.R.layout.simple_spinner_item);
                } else if (pro.equals("吉林")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city15, android.R.layout.simple_spinner_item);
                } else if (pro.equals("江苏")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city16, android.R.layout.simple_spinner_item);
                } else if (pro.equals("江西")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city17, android.R.layout.simple_spinner_item);
                } else if (pro.equals("辽宁")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city18, android.R.layout.simple_spinner_item);
                } else if (pro.equals("内蒙古")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city19, android.R.layout.simple_spinner_item);
                } else if (pro.equals("宁夏")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city20, android.R.layout.simple_spinner_item);
                } else if (pro.equals("青海")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city21, android.R.layout.simple_spinner_item);
                } else if (pro.equals("山东")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city22, android.R.layout.simple_spinner_item);
                } else if (pro.equals("山西")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city23, android.R.layout.simple_spinner_item);
                } else if (pro.equals("陕西")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city24, android.R.layout.simple_spinner_item);
                } else if (pro.equals("上海")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city25, android.R.layout.simple_spinner_item);
                } else if (pro.equals("四川")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city26, android.R.layout.simple_spinner_item);
                } else if (pro.equals("台湾")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city27, android.R.layout.simple_spinner_item);
                } else if (pro.equals("天津")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city28, android.R.layout.simple_spinner_item);
                } else if (pro.equals("西藏")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city29, android.R.layout.simple_spinner_item);
                } else if (pro.equals("香港")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city30, android.R.layout.simple_spinner_item);
                } else if (pro.equals("新疆")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city31, android.R.layout.simple_spinner_item);
                } else if (pro.equals("云南")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city32, android.R.layout.simple_spinner_item);
                } else if (pro.equals("浙江")) {
                    adapter3 = ArrayAdapter.createFromResource(ExtractDepositActivity.this, R.array.city33, android.R.layout.simple_spinner_item);
                }
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the adapter resets spinner3, so city is only updated when spinner3
                // reports a selection from the new list.
                spinner3.setAdapter(adapter3);
                spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Spinner spinner = (Spinner) parent;
                        // The city field is overwritten on every selection and is read only when
                        // submit is pressed.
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
    }

    @Override
    public void retry() {
        // Besides the base class work, sends the account lookup again; onCreate also uses this
        // method for the first load.
        super.retry();
        // The activity is passed to the task, and the result comes back through taskCallBack,
        // which this class implements for ViewPersonalAccountResponse.
        MsgService.sendMsg(new Msg(), new UseableKickbackToPay(this, this, this));
    }

    @Override
    public void taskCallBack(ViewPersonalAccountResponse t) {
        UserAccount ua = t.getUserAccount();
        if (ua.getDeposit() != null && !"".equals("" + ua.getUsableTotalCase())) {
            // Passes the deposit's int value with 100.0 and 2 to Arith.div; the result becomes the
            // balance that later caps the withdrawal.
            balance = Arith.div(ua.getDeposit().intValue(), 100.0, 2);
            depositBalance.setText("" + balance);
            extractMoney.setText("" + balance);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // The amount must match the pattern and lie in (0, 5000]. For example, "0.05"
                // matches 0\.0[1-9], and "12.3" matches the integer-with-decimals branch. "0"
                // matches but fails the greater-than-zero test, "5000.5" matches but is over 5000,
                // and "12.345" fails because only two decimal places are allowed.
                if (!"".equals(extractMoney.getText().toString()) && extractMoney.getText().toString() !=null &&
                        extractMoney.getText().toString().matches("0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]")
                        &&(!(Float.valueOf(extractMoney.getText().toString())<=0))&&(!(Float.valueOf(extractMoney.getText().toString())>5000))){
                    // Compares against the loaded balance: with a balance of 100.0, an amount of
                    // 100.01 is refused, while 100 passes.
                    if(balance<Double.valueOf(extractMoney.getText().toString())){
                        Toast.makeText(CoreApplication.getGlobalContext(), "金额不足", Toast.LENGTH_SHORT).show();
                    }else{
                        // Payee, card number and pay password are then checked in that order, and
                        // only the first empty one is reported; bankBranch is sent without a
                        // check.
                        if("".equals(payeeName.getText().toString())){
                            Toast.makeText(CoreApplication.getGlobalContext(), "请填写收款人姓名", Toast.LENGTH_SHORT).show();
                        }else{
                            if("".equals(bankId.getText().toString())){
                                Toast.makeText(CoreApplication.getGlobalContext(), "请填写银行卡卡号", Toast.LENGTH_SHORT).show();
                            }else{
                                if("".equals(payPassword.getText().toString())){
                                    Toast.makeText(CoreApplication.getGlobalContext(), "请输入支付密码", Toast.LENGTH_SHORT).show();
                                }else{
                                    Jack j = new Jack();
                                    // Spaces added by MyWatcher are stripped so only the digits
                                    // are sent; "1234 5678 9" becomes "123456789".
                                    bankIdString = bankId.getText().toString().replace(" ","");
                                    j.addPlug(new DialogPlug(this));
                                    // Unlike retry's plain Msg, this one carries a MsgThrough with
                                    // a Jack holding a DialogPlug. The amount is sent as the typed
                                    // text, not as the parsed number.
                                    MsgService.sendMsg(new Msg(new MsgThrough(this, j)), new UserWithDrawTask(this, bankName,bankIdString,cashType
                                            ,city,pro,bankBranch.getText().toString(),payeeName.getText().toString(), extractMoney.getText().toString(),"1",payPassword.getText().toString()));
                                }
                            }
                        }
                    }
                }else{
                    // Any amount that fails the pattern or the range test ends here, before the
                    // balance or the other fields are checked.
                    Toast.makeText(CoreApplication.getGlobalContext(), "亲，请输入0.01-5000.00的金额哦~", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.add_account:
                // Opens SelectAccountFragment inside SimpleActivity, chosen by the class name in
                // the "name" extra; the choice comes back through onActivityResult.
                Intent intent = new Intent(this, SimpleActivity.class);
                intent.putExtra("name", SelectAccountFragment.class.getName());
                startActivityForResult(intent, 3009);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any RESULT_OK result fills the fields. Setting
        // bankId's text also runs MyWatcher, so the returned card number is regrouped.
        if (resultCode == RESULT_OK) {
            payeeName.setText(data.getStringExtra("data"));
            bankId.setText(data.getStringExtra("data2"));
            // Moves spinner1 to the returned bank name's position in adapter, which in turn
            // updates bankName through SpinnerSelectedListener.
            spinner1.setSelection(adapter.getPosition(data.getStringExtra("data3")));
        }
    }

    /**
     * Starts this screen from any Context with an empty Intent; it needs no extras.
     */
    public static  void startPage(Context context){
        Intent intent = new Intent(context, ExtractDepositActivity.class);
        context.startActivity(intent);
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Concatenating with "" turns the CharSequence item into the String that is sent as
            // the bank name.
            bankName = "" + adapter.getItem(arg2);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }
    //银行卡号每四位插入一个空格
    class MyWatcher implements TextWatcher {

        /**
         * beforeTextLength and onTextLength are the text lengths before and after an edit;
         * comparing them decides whether to reformat.
         */
        int beforeTextLength = 0;
        int onTextLength = 0;
        /**
         * Set in onTextChanged when a reformat is due, and cleared once it is done or skipped; the
         * nested callbacks from setText see it set and clear it without reformatting.
         */
        boolean isChanged = false;
        int location = 0;//记录光标的位置
        private char[] tempChar;
        /**
         * Receives the new text in onTextChanged and is edited in place in afterTextChanged;
         * beforeTextChanged empties it first so that each edit starts fresh.
         */
        private StringBuffer buffer = new StringBuffer();
        /**
         * Number of spaces before the edit, compared with the count after regrouping to shift the
         * cursor.
         */
        int konggeNumberB = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Clears the buffer and counts the existing spaces so afterTextChanged can tell how
            // many separators the regrouping adds.
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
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
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // Skips edits that keep the length the same, results of three characters or fewer (no
            // group boundary yet), and the nested call caused by setText. In that nested case it
            // clears the flag so the nested afterTextChanged does nothing.
            if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                isChanged = false;
                return;
            }
            isChanged = true;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                // The cursor position is read before setText moves it, so it can be restored
                // afterwards.
                location = bankId.getSelectionEnd();
                int index = 0;
                // Removes all spaces first; the index only advances when nothing is deleted, so
                // runs of spaces are fully removed.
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
                    // Inserting into the growing buffer means these indexes fall after every four
                    // digits. For "123456789", a space goes in at 4 to give "1234 56789", then at
                    // 9 to give "1234 5678 9". At most four spaces are added, so digits beyond the
                    // twentieth stay ungrouped.
                    if ((index == 4 || index == 9 || index == 14 || index == 19)) {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // The cursor shifts right only when spaces were added. For example, typing a fifth
                // digit into "1234" adds one space and moves the cursor from 5 to 6; when spaces
                // decrease, the position is left as it was.
                if (konggeNumberC > konggeNumberB) {
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // The position is clamped to [0, length] because Selection.setSelection needs an
                // offset inside the new text.
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                // This setText fires the watcher again while isChanged is still true, which is
                // what stops the nested pass from reformatting.
                bankId.setText(str);
                Editable etable = bankId.getText();
                Selection.setSelection(etable, location);
                // Cleared here as well, so the next real user edit can trigger reformatting.
                isChanged = false;
            }
        }

    }
}
