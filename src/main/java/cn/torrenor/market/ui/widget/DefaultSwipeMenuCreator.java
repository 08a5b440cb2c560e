/*
 * Builds the swipe menu for list rows. Each menu gets one red delete item, titled in white from
 * the swipeMenu_delete string, with its width and title size passed through DisplayUtil.dip2px
 * from 56 and 10.
 */
package cn.torrenor.market.ui.widget;

import android.content.Context;
import android.graphics.Color;

import cn.torrenor.android.utils.DisplayUtil;
import cn.torrenor.market.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

public class DefaultSwipeMenuCreator implements SwipeMenuCreator {
    private Context context;

    /**
     * The context is kept so that each create call can read resources and convert sizes.
     */
    public DefaultSwipeMenuCreator(Context context){
        this.context = context;
    }
    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(context);
        deleteItem.setBackground(R.color.red);
        deleteItem.setWidth(DisplayUtil.dip2px(context, 56));
        deleteItem.setTitle(context.getString(R.string.swipeMenu_delete));
        deleteItem.setTitleSize(DisplayUtil.dip2px(context,10));
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
