/*
 * Turns each entry of the array_birth string resource into an IPickView item and stores them in
 * the shared static sList. That list is filled once, when the class is first used. Resources are
 * read through AppContext.getContext(), so the application context must be ready before anything
 * touches this class.
 */
package com.evrelia.acjt.psnger.entity;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.library.interFace.IPickView;

import java.util.ArrayList;
import java.util.List;

public class BirthInfo implements IPickView {
    public static List<IPickView> sList = new ArrayList<>();

    static {
        String[] array = AppContext.getContext().getResources().getStringArray(R.array.array_birth);
        sList.addAll(stringArrayToBirthInfoList(array));
    }

    private String text = "";

    public BirthInfo(String pText){
        text = pText;
    }
    /**
     * Keeps array order, so for a three-entry array the items in sList sit at indexes 0, 1 and 2.
     */
    private static List<IPickView> stringArrayToBirthInfoList(String[] array) {
        List<IPickView> _list = new ArrayList<>();
        for (String s:array){
            _list.add(new BirthInfo(s));
        }
        return _list;
    }

    @Override
    public String getText(){
        return text;
    }
}
