/*
 * Bottom sheet with day, hour and ten-minute pickers for choosing a booking time. setBookTime
 * finds the earliest slot (now plus the configured minimum minutes, rounded up to ten minutes),
 * stores it as minimum positions and moves the pickers there. The selection listener keeps later
 * picks from going below those minimums. Confirm turns the three positions into epoch seconds on a
 * GMT+08:00 clock and passes them to the listener.
 */
package com.evrelia.acjt.psnger.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.entity.BookTime;
import com.evrelia.library.interFace.IPickView;
import com.evrelia.library.listener.SingleClickListener;
import com.evrelia.library.utils.DateUtils;
import com.evrelia.library.view.PickerView;
import com.evrelia.library.view.PopSheet;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 选择预定时间插件
 */
public class BookTimePopSheet extends PopSheet {

  /**
   * These are references to BookTime's lists, not copies. Confirm reads day index 1 as the next
   * day, the hour index as the hour of day, and the minute index times ten as the minute.
   */
  private List<IPickView> pickerDayList = BookTime.pickerDayList; // 可选择的天数
  private List<IPickView> pickerHourList = BookTime.pickerHourList; // 可选择的小时
  private List<IPickView> pickerMinuteList = BookTime.pickerMinuteList; // 可选择的分钟（每10分钟一档）

  /**
   * 最早可预定天数、小时，分钟
   */
  private int minPositionDay, minPositionHour, minPositionMinute;
  /**
   * 当前选中的位置
   */
  private int positionDay, positionHour, positionMinute;

  private PickerView pickerDay, pickerHour, pickerMinute;

  private OnButtonClickListener onButtonClickListener;

  public BookTimePopSheet(Activity activity, int gravity) {
    super(activity, gravity);
    setContentView(R.layout.sheet_choose_time);
    setCancelable(false);
    initSubviews();
  }

