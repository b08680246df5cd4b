// Stands in for FlycoTabLayout 2.x (com.flyco.tablayout.listener.CustomTabEntity).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown above the title when selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown above the title when not selected; 0 for none. */
    int getTabUnselectedIcon();
}
