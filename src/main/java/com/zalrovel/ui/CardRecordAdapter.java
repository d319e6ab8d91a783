/*
 * List adapter over card records that always adds one "more" row after the records. getCount,
 * getItem and getItemId all treat the last position as that row. getView inflates a separate
 * layout for it. appendItems adds a newly loaded page to the same list and refreshes the view.
 * Type names come from the static CardsRecordList.cardTypes list.
 */
package com.zalrovel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovel.model.CardRecord;
import com.zalrovel.model.SaleItem;

import java.util.List;

class CardRecordAdapter extends BaseAdapter {
     List items;
     Context context;
     /**
      * A single holder is shared by all rows and refilled on each getView call, so at any time it
      * only refers to the row being bound.
      */
     private CardRecordViewHolder viewHolder = new CardRecordViewHolder();
    
    public CardRecordAdapter(Context context, List records) {
        this.items = records;
        this.context = context;
    }
    public void appendItems(List records) {
        // The list given to the constructor is extended in place, so it must be non-null and
        // mutable.
        this.items.addAll(records);
        this.notifyDataSetChanged();
    }
    /**
     * With 3 records the count is 4 and position 3 is the "more" row. A null list gives a count of
     * 0, so not even the "more" row appears.
     */
    @Override
    public int getCount() {
        //末尾多一项“更多”
        return items != null ? items.size()+1 : 0;
    }

    @Override
    public Object getItem(int position) {
        //尾部“更多”应该返回空
        return ( position == getCount()-1 ? null : items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Record rows return their card id; the "more" row and any position out of range return
        // -1.
        return ( position >= 0 && position < getCount() - 1 ? ((CardRecord)items.get(position)).getCardId()  : -1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //最后一项显示“更多”
        if(position == getCount()-1){

            // The "more" row is inflated fresh every time and never reuses convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.moreitemsview,null);
            TextView tvItemContent = (TextView)convertView.findViewById(R.id.tvItemContent);
       		tvItemContent.setText("更多");
       		tvItemContent.setHeight(60);
        }else{
            //复用的视图不是记录项时重新加载布局
            if (convertView == null
                    || convertView.findViewById(R.id.cdid1) == null) {
               // A recycled "more" row has no cdid1 view, and that is how it is told apart from a
               // record row.
               convertView = LayoutInflater.from(context).inflate(R.layout.itemviewcd,null);
            }
            viewHolder.cardIdView = (TextView)convertView.findViewById(R.id.cdid1);
            viewHolder.cardNoView = (TextView)convertView.findViewById(R.id.cdid);
            viewHolder.kindView = (TextView)convertView.findViewById(R.id.cdkind);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.cdtime1);
            viewHolder.cardIdView.setText(new StringBuilder().append(((CardRecord)items.get(position)).getCardId()).toString());
            viewHolder.cardNoView.setText(((CardRecord)items.get(position)).getCardSn());

            // The kind text is cleared first, so a recycled row never keeps the previous record's
            // type when no name matches or cardTypes is null.
            viewHolder.kindView.setText("");
            if(CardsRecordList.cardTypes != null){
                for(int i = 0;i<CardsRecordList.cardTypes.size();i++){
                    if(((SaleItem)CardsRecordList.cardTypes.get(i)).getItemId() == ((CardRecord)items.get(position)).getCardType()){
                        viewHolder.kindView.setText(((SaleItem)CardsRecordList.cardTypes.get(i)).getName());
                        break;
                    }
                }
            }

            viewHolder.timeView.setText(((CardRecord)items.get(position)).getTimeUse());
        }
        return convertView;
    }
}
