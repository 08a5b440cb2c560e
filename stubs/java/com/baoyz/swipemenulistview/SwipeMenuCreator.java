/*
 * Stand-in for SwipeMenuListView's SwipeMenuCreator (the library is not served): fills the menu
 * of a list row with its items.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
