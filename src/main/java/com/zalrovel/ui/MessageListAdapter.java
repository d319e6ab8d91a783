/*
 * Shows the message list with one extra footer row labelled "更多" after the last message. Each
 * message row shows its id, the sender's real name looked up in the contacts list, and its time.
 * addItems appends to the same list that was passed to the constructor and redraws the view.
 */
package com.zalrovel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.zalrovel.model.Agent;
import com.zalrovel.model.Message2;

/**
 * 适配器用于显示消息列表
 */
class MessageListAdapter extends BaseAdapter {
    List<Message2> items;

    ArrayList contacts;

    Context context;

    /**
     * A single holder is shared by all rows; getView overwrites its fields on every call, so it is
     * only valid during that call.
     */
    private MessageViewHolder viewHolder;

    public MessageListAdapter(final Context context, final List items, final ArrayList contacts) {
        viewHolder = new MessageViewHolder();
        this.items = items;
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * 添加项目列表到已有列表
     * @param list
     */
    public void addItems(final List list) {
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is always one more than the number of messages; with 3 messages it is 4, and
        // position 3 is the footer.
        return items.size() + 1;
    }

    @Override
    public Object getItem(final int position) {
        // The footer position has no backing message, so it returns null.
        return (position == (this.getCount() - 1)) ? null : items.get(
                position);
    }

    @Override
    public long getItemId(final int position) {
        // The footer and any out-of-range position get id -1; the other positions get the message
        // id.
        return ((position >= 0) && (position < (this.getCount() - 1))) ?
                items.get(position).getMessageId()
                                                                       : -1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // 最后一条记录，单独处理
        if (position == (this.getCount() - 1)) {
            convertView = LayoutInflater.from(context)
                                        .inflate(R.layout.moreitemsview, null);

            final TextView tvName = (TextView) convertView.findViewById(
                    R.id.tvItemContent);
            tvName.setText("更多");
            tvName.setHeight(60);
        } else {
            // A recycled view is reused only if it contains the msglid view, which the footer
            // layout lacks; a footer view is never reused as a message row.
            if ((convertView == null) ||
                    (convertView.findViewById(R.id.msglid) == null)) {
                convertView = LayoutInflater.from(context)
                                            .inflate(R.layout.msgitemview,
                            null);
            }

            viewHolder.idView = (TextView) convertView.findViewById(
                    R.id.msglid);
            viewHolder.receiverView = (TextView) convertView.findViewById(
                    R.id.receivertx);
            viewHolder.timeView = (TextView) convertView.findViewById(
                    R.id.msgstimetx);

            Agent agent;
            // The receiver text is cleared first because recycled rows may still show a previous
            // name; a sender with no matching contact stays blank.
            viewHolder.receiverView.setText("");

            // This is a linear scan of the contacts, and the first agent whose id equals the
            // message sender supplies the name.
            for (int i = 0; i < contacts.size(); i++) {
                agent = (Agent) contacts.get(i);

                if (agent.getAgentId()
                         .intValue() == items.get(position)
                                                 .getSender()) {
                    viewHolder.receiverView.setText(
                        agent.getRealName());

                    break;
                }
            }

            // 设置每一项的值
            viewHolder.idView.setText(
                new StringBuilder(String.valueOf(
                        items.get(position).getMessageId())).toString());

            viewHolder.timeView.setText(items.get(position).getTime());
        }

        return convertView;
    }
}
