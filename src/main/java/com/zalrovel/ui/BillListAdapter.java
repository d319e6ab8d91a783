/*
 * Adapts a list of balance records for a ListView and adds one footer row after the records that
 * shows a load-more label. Callers add pages through appendItems, which also refreshes the list.
 * getView inflates the footer layout for the last position and a bill row for every other
 * position, filling four text views from the record.
 */
package com.zalrovel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class BillListAdapter extends BaseAdapter {

	/**
	 * Shared with the caller and grown in place by appendItems, so it must be a mutable List.
	 */
	List items;
	Context context;
	
	/**
	 * One holder is reused for every row; it only carries view references during a single getView
	 * call.
	 */
	private QueryResultViews holder = new QueryResultViews();

    public BillListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }
    
    public void appendItems(List newItems) {
    	this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // One more than the record count, for the footer row; e.g. 10 records give 11 rows. A null
        // list gives no rows, not even the footer.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
    	if (position == 0 || position == getCount() -1)
        return null;
    	else 
    		return items.get(position);
    }

    @Override
    public long getItemId(int position) {
    	// The footer and any negative position have no record and report -1.
    	if(position < 0 || position >= (getCount() - 1))
    		return -1;
        return ((com.zalrovel.model.BalanceRecord) items.get(position)).getRecordId();
    }
    
   //带更多按钮的model
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (position == getCount() - 1) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.moreitemsview, null);
            TextView text = (TextView) view.findViewById(R.id.tvItemContent);
            text.setHeight(60);
            text.setText("更多");
        } else {
        	
        	// A recycled footer view has no paytime view, so it is replaced by a freshly inflated
        	// bill row.
        	if (view == null || view.findViewById(R.id.paytime) == null)
        	    view = LayoutInflater.from(context).inflate(R.layout.itemviewbill,
                    null);   
        	
                holder.yesterdayDownText = (TextView) view.findViewById(R.id.billycashyue);
                holder.timeText = (TextView)view.findViewById(R.id.billtime1);
               	holder.yesterdayCashText = (TextView)view.findViewById(R.id.billycash);
                holder.principalCashText = (TextView)view.findViewById(R.id.billpcash);
     
	        holder.yesterdayDownText.setText(((com.zalrovel.model.BalanceRecord)items.get(position)).getYesterdayDown() + "");
	        holder.timeText.setText(((com.zalrovel.model.BalanceRecord)items.get(position)).getTime() + "");
        	holder.yesterdayCashText.setText(((com.zalrovel.model.BalanceRecord)items.get(position)).getYesterdayCash() + "");
        	holder.principalCashText.setText(((com.zalrovel.model.BalanceRecord)items.get(position)).getPrincipalCash() + "");
        }
        return view;
    }
}
