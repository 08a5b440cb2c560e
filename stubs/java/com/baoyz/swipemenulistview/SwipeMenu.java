/*
 * Stand-in for SwipeMenuListView's SwipeMenu (the library is not served): the items of one row's
 * menu, in the order a SwipeMenuCreator adds them.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
