/*
 * Wraps each entry of the array_gender string resource as an IPickView item and keeps them in the
 * shared static sList. The list is built once, when the class first loads, so
 * AppContext.getContext() must already return a context at that point.
 */
package com.evrelia.acjt.psnger.entity;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.library.interFace.IPickView;

import java.util.ArrayList;
import java.util.List;

public class GenderInfo implements IPickView {

    public static List<IPickView> sList = new ArrayList<>();

    static {
        String[] array = AppContext.getContext().getResources().getStringArray(R.array.array_gender);
        sList.addAll(stringArrayToGenderInfoList(array));
    }

    private String text = "";

    public GenderInfo(String pText) {
        text = pText;
    }

    /**
     * Creates one GenderInfo per string, keeping resource order.
     */
    private static List<IPickView> stringArrayToGenderInfoList(String[] array) {
        List<IPickView> _list = new ArrayList<>();
        for (String s : array) {
            _list.add(new GenderInfo(s));
        }
        return _list;
    }

    @Override
    public String getText() {
        return text;
    }
}
