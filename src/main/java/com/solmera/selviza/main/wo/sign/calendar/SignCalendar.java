/*
 * Builds a month grid of day cells inside this layout and marks each day whose sign entry has
 * state "1" with white text on a highlighted background. Construction inflates the card and picks
 * up its seven weekday labels. setTime then labels the columns Sunday to Saturday in English. On
 * its first call it also sizes the grid for the month, collects the day cells in row order and
 * attaches the card; every call ends by filling the cells through updateDays. setSignDates only
 * stores the list, so it must come before setTime for the marks to show. The month length and the
 * weekday of the first are computed once and shared by addExtraWeekRow and updateDays.
 */
package com.solmera.selviza.main.wo.sign.calendar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ksyun.ks3.util.DateUtil;
import com.solmera.selviza.main.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 签到日历
 *
 */
public class SignCalendar extends RelativeLayout {
    /**
     * Kept from init so setTime can pass it to updateDays for the color lookup; stays null in the
     * layout editor preview.
     */
    private Context context;

    /**
     * Header labels for the seven weekday columns, filled left to right by setTime starting with
     * Sunday.
     */
    private TextView weekdayLabel1;
    private TextView weekdayLabel2;
    private TextView weekdayLabel3;
    private TextView weekdayLabel4;
    private TextView weekdayLabel5;
    private TextView weekdayLabel6;
    private TextView weekdayLabel7;
    /**
     * Container whose odd-indexed children are taken as week rows of day cells; setTime ignores
     * the other children.
     */
    private LinearLayout cardGrid;

    /**
     * Length of the displayed month, set by addExtraWeekRow and used by updateDays to find the
     * last numbered cell.
     */
    private int daysInMonth;
    /**
     * Calendar weekday of the month's first day, 1 for Sunday to 7 for Saturday, which is also the
     * one-based column where day 1 is drawn.
     */
    private int firstDayOfWeek;
    private int cardItemLayoutId = R.layout.signcalendar_card_item;

    /**
     * Set only by the first setTime call, so later calls keep this month; addExtraWeekRow moves it
     * to day 1.
     */
    private Calendar monthCalendar;
    private LayoutInflater inflater;
    /**
     * Inflated without a parent and attached to this layout once; whether its parent is this
     * layout tells setTime a first call from a later one.
     */
    private View cardView;
    /**
     * Every day cell of every collected week row in reading order, row by row with Sunday first,
     * so a list index is the cell position counted from the top-left.
     */
    private ArrayList<TextView> dayViews = new ArrayList<TextView>();
    /**
     * May be null, in which case each day in the month just shows its number; otherwise entry k is
     * read for day k + 1.
     */
    private List<SignDate> signDates;

    /**
     * @param signDates 用户签到日期
     */
    public void setSignDates(List<SignDate> signDates) {
        // Only stored; the cells change at the next setTime call, which hands this list to
        // updateDays.
        this.signDates = signDates;
    }

