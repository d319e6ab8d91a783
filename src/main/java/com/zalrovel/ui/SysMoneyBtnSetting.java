/*
 * Edits six stored values for amount buttons. onCreate loads them through
 * MoneyButtonPrefs.loadButtons, writes entries 0 to 5 into six EditTexts in order, and places the
 * caret at the end of the first input. The confirm and back buttons share one
 * MoneyButtonSettingClickListener, which receives this activity and so can reach its inputs, the
 * pendingValue fields and the store.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalrovel.storage.MoneyButtonPrefs;

public class SysMoneyBtnSetting extends Activity {
	Context context;
	EditText amountInput1;
	EditText amountInput2;
	EditText amountInput3;
	EditText amountInput4;
	EditText amountInput5;
	EditText amountInput6;
	Button confirmButton;
	Button backButton;
	
	/**
	 * Never assigned in this class; onCreate leaves them null, so only code given this activity
	 * can fill them.
	 */
	String pendingValue1;
	String pendingValue2;
	String pendingValue3;
	String pendingValue4;
	String pendingValue5;
	String pendingValue6;
	
	MoneyButtonPrefs store = new MoneyButtonPrefs();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_amount_btn);
        context = this;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        amountInput1 = (EditText)findViewById(R.id.mabt1);
        amountInput2 = (EditText)findViewById(R.id.mabt2);
        amountInput3 = (EditText)findViewById(R.id.mabt3);
        amountInput4 = (EditText)findViewById(R.id.mabt4);
        amountInput5 = (EditText)findViewById(R.id.mabt5);
        amountInput6 = (EditText)findViewById(R.id.mabt6);
        
        // The returned array must hold at least six entries, since indexes 0 through 5 are read
        // without a length check.
        String[] values = store.loadButtons(context);
        
        amountInput1.setText(values[0]);
        amountInput2.setText(values[1]);
        amountInput3.setText(values[2]);
        amountInput4.setText(values[3]);
        amountInput5.setText(values[4]);
        amountInput6.setText(values[5]);
        
        Editable editable = amountInput1.getText();
        // Moves the caret to the end of the first value so typing there appends to it instead of
        // inserting at the start.
        Selection.setSelection(editable, editable.length());
        
        confirmButton = (Button)findViewById(R.id.moneyamtbtn);
        backButton = (Button)findViewById(R.id.mabback);
        
        MoneyButtonSettingClickListener clickListener = new MoneyButtonSettingClickListener(this);
        
        confirmButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }
}
