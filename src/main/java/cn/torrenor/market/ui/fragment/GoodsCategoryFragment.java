/*
 * Shows goods in category tabs for the shop near a chosen location. Data loading is left to
 * GoodsCategoryPresenter, which calls back through the GoodsCategoryView methods.
 * initializeFragment builds a single "all" tab and the pager adapter. renderGoodsCategory swaps in
 * a new goodsListFragments array, with the "all" tab first and then one GoodsListFragment per
 * category, and the adapter reads that array on every call. renderShop refreshes the tab pages
 * already added and sets the shop status banner. A location picked on the location screen comes
 * back through onActivityResult and is passed to the presenter to look up the shop.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import name.zeno.android.util.BitmapUtil;
import cn.torrenor.market.R;
import cn.torrenor.market.model.GoodsCategoryModel;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.model.ShopModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.GoodsCategoryPresenter;
import cn.torrenor.market.ui.GoodsCategoryView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 描述：商品分类列表页面
 */
public class GoodsCategoryFragment extends BaseFragment implements GoodsCategoryView {
    /**
     * 定位请求号码
     */
    public static final int REQUEST_CODE_LOCATION = 1;

    /* UI 元素 */
    @ViewInject(R.id.tv_location)
    TextView locationTv;

    @ViewInject(R.id.btn_search_goods)
    ImageButton searchGoodsBtn;

    @ViewInject(R.id.goods_category_tab)
    TabLayout categoryTab;

    @ViewInject(R.id.goods_category_pager)
    ViewPager categoryPager;

    @ViewInject(R.id.layout_shop_status)
    LinearLayout shopStatusLayout;
    @ViewInject(R.id.tv_shop_status_desc)
    TextView shopStatusDescTv;


    /* Data */
    private GoodsListFragment indexGoodsFragment;
    /**
     * Index 0 is always indexGoodsFragment. The adapter's page count is the array length, so the
     * array is replaced before notifyDataSetChanged.
     */
    private GoodsListFragment[] goodsListFragments;

    /* Utils */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Built once in initializeFragment and shown by showOutOfService.
     */
    private MaterialDialog shopNotFindDialog;

    private View fragmentView;

    /* Presenter */
    private GoodsCategoryPresenter presenter;

    /* LifeCircle Methods */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is set on the presenter here, before onResume drives it.
        this.presenter = new GoodsCategoryPresenter();
        this.presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached as in CartFragment, so injection and tab setup run only
        // once.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_goods_category, container, false);
            ViewUtils.inject(this, fragmentView);

