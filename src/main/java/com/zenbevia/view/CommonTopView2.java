/*
 * Variant of CommonTopView that only swaps in the commomtop2 layout through getLayout;
 * construction is passed straight to the parent.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbevia.gk.R;

public class CommonTopView2 extends CommonTopView {


    public CommonTopView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayout() {
        return R.layout.commomtop2;
    }


}
