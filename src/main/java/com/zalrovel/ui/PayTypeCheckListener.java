package com.zalrovel.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class PayTypeCheckListener implements OnCheckedChangeListener {
	final PayTelConfirmActivity activity;
	
	PayTypeCheckListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override  
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Uses the group's checked id rather than the passed one. The choice is matched by label
		// text, and a label matching neither option changes nothing.
		int radioButtonId = radioGroup.getCheckedRadioButtonId();  
		//根据ID获取RadioButton的实例  
		RadioButton checkedButton = (RadioButton)activity.findViewById(radioButtonId);  
		if(checkedButton.getText().toString().equals(activity.phoneBillRadio.getText().toString())){
			activity.phoneBillLayout.setVisibility(View.VISIBLE);
			activity.dataPlanLayout.setVisibility(View.GONE);
		}else if(checkedButton.getText().toString().equals(activity.dataPlanRadio.getText().toString())){
			// The layouts are not switched here. ProductLoadTask ends by calling
			// refreshPackageSpinner.
			new ProductLoadTask(activity).execute();
		}
	}
	
}
