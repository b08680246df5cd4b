/*
 * Adapts a single title string to the tab layout's CustomTabEntity. The title comes back exactly
 * as given, null included, and both icon getters return 0.
 */
package com.evrelia.acjt.psnger.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab: both icons are 0 (none).
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String pTitle) {
        title = pTitle;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
