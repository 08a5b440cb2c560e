/*
 * Shows one order on two swipeable pages, order details and logistics, with a tab strip bound to
 * the pager. The order arrives as a serializable intent extra and is resolved by OrderLogic into
 * its goods list and address. It is then handed to both page fragments; the logistics page gets
 * only the order id and the first item's thumbnail. The back container in the title bar just
 * finishes the screen.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.ui.fragment.LogisticsFragment;
import cn.torrenor.market.ui.fragment.OrderDetailFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements Handler.Callback {
    public static final String INTENT_EXTRA_PARAM_ORDER = "order";
    private String[] titles;
    private Fragment[] fragments;
    @ViewInject(R.id.pager_order_detail)
    ViewPager pager;
    @ViewInject(R.id.tabs)
    TabLayout tabs;
    @ViewInject(R.id.tv_title)
    TextView titleTv;

    public static Intent getCallingIntent(Context context, OrderModel order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(INTENT_EXTRA_PARAM_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_detail);
        initializeActivity();
    }

    private void initializeActivity() {
        ViewUtils.inject(this);
        titleTv.setText("订单详情");
        titles = new String[] {"订单详情", "物流信息"};

        OrderModel order = (OrderModel) getIntent().getSerializableExtra(INTENT_EXTRA_PARAM_ORDER);
        //解析出订单包含的商品列表，收货地址
        OrderLogic.resolveOrder(order);
        String goodsPic = null;
        // goodsPic stays null when the order has no goods. Otherwise it is the first item's
        // thumbnail.
        if (order.getCartGoodsList() != null && !order.getCartGoodsList().isEmpty()) {
            goodsPic = order.getCartGoodsList().get(0).getThumb();
        }
        // Both pages are created up front, and the adapter returns these same instances from
        // getItem instead of building new ones.
        fragments = new Fragment[2];
        fragments[0] = OrderDetailFragment.newInstance(order);
        fragments[1] = LogisticsFragment.newInstance(order.getId(), goodsPic);

        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // The page count follows fragments, so titles needs an entry for every fragment;
                // both arrays have two.
                return fragments.length;
            }
        });
        // Called after setAdapter so that the tabs are built from the adapter's page titles.
        tabs.setupWithViewPager(pager);
    }

    @OnClick(R.id.left_left_container)
    private void onClickUpward(View v) {
        finish();
    }
}
