/*
 * Shows payment records with one extra footer row labelled "更多" at the end. Each record row shows
 * the phone number or game account, the amount, the time, and a state name coloured by category.
 * The state name comes from a separate list of Status objects matched by status id. addItems
 * appends to the list that was passed to the constructor and redraws.
 */
package com.zalrovel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.zalrovel.model.Order;
import com.zalrovel.model.Status;

/**
 * 适配器用于显示支付记录列表
 */
class PayListAdapter extends BaseAdapter {
    List<Order> items;

    ArrayList statuses;

    Context context;

    /**
     * One holder is shared by all rows and refilled on every getView call.
     */
    private PayViewHolder viewHolder;

    public PayListAdapter(final Context context, final List items, final ArrayList statuses) {
        viewHolder = new PayViewHolder();
        this.items = items;
        this.context = context;
        this.statuses = statuses;
    }

    /**
     * 填充数据
     * @param list
     */
    public void addItems(final List list) {
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows with no footer; otherwise there is one extra row, so 5 orders
        // give 6 rows with the footer at position 5.
        return (items != null) ? (items.size() + 1) : 0;
    }

    @Override
    public Object getItem(final int position) {
        // The footer position returns null instead of an order.
        return (position == (this.getCount() - 1)) ? null : items.get(
                position);
    }

    @Override
    public long getItemId(final int position) {
        // The footer and out-of-range positions get id -1; record rows get the order id.
        return ((position >= 0) && (position < (this.getCount() - 1))) ?
                items.get(position).getId() : -1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // 最后一条记录，单独处理
        if (position == (this.getCount() - 1)) {
            convertView = LayoutInflater.from(context)
                                        .inflate(R.layout.moreitemsview,
                            null);

            final TextView tvName = (TextView) convertView.findViewById(
                    R.id.tvItemContent);
            tvName.setText("更多");
            tvName.setHeight(60);
        } else {
            // A recycled view is reused only if it has the paytime view, so a footer view is never
            // reused for a record row.
            if ((convertView == null) ||
                    (convertView.findViewById(R.id.paytime) == null)) {
                convertView = LayoutInflater.from(context)
                                            .inflate(R.layout.itemview,
                            null);
            }

            viewHolder.phoneView = (TextView) convertView.findViewById(
                    R.id.paytelnumb);

            viewHolder.moneyView = (TextView) convertView.findViewById(
                    R.id.paymoney);

            viewHolder.timeView = (TextView) convertView.findViewById(
                    R.id.paytime);

            viewHolder.stateView = (TextView) convertView.findViewById(
                    R.id.paystate);

            // The phone number takes precedence: an order with phone "" and a game account shows
            // the account, and an order with both empty shows a blank.
            if (!items.get(position).getPhone()
                                              .equals("")) {
                viewHolder.phoneView.setText(
                    new StringBuilder(String.valueOf(
                            items.get(position).getPhone())).toString());
            } else if (!items.get(position).getGameAccount()
                                                     .equals("")) {
                viewHolder.phoneView.setText(
                    new StringBuilder(String.valueOf(
                            items.get(
                                position).getGameAccount())).toString());
            } else {
                viewHolder.phoneView.setText("");
            }

            viewHolder.moneyView.setText(
                new StringBuilder(String.valueOf(
                        items.get(position).getCash())).toString());
            viewHolder.timeView.setText(
                items.get(position).getTime());

            Status status;
            // A status id missing from the list shows no state.
            viewHolder.stateView.setText("");
            // The text and colour are reset because recycled rows may still hold a previous state.
            viewHolder.stateView.setTextColor(Color.BLACK);

            // The first status whose record id equals the order's status id supplies the text, and
            // the loop then stops.
            for (int i = 0; i < statuses.size(); i++) {
                status = (Status) statuses.get(i);

                // In-progress names are green, success names are blue, cancel, failure, reversal
                // and freeze names are red, and any other matched name is black.
                if (status.getRecordId() == items.get(position)
                                                              .getStatuId()) {
                    viewHolder.stateView.setText(status.getStatus());

                    // 不同的状态显示不同的前景色
                    if (status.getStatus().equals("正在处理") ||
                            status.getStatus().equals("正在缴费") ||
                            status.getStatus().equals("正在返销")) {
                        viewHolder.stateView.setTextColor(
                            Color.GREEN);

                        break;
                    }

                    if (status.getStatus().equals("处理成功") ||
                            status.getStatus().equals("缴费成功") ||
                            status.getStatus().equals("返销成功")) {
                        viewHolder.stateView.setTextColor(
                            Color.BLUE);

                        break;
                    }

                    if (status.getStatus().equals("取消处理") ||
                            status.getStatus().equals("处理失败") ||
                            status.getStatus().equals("缴费失败") ||
                            status.getStatus().equals("返销失败") ||
                            status.getStatus().equals("缴费已返销") ||
                            status.getStatus().equals("冻结")) {
                        viewHolder.stateView.setTextColor(
                            Color.RED);

                        break;
                    }

                    viewHolder.stateView.setTextColor(Color.BLACK);

                    break;
                }
            }
        }

        return convertView;
    }
}
