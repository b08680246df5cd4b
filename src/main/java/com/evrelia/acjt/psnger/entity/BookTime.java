/*
 * Supplies three picker lists for days, hours and minutes, built from three string-array
 * resources. Each entry becomes a BookTime whose getText returns that string unchanged. The static
 * block fills all three lists once, on first use of the class, and it needs
 * AppContext.getContext() to be usable by then.
 */
package com.evrelia.acjt.psnger.entity;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.library.interFace.IPickView;

import java.util.ArrayList;
import java.util.List;

public class BookTime implements  IPickView{
    public static List<IPickView> pickerDayList = new ArrayList<>();
    public static List<IPickView> pickerHourList = new ArrayList<>();
    public static List<IPickView> pickerMinuteList = new ArrayList<>();

    static {
        String[] arrayDay = AppContext.getContext().getResources().getStringArray(R.array.array_day);
        String[] arrayHour = AppContext.getContext().getResources().getStringArray(R.array.array_hour);
        String[] arrayMinute = AppContext.getContext().getResources().getStringArray(R.array.array_minute);
        pickerDayList.addAll(stringArrayToBookTimeList(arrayDay));
        pickerHourList.addAll(stringArrayToBookTimeList(arrayHour));
        pickerMinuteList.addAll(stringArrayToBookTimeList(arrayMinute));
    }

    private String text = "";

    public BookTime(String pText){
        text = pText;
    }
    /**
     * Builds one new BookTime per string in array order; an empty array gives an empty list.
     */
    private static List<IPickView> stringArrayToBookTimeList(String[] array) {
        List<IPickView> _list = new ArrayList<>();
        for (String s:array){
            _list.add(new BookTime(s));
        }
        return _list;
    }

    @Override
    public String getText(){
        return text;
    }
}
