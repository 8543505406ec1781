// Stand-in for DslTabLayout's DslTabLayoutConfig (library not served): the tab layout's settings — here the
// index-change observers and the indicator colour and height.
package com.angcyo.tablayout;

import java.util.ArrayList;
import java.util.List;

public class DslTabLayoutConfig {

    /** 0 means: the selected tab's text colour (white for other views). */
    public int indicatorColor;
    public int indicatorHeight;

    final List<DslTabLayout.OnIndexChange> observers = new ArrayList<>();

    DslTabLayoutConfig(float density) {
        indicatorHeight = Math.round(2 * density);
    }
}
