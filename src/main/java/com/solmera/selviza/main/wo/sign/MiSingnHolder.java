/*
 * Renders a seven-day sign-in strip inside the activity's layout. It uses seven checkboxes, seven
 * connecting lines and seven date labels, held in index-aligned lists. Alongside these are the
 * sign button, a status text, a reward text and a total amount. initView gathers the views and
 * resets them to a neutral state. The activity then feeds in server strings through setSignedDays,
 * setTimeLabels, updateSignStatus and setReceivedAmount. getMibiReward maps a day number to a
 * reward: "2" on day 7 and "0.5" on other days.
 */
package com.solmera.selviza.main.wo.sign;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.base.BaseActivityView;
import com.common.view.util.TextViewUtil;
import com.solmera.selviza.main.R;

import java.util.ArrayList;
import java.util.List;

public class MiSingnHolder extends BaseActivityView {

    /**
     * Index i in each of the three lists stands for day i + 1 of the strip.
     */
    private List<CheckBox> checkBoxes;
    private List<View> lineViews;
    private List<TextView> timeViews;
    private ImageButton signButton;
    private TextView statusText, moneyText;

    public MiSingnHolder(Activity activity) {
        super(activity);
    }

    private TextView  totalText;

    @Override
    protected void initView() {
        // The lists are cleared before filling, so a repeat initView leaves exactly seven entries,
        // not fourteen.
        if (checkBoxes == null) {
            checkBoxes = new ArrayList<>();
        }
        checkBoxes.clear();

        if (timeViews == null) {
            timeViews = new ArrayList<>();
        }
        timeViews.clear();

        if (lineViews == null) {
            lineViews = new ArrayList<>();
        }
        lineViews.clear();

        checkBoxes.add((CheckBox) activity.findViewById(R.id.misign_cb1));
        checkBoxes.add((CheckBox) activity.findViewById(R.id.misign_cb2));
        checkBoxes.add((CheckBox) activity.findViewById(R.id.misign_cb3));
        checkBoxes.add((CheckBox) activity.findViewById(R.id.misign_cb4));
        checkBoxes.add((CheckBox) activity.findViewById(R.id.misign_cb5));
        checkBoxes.add((CheckBox) activity.findViewById(R.id.misign_cb6));
        checkBoxes.add((CheckBox) activity.findViewById(R.id.misign_cb7));

        timeViews.add((TextView) activity.findViewById(R.id.misign_time_tv1));
        timeViews.add((TextView) activity.findViewById(R.id.misign_time_tv2));
        timeViews.add((TextView) activity.findViewById(R.id.misign_time_tv3));
        timeViews.add((TextView) activity.findViewById(R.id.misign_time_tv4));
        timeViews.add((TextView) activity.findViewById(R.id.misign_time_tv5));
        timeViews.add((TextView) activity.findViewById(R.id.misign_time_tv6));
        timeViews.add((TextView) activity.findViewById(R.id.misign_time_tv7));

        lineViews.add(activity.findViewById(R.id.misign_line1));
        lineViews.add(activity.findViewById(R.id.misign_line2));
        lineViews.add(activity.findViewById(R.id.misign_line3));
        lineViews.add(activity.findViewById(R.id.misign_line4));
        lineViews.add(activity.findViewById(R.id.misign_line5));
        lineViews.add(activity.findViewById(R.id.misign_line6));
        lineViews.add(activity.findViewById(R.id.misign_line7));

        signButton = activity.findViewById(R.id.misign_sign_imgbtn);
        statusText = activity.findViewById(R.id.misign_sign_status_tv);
        moneyText = activity.findViewById(R.id.misign_sign_money_tv);

        totalText = activity.findViewById(R.id.misign_total_mibi);

        resetState();
    }

    /**
     * Starts from a total of "0" and no ticks, because an empty day string is ignored. The state
     * is shown as signed, with the button disabled, until server data arrives.
     */
    private void resetState() {

        setReceivedAmount("0");
        setSignedDays("");
        updateSignStatus("1", "0");
    }

    public ImageButton getSignButton() {
        return signButton;
    }

    public void setReceivedAmount(String mibiTotal) {
        if (TextUtils.isEmpty(mibiTotal)) {
            mibiTotal = "0.0";
        }
        // Keeps at most one digit after the point, so "12.345" becomes "12.3". An empty or null
        // value becomes "0.0".
        if (mibiTotal.contains(".")) {
            int cutIndex = mibiTotal.indexOf(".") + 2;
            mibiTotal = mibiTotal.substring(0, cutIndex);
        }
        TextViewUtil.setTextSafely(totalText,
                activity.getString(R.string.have_receive, mibiTotal));
    }

    public void setSignedDays(String days) {

        if (TextUtils.isEmpty(days)) {
            return;
        }
        // Ticks the first signedCount boxes and colours their lines; for example, "3" marks
        // indexes 0-2. Ticks are never cleared here, so a lower count leaves earlier ticks in
        // place.
        int signedCount = Integer.parseInt(days);
        if(signedCount==0){return;}

        for (int i = 0; i < signedCount; i++) {
            checkBoxes.get(i).setChecked(true);
            lineViews.get(i).setBackgroundColor(Color.parseColor("#f96a49"));
        }
    }

    public void setTimeLabels(List<String> timeArr) {

        // A null or empty list leaves the current labels unchanged. Otherwise label i gets entry
        // i.
        if (timeArr == null || timeArr.isEmpty()) {
            return;
        }

        for (int i = 0; i < timeArr.size(); i++) {
            timeViews.get(i).setText(timeArr.get(i));
        }
    }

    /**
     * Any state but "1" means not yet signed. The button is enabled and shows the reward for the
     * next day, so signedDays "6" gives day 7 and a reward of "2". Unparseable input leaves count
     * at 0 and a reward of "0.5".
     */
    public void updateSignStatus(String signedState, String signedDays) {
        if (signedState == null
                || !signedState.equals("1")) {

            signButton.setClickable(true);
            statusText.setText(activity.getString(R.string.sign_in));
            int count = 0;
            try {
                count = Integer.valueOf(signedDays);
                count++;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            moneyText.setVisibility(View.VISIBLE);
            moneyText.setText(activity.getString(R.string.receive_mi_coins, getMibiReward(String.valueOf(count))));
        } else {

            // In the signed state the button is disabled and the reward text is removed from the
            // layout.
            signButton.setClickable(false);
            statusText.setText(activity.getString(R.string.has_sign_in));
            moneyText.setVisibility(View.GONE);
        }
    }

    /**
     * An empty value gives "0", a trimmed "7" gives "2", and anything else, such as "3" or "8",
     * gives "0.5".
     */
    public String getMibiReward(String days) {
        if (TextUtils.isEmpty(days))
            return 0 + "";

        if (days.trim().equals("7")) {
            return 2 + "";
        }

        return 0.5 + "";
    }
}