            initializeFragment();
        }

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) { // 获得搜索定位位置
            // Expects a Serializable PoiModel under "poi_model". It is stored in the presenter,
            // the shop lookup starts, and the place name shows at once.
            PoiModel poiModel = (PoiModel) data.getSerializableExtra("poi_model");
            presenter.setPoiModel(poiModel);
            presenter.getShopByLocation(poiModel);
            locationTv.setText(poiModel.getName());
        }
    }

    /* Implement Methods from GoodsCategoryView */
    @Override
    public void renderGoodsCategory(List<GoodsCategoryModel> categoryList) {
        // A null or empty list keeps the previous array, at least the "all" tab; the adapter is
        // still notified and the tabs rebound.
        if (categoryList != null && !categoryList.isEmpty()) {
            // One extra slot for the "all" tab: 3 categories give 4 pages, with categories at 1 to
            // 3.
            goodsListFragments = new GoodsListFragment[categoryList.size() + 1];
            goodsListFragments[0] = indexGoodsFragment;

            for (int i = 0; i < categoryList.size(); ++i) {
                goodsListFragments[i+1] = GoodsListFragment.newInstance(categoryList.get(i));
            }
        }

        pagerAdapter.notifyDataSetChanged();
        // Rebinding the tabs makes their titles follow the new pages.
        categoryTab.setupWithViewPager(categoryPager);
    }

    @Override
    public void setLocationName(String name) {
        locationTv.setText(name);
    }

    @Override
    public void renderShop(ShopModel shop) {
        // Pages not yet added to the pager are skipped.
        for (GoodsListFragment goodsListFragment: goodsListFragments) {
            if (goodsListFragment.isAdded()) {
                goodsListFragment.refreshData();
            }
        }

        // INVISIBLE hides the search button but keeps its space in the layout.
        searchGoodsBtn.setVisibility(shop == null ? View.INVISIBLE : View.VISIBLE);

        if (shop == null) {
            shopStatusLayout.setVisibility(View.VISIBLE);
            shopStatusDescTv.setText("附近没有发现阿怪的店铺~");
        } else {
            // An isopen of 2 hides the banner; 0 and 1 each show their own text, and any other
            // value shows the holiday text.
            switch (shop.getIsopen()) {
                case 0: // 未开通
                    shopStatusLayout.setVisibility(View.VISIBLE);
                    shopStatusDescTv.setText("店铺未开通");
                    break;
                case 1: // 店铺未完全开通
                    shopStatusLayout.setVisibility(View.VISIBLE);
                    shopStatusDescTv.setText("店铺未完全开通，无法购买日常商品哦，活动请关注上方轮播图~");
                    break;
                case 2: // 已开通
                    shopStatusLayout.setVisibility(View.GONE);
                    break;
                default: // 其他状况
                    shopStatusLayout.setVisibility(View.VISIBLE);
                    shopStatusDescTv.setText("学校放假啦");
                    break;
            }
        }
    }

    @Override
    public void showOutOfService() {
        // The dialog is shown only while the fragment is attached to an activity.
        if (getActivity() != null) {
            shopNotFindDialog.show();
        }
    }

    /* Implement Methods from LoadDataView */
    @Override
    public void showLoading() {
    }

    /**
     * Both loading hooks are empty, so no loading indicator appears.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    private void initializeFragment() {
        // 构建 Tab 结构
        GoodsCategoryModel category = new GoodsCategoryModel();
        category.setTitle("全部");
        // The "all" tab uses a category model that has only a title set.
        indexGoodsFragment = GoodsListFragment.newInstance(category);
        goodsListFragments = new GoodsListFragment[1];
        goodsListFragments[0] = indexGoodsFragment;

        // 构建 tab 切换逻辑，首先显示全部商品
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The modulo keeps any position inside the current array's range.
                return goodsListFragments[position % goodsListFragments.length];
            }

            @Override
            public int getCount() {
                return goodsListFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return goodsListFragments[position % goodsListFragments.length].getCategoryTitle();
            }
        };
        categoryPager.setAdapter(pagerAdapter);
        categoryTab.setupWithViewPager(categoryPager);
        // Scrollable tabs allow many categories to fit.
        categoryTab.setTabMode(TabLayout.MODE_SCROLLABLE); // 分类商品，可滑动
        categoryTab.setTabGravity(TabLayout.GRAVITY_FILL);

        // 定位失败弹出框
        buildShopNotFindDialog();
    }

    @OnClick(R.id.llayout_location)
    private void onClickLocation(View view) {
        // The chosen place comes back in onActivityResult under REQUEST_CODE_LOCATION.
        Navigator.navigateToLocationForResult(this, REQUEST_CODE_LOCATION);
    }

    @OnClick(R.id.btn_search_goods)
    private void onClickSearchProduct(View view) {
        // A screenshot of the current activity is passed to the search dialog.
        Bitmap bitmap = BitmapUtil.getActivityShot(getActivity());
        SearchGoodsDialogFragment dialogFragment = SearchGoodsDialogFragment.newInstance(bitmap);
        dialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * 搜索失败弹出框
     */
    private void buildShopNotFindDialog() {
        // Retry reopens the location picker for a result; the negative button ends the whole
        // process with System.exit(0).
        shopNotFindDialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.shop_not_find)
                .positiveText(R.string.location_retry)
                .negativeText(R.string.app_exit)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        Navigator.navigateToLocationForResult(GoodsCategoryFragment.this, REQUEST_CODE_LOCATION);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        System.exit(0);
                    }
                }).build();
    }
}
