/*
 * Binds ActionRecord items to three-column wo_pay_item rows showing a formatted time, a signed
 * result and the action text. PayHolder finds its three columns by the wo_consume_tv_* view ids,
 * so the pay layout must define those ids.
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

public class PayAdapter  extends RecyclerArrayAdapter<ActionRecord> {
    public PayAdapter(Context context, List<ActionRecord> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayHolder(parent, R.layout.wo_pay_item);
    }

    class PayHolder extends BaseViewHolder<ActionRecord> {
        private TextView leftView;
        private TextView middleView;
        private TextView rightView;

        public PayHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
            leftView = $(R.id.wo_consume_tv_left);
            middleView = $(R.id.wo_consume_tv_middle);
            rightView = $(R.id.wo_consume_tv_right);
        }

        @Override
        public void setData(ActionRecord data) {
            super.setData(data);
            try {
                // Seconds become milliseconds here, so "1600000000" becomes 1600000000000. A
                // non-numeric time is shown raw through the catch.
                leftView.setText(TimeUtils.formatDate(Long.valueOf(data.getTime()) * 1000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                leftView.setText(data.getTime());
            }

            // An amount of exactly 0 gives "-" and any other amount gives "+", so amount 0 with
            // result 3 shows "-3".
            middleView.setText((data.getAmount().doubleValue() == 0 ? "-" : "+") + String.valueOf(data.getResult()));
            // The record's action text is shown unchanged in the third column.
            rightView.setText(data.getAction());
        }
    }
}
