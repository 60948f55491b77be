// Stand-in for com.aurelhubert:ahbottomnavigation 2.x (not served here): AHBottomNavigationItem, a bottom bar item;
// the third constructor argument is the drawable shown while the item is the current one.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {

    final String title;
    final int drawableRes;
    final int selectedDrawableRes;

    /**
     * The library reads the third argument as a colour resource.
     */
    public AHBottomNavigationItem(String title, int drawableRes, int selectedDrawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.selectedDrawableRes = selectedDrawableRes;
    }
}