  public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
    this.onButtonClickListener = onButtonClickListener;
  }

  private void initSubviews() {
    TextView textViewBookTime = (TextView) findViewById(R.id.textViewBookTime);
    textViewBookTime.setText(String.format(activity.getString(R.string.label_min_book_time),
        AppContext.getInstance().getBookTime()));
    pickerDay = (PickerView) findViewById(R.id.pickerDay);
    pickerDay.setData(pickerDayList);
    // Start from each picker's own default selection.
    positionDay = pickerDay.getSelected();
    pickerDay.setOnSelectListener(onPickerViewSelectListener);
    pickerHour = (PickerView) findViewById(R.id.pickerHour);
    pickerHour.setData(pickerHourList);
    positionHour = pickerHour.getSelected();
    pickerHour.setOnSelectListener(onPickerViewSelectListener);
    pickerMinute = (PickerView) findViewById(R.id.pickerMinute);
    pickerMinute.setData(pickerMinuteList);
    positionMinute = pickerMinute.getSelected();
    pickerMinute.setOnSelectListener(onPickerViewSelectListener);
    findViewById(R.id.textViewCancel).setOnClickListener(new SingleClickListener() {
      @Override public void onSingleClick(View v) {
        if (onButtonClickListener != null) {
          onButtonClickListener.onCancel();
        }
      }
    });
    findViewById(R.id.textViewConfirm).setOnClickListener(new SingleClickListener() {
      @Override public void onSingleClick(View v) {
        if (onButtonClickListener != null) {
          // The fixed GMT+08:00 zone makes the positions mean that clock's time on any device. Any
          // day index other than 1 keeps the current date. Example: day 1, hour 9, minute 3 gives
          // tomorrow 09:30:00; leftover milliseconds are dropped by the division.
          Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
          if (positionDay == 1) {
            calendar.add(Calendar.DATE, 1);
          }
          calendar.set(Calendar.HOUR_OF_DAY, positionHour);
          calendar.set(Calendar.MINUTE, positionMinute * 10); // 分钟每10分钟
          calendar.set(Calendar.SECOND, 0);
          onButtonClickListener.onConfirm(calendar.getTimeInMillis() / 1000);
        }
      }
    });
  }

  /**
   * Day is never allowed below its minimum. Hour and minute minimums only apply while today (day
   * 0) is selected, the minute's only in the earliest hour. Switching to today pulls hour and
   * minute up to their minimums.
   */
  private PickerView.OnSelectedChangeListener onPickerViewSelectListener =
      new PickerView.OnSelectedChangeListener() {
        @Override public void onSelected(PickerView pickView, int position) {
          switch (pickView.getId()) {
            case R.id.pickerDay:
              if (position < minPositionDay) {
                pickerDay.setSelected(minPositionDay);
                positionDay = minPositionDay;
              } else {
                positionDay = position;
              }
              // Moving to today pulls the hour up to its minimum, and the minute too when the hour
              // is at its minimum.
              if (positionHour < minPositionHour && positionDay == 0) {
                pickerHour.setSelected(minPositionHour);
                positionHour = minPositionHour;
              }
              if (positionMinute < minPositionMinute && positionDay == 0 && positionHour == minPositionHour) {
                pickerMinute.setSelected(minPositionMinute);
                positionMinute = minPositionMinute;
              }
              break;
            case R.id.pickerHour:
              // The hour minimum only applies while today is selected; tomorrow allows any hour.
              if (position < minPositionHour && positionDay == 0) {
                pickerHour.setSelected(minPositionHour);
                positionHour = minPositionHour;
              } else {
                positionHour = position;
              }
              break;
            case R.id.pickerMinute:
              if (position < minPositionMinute && positionDay == 0 && positionHour == minPositionHour) {
                pickerMinute.setSelected(minPositionMinute);
                positionMinute = minPositionMinute;
              } else {
                positionMinute = position;
              }
              break;
          }
        }
      };

  /**
   * @param timestamp 预定时间戳（秒），为0时取当前时间
   */
  public void setBookTime(long timestamp) {
    // A timestamp of 0 means now, which always falls inside the lead window below.
    if (timestamp == 0) {
      timestamp = System.currentTimeMillis() / 1000;
    }
    long diffSeconds = timestamp - System.currentTimeMillis() / 1000;
    // When the requested time is already at least the minimum lead ahead, the method returns
    // early, leaving the minimums and pickers as they were. Example: a 30-minute lead and a time
    // 40 minutes ahead.
    if (diffSeconds >= AppContext.getInstance().getBookTime() * 60) {
      return;
    }
    timestamp = System.currentTimeMillis() / 1000;
    // Formatting to minutes and parsing back drops the seconds of the current time.
    String generateStart = DateUtils.getDateStr(timestamp * 1000, "yyyy-MM-dd HH:mm");
    long generateStartTime = DateUtils.str2Date(generateStart, "yyyy-MM-dd HH:mm").getTime() / 1000;
    long leavingTime = generateStartTime + AppContext.getInstance().getBookTime() * 60;
    int interval = 60 * 10;
    // Rounds up to the next multiple of 600 seconds. Example: a remainder of 420 adds 180. Because
    // GMT+08:00 is offset by whole hours, this also lands on a ten-minute mark on that clock.
    if (leavingTime % interval != 0) {
      leavingTime += interval - leavingTime % interval;
    }
    generateStart = DateUtils.getDateStr(leavingTime * 1000, "yyyy-MM-dd HH:mm");
    generateStartTime = DateUtils.str2Date(generateStart, "yyyy-MM-dd HH:mm").getTime();
    // Sets the day minimum: 0 if the earliest slot is today, otherwise 1.
    boolean today = DateUtils.isToday(generateStartTime);
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    calendar.setTimeInMillis(generateStartTime);
    int localHour = calendar.get(Calendar.HOUR_OF_DAY);
    // Example: a slot at 14:50 gives hour 14 and minute index 5.
    int localMinute = calendar.get(Calendar.MINUTE) / 10; // 10分钟为间隔
    minPositionDay = today ? 0 : 1;
    minPositionHour = localHour;
    minPositionMinute = localMinute;
    // Keeps the day position consistent with the minimum: 0 for a today slot, otherwise at least
    // 1.
    if (today) {
      if (positionDay != 0) {
        positionDay = 0;
      }
    } else {
      if (positionDay == 0) {
        positionDay = 1;
      }
    }
    pickerDay.setSelected(positionDay);
    // Hour and minute are reset to the earliest slot even when a later one was chosen before.
    if (positionHour != localHour) {
      positionHour = localHour;
      pickerHour.setSelected(positionHour);
    }
    if (positionMinute != localMinute) {
      positionMinute = localMinute;
      pickerMinute.setSelected(positionMinute);
    }
  }

  public interface OnButtonClickListener {
    void onCancel();

    void onConfirm(long timestamp);
  }
}
