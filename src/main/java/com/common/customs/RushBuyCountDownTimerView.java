/*
 * Shows a countdown of hours, minutes, seconds and hundredths in single-digit text fields inflated
 * from view_countdowntimer. The text of those fields is the running state. setTime writes it, and
 * a timer task posts a message every 10 ms whose handler calls onTick. onTick reads the fields
 * back, subtracts one hundredth and borrows upward digit by digit. Once every field has wrapped,
 * stopTimer cancels the timer, notifies the listener and resets the display to zero.
 */
package com.common.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

	/** 小时十位 */
	private int hourTens;
	/** 小时个位 */
	private int hourUnits;
	/** 分钟十位 */
	private int minuteTens;
	/** 分钟个位 */
	private int minuteUnits;
	/** 秒十位 */
	private int secondTens;
	/** 秒个位 */
	private int secondUnits;
	
	private Context context;
	
	/** 小时十位的TextView */
	private TextView hourTensView;
	/** 小时个位的TextView */
	private TextView hourUnitsView;
	/** 分钟十位的TextView */
	private TextView minuteTensView;
	/** 分钟个位的TextView */
	private TextView minuteUnitsView;
	/** 秒十位的TextView */
	private TextView secondTensView;
	/** 秒个位的TextView */
	private TextView secondUnitsView;
	/** 毫秒高位TextView */
	private TextView millisUnitsView;

	private TextView pointView1, pointView2, pointView3;

	/** 定时器 */
	private Timer timer;
	private final LinearLayout rootView;
	
	/**
	 * Each message moves the display down by one hundredth. It runs on the looper of the
	 * constructing thread. Ticks still queued when the timer is stopped are dropped.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (timer != null)
				onTick();
		}
	};

	private OnStopListener onStopListener;
	
	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_countdowntimer, this);
		hourTensView = view.findViewById(R.id.tv_hour_decade);
		hourUnitsView = view.findViewById(R.id.tv_hour_unit);
		minuteTensView = view.findViewById(R.id.tv_min_decade);
		minuteUnitsView = view.findViewById(R.id.tv_min_unit);
		secondTensView = view.findViewById(R.id.tv_sec_decade);
		secondUnitsView = view.findViewById(R.id.tv_sec_unit);
		millisUnitsView = view.findViewById(R.id.tv_ms_unit);

		pointView1 = view.findViewById(R.id.tv_point_1);
		pointView2 = view.findViewById(R.id.tv_point_2);
		pointView3 = view.findViewById(R.id.tv_point_3);
		rootView = view.findViewById(R.id.ll_rootView);

	}

	/**
	 * Takes a drawable resource id and applies it to the root and to every digit and point field.
	 * As an int overload it does not replace View.setBackground(Drawable).
	 */
	public void setBackground(int background) {
		rootView.setBackgroundResource(background);
		hourTensView.setBackgroundResource(background);
		hourUnitsView.setBackgroundResource(background);
		minuteTensView.setBackgroundResource(background);
		minuteUnitsView.setBackgroundResource(background);
		secondTensView.setBackgroundResource(background);
		secondUnitsView.setBackgroundResource(background);
		millisUnitsView.setBackgroundResource(background);

		pointView1.setBackgroundResource(background);
		pointView2.setBackgroundResource(background);
		pointView3.setBackgroundResource(background);
	}

	public void setTextColor(int color) {
		// color is a color resource id, resolved once to a value shared by all ten fields.
		int colorValue = getResources().getColor(color);
		hourTensView.setTextColor(colorValue);
		hourUnitsView.setTextColor(colorValue);
		minuteTensView.setTextColor(colorValue);
		minuteUnitsView.setTextColor(colorValue);
		secondTensView.setTextColor(colorValue);
		secondUnitsView.setTextColor(colorValue);
		millisUnitsView.setTextColor(colorValue);

		pointView1.setTextColor(colorValue);
		pointView2.setTextColor(colorValue);
		pointView3.setTextColor(colorValue);
	}

	/**
	 * Sizes are in scaled pixels and apply to digits and points alike.
	 */
	public void setTextSize(int textSize) {
		hourTensView.setTextSize(textSize);
		hourUnitsView.setTextSize(textSize);
		minuteTensView.setTextSize(textSize);
		minuteUnitsView.setTextSize(textSize);
		secondTensView.setTextSize(textSize);
		secondUnitsView.setTextSize(textSize);
		millisUnitsView.setTextSize(textSize);

		pointView1.setTextSize(textSize);
		pointView2.setTextSize(textSize);
		pointView3.setTextSize(textSize);
	}

	/**
	 * Hiding uses GONE, so the hour digits and pointView1 take no space, while ticks still count
	 * through the hidden hour digits.
	 */
	public void setHourVisible(boolean flag){
		if(flag){
			hourTensView.setVisibility(View.VISIBLE);
			hourUnitsView.setVisibility(View.VISIBLE);
			pointView1.setVisibility(View.VISIBLE);
		}else{
			hourTensView.setVisibility(View.GONE);
			hourUnitsView.setVisibility(View.GONE);
			pointView1.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A second call while running is ignored. The first message is sent at once and later ones
	 * every 10 ms, one hundredth each. The fields must already hold numbers, for example from
	 * setTime.
	 */
	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, 0, 10);
		}
	}

	/**
	 * onStop fires on every call, even with no timer running, and the display is then forced to
	 * all zeros.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (onStopListener != null) {
			onStopListener.onStop();
		}

		setTime(0, 0, 0, 0);
	}

	/**
	 * 设置时间
	 */
	public void setTime(int allHour, int allMin, int allSec, int centis) {
		// Hours are limited to 0..59 like minutes and seconds, matching the tens digit that wraps
		// to 5 on a borrow. Anything outside that range throws RuntimeException, and centis is not
		// checked.
		if (allHour >= 60 || allMin >= 60 || allSec >= 60 || allHour < 0 || allMin < 0 || allSec < 0)
			throw new RuntimeException("Time format is error, hour：" + allHour + ", min:" + allMin + ", sec:" + allSec);
		
		// 解析时间格式
		hourTens = allHour / 10;
		hourUnits = allHour - (hourTens * 10);
		minuteTens = allMin / 10;
		minuteUnits = allMin - (minuteTens * 10);
		secondTens = allSec / 10;
		secondUnits = allSec - (secondTens * 10);
		
		hourTensView.setText(hourTens + "");
		hourUnitsView.setText(hourUnits + "");
		minuteTensView.setText(minuteTens + "");
		minuteUnitsView.setText(minuteUnits + "");
		secondTensView.setText(secondTens + "");
		secondUnitsView.setText(secondUnits + "");
		// A non-zero centis is written without padding, so 5 shows "5" until the next tick
		// rewrites it as "04".
		if (centis == 0) {
			millisUnitsView.setText("00");
		} else {
			millisUnitsView.setText(centis + "");
		}
	}
	
	/**
	 * 时间戳递减变化
	 */
	private void onTick() {
		// Example from 00:01:00.00: the hundredths 00 wrap to 99 and borrow, the second units 0
		// wrap to 9 and borrow, the second tens 0 wrap to 5 and borrow, and the minute units 1
		// become 0 without a borrow, giving 00:00:59.99.
		boolean isDecrementInMillis = decrementCentis(millisUnitsView);
		if (!isDecrementInMillis)
			return;
		boolean isDecrementInSecondUnits = decrementUnitDigit(secondUnitsView);
		if (!isDecrementInSecondUnits)
			return;
		boolean isDecrementInSecondTens = decrementTensDigit(secondTensView);
		if (!isDecrementInSecondTens)
			return;
		boolean isDecrementMinuteUnits = decrementUnitDigit(minuteUnitsView);
		if (!isDecrementMinuteUnits)
			return;
		boolean isDecrementMinuteTens = decrementTensDigit(minuteTensView);
		if (!isDecrementMinuteTens)
			return;
		boolean isDecrementHourUnits = decrementUnitDigit(hourUnitsView);
		if (!isDecrementHourUnits)
			return;
		boolean isDecrementHourTens = decrementTensDigit(hourTensView);
		if (!isDecrementHourTens)
			return;
		// Reached only when every field wrapped, so the display read all zeros. stopTimer then
		// replaces the wrapped digits written on the way with zeros.
		stopTimer();
	}
	
	/**
	 * 减毫秒位
	 */
	private boolean decrementCentis(TextView digitView) {
		String centisStr = digitView.getText().toString();
		// Integer.valueOf throws NumberFormatException if the field text is not a whole number.
		int centis = Integer.valueOf(centisStr).intValue();
		boolean isDecrement = false;
		centis -= 1;
		if (centis < 0) {
			// true means a borrow: 00 became 99, and the next digit must drop by one.
			digitView.setText(99 + "");
			isDecrement = true;
		} else {
			if (centis < 10) {
				digitView.setText("0" + centis);
			} else {
				digitView.setText(centis + "");
			}
			isDecrement = false;
		}
		return isDecrement;
	}
	
	/**
	 * 减十位
	 */
	private boolean decrementTensDigit(TextView digitView) {
		String tensDigitStr = digitView.getText().toString();
		int tensDigit = Integer.valueOf(tensDigitStr).intValue();
		boolean isDecrement = false;
		tensDigit -= 1;
		if (tensDigit < 0) {
			// Tens digits wrap to 5, the top tens digit of 0..59, and the hour tens digit uses
			// this as well.
			digitView.setText(5 + "");
			isDecrement = true;
		} else {
			digitView.setText(tensDigit + "");
			isDecrement = false;
		}
		return isDecrement;
	}
	
	/**
	 * 减个位
	 */
	private boolean decrementUnitDigit(TextView digitView) {
		String unitDigitStr = digitView.getText().toString();
		int unitDigit = Integer.valueOf(unitDigitStr).intValue();
		boolean isDecrement = false;
		unitDigit -= 1;
		if (unitDigit < 0) {
			// A unit digit wraps from 0 to 9 and reports a borrow to the tens digit.
			digitView.setText(9 + "");
			isDecrement = true;
		} else {
			digitView.setText(unitDigit + "");
			isDecrement = false;
		}
		return isDecrement;
	}

	public void setOnstopListenr(OnStopListener listenr) {
		this.onStopListener = listenr;
	}

	public interface OnStopListener {
		void onStop();
	}
}
