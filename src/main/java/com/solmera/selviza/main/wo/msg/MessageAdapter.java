/*
 * Renders each Message as a wo_message_item row, with the sender as the title and the message
 * content in a second view. OnCreateViewHolder makes one MessageHolder per row, and setData
 * refills its two text views whenever a message is bound.
 */
package com.solmera.selviza.main.wo.msg;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.R;

import io.swagger.client.model.Message;

import java.util.List;

public class MessageAdapter extends RecyclerArrayAdapter<Message> {
    public MessageAdapter(Context context, List<Message> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(parent, R.layout.wo_message_item);
    }

    class MessageHolder extends BaseViewHolder<Message> {
        private TextView titleView;
        private TextView contentView;

        public MessageHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
            titleView = $(R.id.wo_msg_tv_title);
            contentView = $(R.id.wo_msg_tv_content);
        }

        /**
         * Both views are set on every bind, because a recycled holder still shows the text of the
         * message it showed before.
         */
        @Override
        public void setData(Message data) {
            super.setData(data);
            titleView.setText(data.getSender());
            contentView.setText(data.getContent());
        }
    }
}
