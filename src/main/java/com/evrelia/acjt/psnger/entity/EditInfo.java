package com.evrelia.acjt.psnger.entity;

/**
 * A changed profile field, posted with the tag "TAG_UPDATE_USERINFO". Types: 1 nickname,
 * 3 signature, 4 gender, 5 age, 8 industry.
 */
public class EditInfo {

    private int type;
    private String value;

    public EditInfo(int pType, String pValue) {
        type = pType;
        value = pValue;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
