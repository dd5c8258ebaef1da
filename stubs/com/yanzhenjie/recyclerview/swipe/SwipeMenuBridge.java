// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe): the tapped menu button - which
// side, which button, which item - and a way to close the menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mPosition;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int position, int adapterPosition) {
        mRecyclerView = recyclerView;
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    /** SwipeMenuRecyclerView.LEFT_DIRECTION 或 RIGHT_DIRECTION */
    public int getDirection() {
        return mDirection;
    }

    /** 按钮在菜单中的序号 */
    public int getPosition() {
        return mPosition;
    }

    /** 条目在 Adapter 中的位置 */
    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mRecyclerView.closeMenu();
    }
}
