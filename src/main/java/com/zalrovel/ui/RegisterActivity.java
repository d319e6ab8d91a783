/*
 * Collects a phone number, name and address, checks them, and sends a registration request in the
 * background. On success it shows the parsed server message and closes. Back closes the screen at
 * once, and reset hands the clearing of the fields to a separate task.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrovel.api.PayRequest;
import com.zalrovel.logic.Callback;
import com.zalrovel.util.ResponseParser;

public class RegisterActivity extends Activity implements View.OnClickListener, Callback {
	Context context;
	private Button backButton = null;
	private Button submitButton = null;
	private Button resetButton = null;
	EditText phoneEdit = null;// 手机
	EditText nameEdit = null;// 姓名
	EditText addressEdit = null;// 地址
	EditText unusedEdit = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		context = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		phoneEdit = (EditText) findViewById(R.id.regid);
		nameEdit = (EditText) findViewById(R.id.regname);
		addressEdit = (EditText) findViewById(R.id.regaddr);
				
		resetButton = (Button) findViewById(R.id.regreset);
		submitButton = (Button) findViewById(R.id.register);
		backButton = (Button) findViewById(R.id.registerreback);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		if (view == backButton) {

			finish();

		}else if (view == resetButton) {
			// 清空输入框
			new ClearRegisterFieldsTask(this).execute();
		}else if (view == submitButton) {
            
            // The checks run in order, and only the first failure shows a toast. The length checks
            // use the untrimmed text. For example, "13800" starts with 1 and is shorter than 11,
            // so it is rejected. "0123456789" starts with 0, has length 10 and passes. A number
            // starting with any other digit fails.
            if(phoneEdit.getText().toString().trim().equals("")) {
            	Toast.makeText(context, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
            }else if(phoneEdit.getText().toString().startsWith("0") && phoneEdit.getText().toString().length() < 10){
                Toast.makeText(getApplicationContext(), "请输入正确的电话号码！", Toast.LENGTH_LONG).show();
            }else if(phoneEdit.getText().toString().startsWith("1") && phoneEdit.getText().toString().length() < 11){
                Toast.makeText(getApplicationContext(), "请输入正确的电话号码！", Toast.LENGTH_LONG).show();
            }else if(!phoneEdit.getText().toString().startsWith("1") && !phoneEdit.getText().toString().startsWith("0") ){
                Toast.makeText(getApplicationContext(), "请输入正确的电话号码！", Toast.LENGTH_LONG).show();
            } else if(nameEdit.getText().toString().trim().equals("")) {
            	Toast.makeText(context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            }else if(addressEdit.getText().toString().trim().equals("")){
            	Toast.makeText(context, "地址不能为空！", Toast.LENGTH_SHORT).show();
            }else{
            	// The request runs off the UI thread; its reply is shown on it.
            	new AsyncTask<Object, Object, String>() {
            		protected String doInBackground(Object... params) {
            			PayRequest payRequest = new PayRequest();
            			// The trimmed phone number is passed as both the first and the last field
            			// value.
            			return payRequest.registerUser(context,
            					phoneEdit.getText().toString().trim(),
            					nameEdit.getText().toString().trim(),
            					addressEdit.getText().toString().trim(),
            					phoneEdit.getText().toString().trim());
            		}

            		protected void onPostExecute(String result) {
            			// The literal "fail" means no usable reply. A reply containing
            			// "Errorcode=0000" closes the screen after showing its message. Any other
            			// reply shows the parsed message and keeps the form open for another try.
            			if (!result.equals("fail")) {
            				if (result.contains("Errorcode=0000")) {
            					String message = new ResponseParser().parseMessage(result);
            					Toast.makeText(getApplicationContext(), message,
            							Toast.LENGTH_LONG).show();
            					finish();
            				} else {
            					Toast.makeText(getApplicationContext(),
            							new ResponseParser().parseMessage(result), Toast.LENGTH_LONG)
            							.show();
            				}
            			} else {
            				Toast.makeText(getApplicationContext(), "服务器连接失败!",
            						Toast.LENGTH_LONG).show();
            			}
            		}
            	}.execute();
            }
            
		}
	}
	@Override
	public void call(Object... args) {
		
	}
}
