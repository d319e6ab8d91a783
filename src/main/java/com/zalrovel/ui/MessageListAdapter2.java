/*
 * List adapter that shows messages followed by one trailing "more" row. Each message row shows its
 * id, its time, and the real name of the contact whose agent id matches the message receiver; the
 * name is found by a linear scan of contacts. addItems appends a further page of messages and
 * refreshes the list.
 */
package com.zalrovel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovel.model.Agent;
import com.zalrovel.model.Message2;

import java.util.ArrayList;
import java.util.List;

class MessageListAdapter2 extends BaseAdapter {
	/** The list items. */
	List<Message2> items;
	
	/** The parent context. */
	Context context;
	
	/**
	 * A single holder is shared by all rows and refilled on every getView call; it is not attached
	 * to the row as a tag.
	 */
	private ViewHolder viewHolder = new ViewHolder();
	
	ArrayList contacts;

	/**
	 * Instantiates a new message list adapter.
	 *
	 * @param context the context
	 * @param items the items
	 * @param contacts the contacts
	 */
	public MessageListAdapter2(Context context, List items, ArrayList contacts) {
		this.items = items;
		this.context = context;
		this.contacts = contacts;
	}
	
	public void addItems(List objects){
	    this.items.addAll(objects);
	    notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// one extra row for the "more" item
		return items.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// The last position is the "more" row, so it has no item. With 3 messages getCount is 4,
		// and position 3 returns null.
		if(position==getCount()-1){
		    return null;
		}else{
		    return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
	    // The "more" row and out-of-range positions report -1.
	    if(position < 0 || position >= getCount()-1)
	        return -1L;
		return items.get(position).getMessageId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (position == getCount() - 1) {
            // The "more" row is always freshly inflated, and convertView is ignored.
            rowView = LayoutInflater.from(this.context).inflate(
                    R.layout.moreitemsview, null);
            TextView viewMore = (TextView) rowView
                    .findViewById(R.id.tvItemContent);
            viewMore.setText("更多");
            viewMore.setHeight(60);
        } else {
			// A recycled "more" row lacks msglid, so it is replaced by a new message row instead
			// of being reused.
			if (rowView == null || rowView.findViewById(R.id.msglid) == null) {
				rowView = LayoutInflater.from(this.context).inflate(R.layout.msgitemview, null);
			}
			
			viewHolder.idView = (TextView)rowView.findViewById(R.id.msglid);
			viewHolder.receiverView = (TextView)rowView.findViewById(R.id.receivertx);
			viewHolder.timeView = (TextView)rowView.findViewById(R.id.msgstimetx);
			
			// Cleared first, so a recycled row shows no stale name when no contact matches.
			viewHolder.receiverView.setText("");
			for(int i=0;i<contacts.size();i++){
			    if(((Agent)contacts.get(i)).getAgentId().intValue()==items.get(position).getReceiver()){
			        viewHolder.receiverView.setText(((Agent)contacts.get(i)).getRealName());
			        break;
			    }
			}
			
			viewHolder.idView.setText(""+items.get(position).getMessageId());
			viewHolder.timeView.setText(items.get(position).getTime());
			
		}
		
		return rowView;
	}

}
