package com.evrelia.library.interFace;

/**
 * An item PickerView can show: it only needs its text.
 */
public interface IPickView {
    String getText();
}
