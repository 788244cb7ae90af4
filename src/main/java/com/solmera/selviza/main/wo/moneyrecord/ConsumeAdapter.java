/*
 * Binds ActionRecord items to rows of the wo_consume_item layout, with a formatted time on the
 * left and a signed result on the right. OnCreateViewHolder builds a ConsumeHolder for each row,
 * and setData refills its two text views whenever a record is shown.
 */
package com.solmera.selviza.main.wo.moneyrecord;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.utils.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.R;

import io.swagger.client.model.ActionRecord;

import java.util.List;

class ConsumeAdapter extends RecyclerArrayAdapter<ActionRecord> {
    public ConsumeAdapter(Context context, List<ActionRecord> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsumeHolder(parent, R.layout.wo_consume_item);
    }

    class ConsumeHolder extends BaseViewHolder<ActionRecord> {
        private TextView leftView;
        private TextView rightView;

        public ConsumeHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
            leftView = $(R.id.wo_consume_tv_left);
            rightView = $(R.id.wo_consume_tv_right);
        }

        @Override
        public void setData(ActionRecord data) {
            super.setData(data);
            try {
                // getTime holds seconds as a string, so it is scaled to milliseconds: "1500000000"
                // becomes 1500000000000. A non-numeric value falls into the catch and is shown as
                // it is.
                leftView.setText(TimeUtils.formatDate(Long.valueOf(data.getTime()) * 1000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                leftView.setText(data.getTime());
            }

            // An amount of exactly 0 gives a "-" prefix and any other amount gives "+", so amount
            // 0 with result 12 shows "-12".
            rightView.setText((data.getAmount().doubleValue() == 0 ? "-" : "+") + String.valueOf(data.getResult()));
        }
    }
}
