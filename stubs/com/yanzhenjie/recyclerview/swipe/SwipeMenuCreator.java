// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe): fills the left / right menus of
// items of a view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