    /**
     * All three constructors go through init, so the card is built the same way from XML or from
     * code.
     */
    public SignCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignCalendar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor preview no inflater is fetched and no card is built, so the view
        // draws empty there.
        if (!isInEditMode()) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            initViews();
        }
    }

    /**
     * 初始化view
     */
    public void initViews() {
        // Inflated with no parent; setTime attaches it later, and the parent check there depends
        // on that.
        cardView = inflater.inflate(R.layout.jz_signcalendar_card_view, null,
                false);
        cardGrid = cardView.findViewById(R.id.cardGrid);
        weekdayLabel1 = cardView.findViewById(R.id.cardDay1);
        weekdayLabel2 = cardView.findViewById(R.id.cardDay2);
        weekdayLabel3 = cardView.findViewById(R.id.cardDay3);
        weekdayLabel4 = cardView.findViewById(R.id.cardDay4);
        weekdayLabel5 = cardView.findViewById(R.id.cardDay5);
        weekdayLabel6 = cardView.findViewById(R.id.cardDay6);
        weekdayLabel7 = cardView.findViewById(R.id.cardDay7);
    }

    /**
     * @param time 日期字符串
     */
    public void setTime(String time) {
        // Only the first time string fixes the month; the row count and day numbering keep using
        // it.
        if (monthCalendar == null) {
            monthCalendar = DateUtil.b(time);
        }

        // A separate Calendar from DateUtil.b(time) drives the headers, so stepping it across the
        // week leaves monthCalendar untouched.
        Calendar tempCalendar = DateUtil.b(time);
        // Moves to the Sunday of the same week; each later add of one day steps to the next
        // column, giving Sun, Mon, up to Sat across the seven labels.
        tempCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // substring(0, 3) keeps the first three letters of the short English name, for example
        // "Sun".
        weekdayLabel1.setText(tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.ENGLISH).substring(0, 3));
        tempCalendar.add(Calendar.DAY_OF_WEEK, 1);
        weekdayLabel2.setText(tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.ENGLISH).substring(0, 3));
        tempCalendar.add(Calendar.DAY_OF_WEEK, 1);
        weekdayLabel3.setText(tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.ENGLISH).substring(0, 3));
        tempCalendar.add(Calendar.DAY_OF_WEEK, 1);
        weekdayLabel4.setText(tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.ENGLISH).substring(0, 3));
        tempCalendar.add(Calendar.DAY_OF_WEEK, 1);
        weekdayLabel5.setText(tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.ENGLISH).substring(0, 3));
        tempCalendar.add(Calendar.DAY_OF_WEEK, 1);
        weekdayLabel6.setText(tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.ENGLISH).substring(0, 3));
        tempCalendar.add(Calendar.DAY_OF_WEEK, 1);
        weekdayLabel7.setText(tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.ENGLISH).substring(0, 3));

        // A later call refills the cells that the first call built and added.
        if (cardView.getParent() == this) {
            updateDays(context, signDates);
            return;
        }

        // Runs before the scan below so a sixth row it appends is already among cardGrid's
        // children; it also sets daysInMonth and firstDayOfWeek, which updateDays needs.
        addExtraWeekRow();

        // Starts at 1 and steps by 2, so only odd-indexed children are read as rows and each of
        // their children is cast to TextView; the collected order fixes the index math in
        // updateDays.
        for (int i = 1; i < cardGrid.getChildCount(); i += 2) {
            LinearLayout rowView = (LinearLayout) cardGrid.getChildAt(i);
            for (int j = 0; j < rowView.getChildCount(); j++) {
                TextView dayView = (TextView) rowView.getChildAt(j);
                dayViews.add(dayView);
            }
        }

        // After this the card's parent is this layout, so later setTime calls return early and do
        // not collect the cells twice.
        addView(cardView);

        updateDays(context, signDates);
    }

    /**
     * 更新日历
     *
     * @param signDates 签到日期
     */
    private void updateDays(Context context, List<SignDate> signDates) {
        // Maps list index i to day j = i - firstDayOfWeek + 2. For a month starting on Wednesday
        // (firstDayOfWeek 4), i = 3 gives day 1 and cells 0 to 2 stay blank.
        for (int i = 0; i < dayViews.size(); i++) {
            final int j = i - firstDayOfWeek + 2;
            // Cells before firstDayOfWeek - 1 or after the last day are blanked. With 30 days from
            // Wednesday the last day sits at i = 4 + 30 - 2 = 32, so i = 33 onward is cleared.
            if (i < firstDayOfWeek - 1 || i > firstDayOfWeek + daysInMonth - 2) {
                dayViews.get(i).setText("");
            } else {
                if (signDates != null) {
                    // Day j reads entry j - 1, so the list needs at least daysInMonth entries; in
                    // this branch only a state equal to the string "1" gets white text and the
                    // highlight background.
                    if (TextUtils.equals("1", signDates.get(j - 1).getSignState())) {
                        dayViews.get(i).setText(String.valueOf(j));
                        dayViews.get(i).setTextColor(
                                ContextCompat.getColor(context,
                                        R.color.white));
                        dayViews.get(i).setBackgroundResource(
                                R.drawable.jz_signcalendar_bg_f0);
                    } else {
                        dayViews.get(i).setText(String.valueOf(j));
                    }
                } else {
                    dayViews.get(i).setText(String.valueOf(j));
                }
            }
        }
    }

    /**
     * 当本月需要六行显示时添加一行
     */
    private void addExtraWeekRow() {
        // Reads the month length before moving to day 1; both values feed the row check here and
        // the cell mapping in updateDays.
        daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOfWeek = monthCalendar.get(Calendar.DAY_OF_WEEK);
        // A 30-day month needs a sixth row only when it starts on Saturday. The 29 days after the
        // first fill four weeks plus one day; a shorter month fits in five rows.
        if (daysInMonth == 30) {
            if (firstDayOfWeek == Calendar.SATURDAY) {
                // Appended at the end of cardGrid, so it becomes the last row.
                View weekRowView = inflater.inflate(
                        R.layout.jz_signcalendar_card_row, null, false);
                cardGrid.addView(weekRowView);
            }
        } else if (daysInMonth == 31) {
            // Thirty-one days need a sixth row when the first falls on Friday or Saturday: from
            // Friday the month spans 5 + 31 = 36 cells, one past five rows of seven, while from
            // Thursday 4 + 31 = 35 just fits.
            if (firstDayOfWeek > Calendar.THURSDAY) {
                View weekRowView = inflater.inflate(
                        R.layout.jz_signcalendar_card_row, null, false);
                cardGrid.addView(weekRowView);
            }
        }
    }
}
