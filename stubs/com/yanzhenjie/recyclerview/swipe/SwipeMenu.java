// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe): the buttons on one side of an item.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>(2);

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    boolean hasMenuItems() {
        return !mSwipeMenuItems.isEmpty();
    }
}
