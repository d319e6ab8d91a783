/*
 * Reacts to a spinner pick by finding products whose getProvName equals the text before the first
 * '-' of the chosen entry. For each match it stores the entry as the next button's tag and as
 * itemName. It also shows the face value in balanceText, with the province id as its tag, and
 * opens the data-plan confirmation dialog.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Toast;

class ProductSelectListener implements OnItemSelectedListener {
	final PayTelConfirmActivity activity;
	
	public ProductSelectListener(PayTelConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		for(int i=0; i<activity.productList.size(); i++){
			if(activity.productList.get(i).getProvName().equals(activity.spinnerAdapter.getItem(position).split("-")[0])){
				activity.nextButton.setTag(activity.spinnerAdapter.getItem(position));
				activity.itemName = activity.nextButton.getTag()+"";
				activity.balanceText.setText(activity.productList.get(i).getFaceValue()+"");
				activity.balanceText.setTag(activity.productList.get(i).getProvId()+"");
				// 显示确认界面
				activity.showDataPlanConfirmDialog();
			}
		}
		// The spinner is kept visible whether or not an item matched.
		parent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Toast.makeText(activity.getApplicationContext(), "您未选择合适的项目！", Toast.LENGTH_LONG).show();
		parent.setVisibility(View.VISIBLE);
	}
	
}
