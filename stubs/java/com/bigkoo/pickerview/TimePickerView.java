// Stands in for Android-PickerView 2.x (com.bigkoo.pickerview.TimePickerView): a dialog with
// year, month, day, hour and minute wheels (NumberPickers built in code) and 取消 / 确定 buttons.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends Dialog {

    /** Wheels shown; the app uses ALL (year, month, day, hour, minute). */
    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private OnTimeSelectListener mListener;

    /**
     * The type argument is ignored and all five wheels are always shown. In Android-PickerView, by
     * contrast, the Type picks which wheels appear, such as only year, month and day, or only
     * hours and minutes.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
        mYear = wheel(START_YEAR, END_YEAR);
        mMonth = wheel(1, 12);
        mDay = wheel(1, 31);
        mHour = wheel(0, 23);
        mMinute = wheel(0, 59);
        NumberPicker.OnValueChangeListener _yearOrMonthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mYear.setOnValueChangedListener(_yearOrMonthChange);
        mMonth.setOnValueChangedListener(_yearOrMonthChange);

        Button _cancel = new Button(context);
        _cancel.setText("取消");
        _cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button _submit = new Button(context);
        _submit.setText("确定");
        _submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });
        LinearLayout _bar = new LinearLayout(context);
        _bar.addView(_cancel);
        _bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        _bar.addView(_submit);
        LinearLayout _wheels = new LinearLayout(context);
        _wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        for (NumberPicker _p : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) {
            _wheels.addView(_p);
        }
        LinearLayout _root = new LinearLayout(context);
        _root.setOrientation(LinearLayout.VERTICAL);
        _root.addView(_bar);
        _root.addView(_wheels);
        setContentView(_root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        setTime(null);
    }

    /** Shows this time on the wheels (seconds dropped); null means now. */
    public void setTime(Date prmDate) {
        Calendar _c = Calendar.getInstance();
        if (prmDate != null) {
            _c.setTime(prmDate);
        }
        mYear.setValue(_c.get(Calendar.YEAR));
        mMonth.setValue(_c.get(Calendar.MONTH) + 1);
        updateDays();
        mDay.setValue(_c.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(_c.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(_c.get(Calendar.MINUTE));
    }

    /** true lets the wheels wrap around. */
    public void setCyclic(boolean prmCyclic) {
        for (NumberPicker _p : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) {
            _p.setWrapSelectorWheel(prmCyclic);
        }
    }

    /** Called with the chosen time when 确定 is pressed. */
    public void setOnTimeSelectListener(OnTimeSelectListener prmListener) {
        mListener = prmListener;
    }

    private Date getTime() {
        Calendar _c = Calendar.getInstance();
        _c.clear();
        _c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(), mHour.getValue(),
                mMinute.getValue());
        return _c.getTime();
    }

    private NumberPicker wheel(int prmMin, int prmMax) {
        NumberPicker _p = new NumberPicker(getContext());
        _p.setMinValue(prmMin);
        _p.setMaxValue(prmMax);
        _p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return _p;
    }

    /** Limits the day wheel to the length of the chosen month. */
    private void updateDays() {
        Calendar _c = Calendar.getInstance();
        _c.clear();
        _c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(_c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
