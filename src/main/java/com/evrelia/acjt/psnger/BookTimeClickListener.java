/*
 * Handles the two buttons of MainActivity's booking-time sheet. Confirm stores the chosen time on
 * the activity, shows it as a day label plus HH:mm and closes the sheet. Cancel only closes the
 * sheet.
 */
package com.evrelia.acjt.psnger;

import com.evrelia.acjt.psnger.view.BookTimePopSheet;
import com.evrelia.library.utils.DateUtils;

class BookTimeClickListener implements BookTimePopSheet.OnButtonClickListener {
    final MainActivity activity;

    BookTimeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(long utc) {
        activity.bookTime = utc;
        // Seconds are converted to milliseconds for DateUtils. Any time not today is labelled
        // tomorrow.
        utc = activity.bookTime * 1000L;
        boolean _isToday = DateUtils.isToday(utc);
        String time = DateUtils.getDateStr(utc, "HH:mm");
        // For example, 08:30 on a day other than today reads "明天  08:30", with two spaces after
        // the label.
        activity.textViewBookTime.setText((_isToday ? "今天" : "明天") + "  " + time);
        activity.popSheetBookTime.dismiss();
    }

    @Override
    public void onCancel()
    {
        activity.popSheetBookTime.dismiss();
    }
}
