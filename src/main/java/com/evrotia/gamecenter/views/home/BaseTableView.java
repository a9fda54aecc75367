/*
 * Abstract TouchMaskLayout base for list-style pages. At construction it prepares what subclasses
 * share: an inflater bound to the view's context, an empty raw item list, and one LinearLayout
 * params object for items.
 */
package com.evrotia.gamecenter.views.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.util.DensityUtils;
import com.evrotia.gamecenter.views.ui.TouchMaskLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 词条列表继承页面
 */
public abstract class BaseTableView extends TouchMaskLayout {

    /**
     * 条目布局参数
     */
    protected LinearLayout.LayoutParams itemLayoutParams;

    /**
     * LayoutInflater 对象
     */
    protected LayoutInflater inflater;

    /**
     * 条目对象
     */
    protected List items;

    /**
     * 间隔像素
     */
    public int padding = 5;

    /**
     * 背景颜色
     */
    public int backgroundColor = R.color.gomarket_list_bg;

    public BaseTableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The field default of 5 is replaced here by 5 dp converted to pixels through
        // DensityUtils, so the spacing follows screen density.
        padding = DensityUtils.dpToPx(5.0F);
        inflater = LayoutInflater.from(getContext());
        items = new ArrayList();
        // Items get full width, wrapped height and weight 1, centered, and all subclasses reuse
        // this single params object.
        itemLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        itemLayoutParams.gravity = Gravity.CENTER;
    }

}
