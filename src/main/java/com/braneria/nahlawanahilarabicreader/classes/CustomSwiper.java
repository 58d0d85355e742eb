package com.braneria.nahlawanahilarabicreader.classes;

import android.content.Context;
import android.util.AttributeSet;

import com.braneria.nahlawanahilarabicreader.views.CustomViewPager;

/**
 * View pager whose swiping can be turned off; setCurrentItem still changes pages.
 */
public class CustomSwiper extends CustomViewPager {

    public CustomSwiper(Context context) {
        super(context);
    }

    public CustomSwiper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        setSwipeable(pagingEnabled);
    }
}
