/*
 * Shows the farm-goods home screen: a list of goods with an auto-scrolling banner carousel as its
 * list header, plus a city label and pull-to-refresh. The view is inflated once and cached in
 * fragmentView, so when the fragment is shown again the same view, adapters and presenter state
 * are reused and presenter.initialize runs only on the first inflation. The presenter drives the
 * screen through the FarmGoodsView callbacks (setCityName, renderBanners, renderFarmGoods,
 * setRefreshing, showMessage), and swipe-to-refresh calls back into presenter.refreshGoods. Banner
 * auto-scroll follows the lifecycle: it starts in onResume and stops in onStop.
 */
package cn.torrenor.market.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.FarmGoodsAdapter;
import cn.torrenor.market.model.FarmBannerModel;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.FarmGoodsPresenter;
import cn.torrenor.market.ui.FarmGoodsView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import name.zeno.android.util.DimenUtils;

public class FarmGoodsFragment extends BaseFragment implements FarmGoodsView {
    private static final String TAG = "FarmGoodsFragment";
    @ViewInject(R.id.tv_city)
    TextView cityTv;
    @ViewInject(R.id.lv_farmgoods)
    ListView farmGoodsLv;
    @ViewInject(R.id.index_swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in onCreate, which runs before onCreateView, so initializeFragment can already pass
     * presenter::refreshGoods to the refresh layout.
     */
    private FarmGoodsPresenter presenter;
    private FarmGoodsAdapter adapter;
    /**
     * Set in initializeFragment; onResume and onStop dereference it, which relies on onCreateView
     * having run before them.
     */
    private HeadHolder headHolder;
    private View fragmentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FarmGoodsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second onCreateView call skips inflation and returns the cached view, so header,
        // adapter and listeners are not added twice.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_farm_goods, container, false);
            initializeFragment(fragmentView);
            presenter.initialize();
        }
        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city chooser started in onClickCity with request code 1 reports back here; the
        // presenter handles the result.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        headHolder.bannerView.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        headHolder.bannerView.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public Context getContext() {
        // Returns the hosting Activity, so it is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void setCityName(String city) {
        cityTv.setText(city);
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    @Override
    public void renderBanners(final List<FarmBannerModel> absLinks) {
        // A null or empty list hides the whole carousel instead of showing an empty pager;
        // visibility is changed only when it differs.
        if (absLinks == null || absLinks.isEmpty()) {
            if (headHolder.bannerView.getVisibility() != View.GONE) {
                headHolder.bannerView.setVisibility(View.GONE);
            }
            return;
        }
        if (headHolder.bannerView.getVisibility() != View.VISIBLE) {
            headHolder.bannerView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call and captures this exact list, so getCount and the
        // page bindings always match the list that was rendered.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return absLinks.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object url = null;
                // When the position is out of range or the image is null, the placeholder drawable
                // is loaded instead of a URL.
                if (position < absLinks.size()) {
                    url = absLinks.get(position).getImage();
                }
                ImageView imageView = new ImageView(container.getContext());
                // Glide.with(fragment) needs the fragment attached, so detached fragments get a
                // blank ImageView rather than a load.
                if (isAdded()) {
                    Glide.with(FarmGoodsFragment.this)
                            .load(url == null ? R.mipmap.burp : url)
                            .centerCrop()
                            .error(R.mipmap.burp)
                            .into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        };

        // Auto-scroll is stopped while the adapter is swapped and restarted afterwards, so no
        // timed page change runs against the old adapter.
        headHolder.bannerView.stopAutoScroll();
        headHolder.bannerView.setAdapter(adapter);
        headHolder.bannerView.startAutoScroll();
        headHolder.bannerView.setScrollFactgor(5);
        // Keeps up to four pages on each side of the current one instantiated, so nearby banner
        // images are not destroyed and reloaded while scrolling.
        headHolder.bannerView.setOffscreenPageLimit(4);
        headHolder.bannerView.setOnPageClickListener((pager, position) -> {
            if (absLinks.size() > position) {

            }
        });

    }

    @Override
    public void renderFarmGoods(List<LumenGoods> goods) {
        adapter.setItems(goods);
        // An empty or null list shows the empty-goods drawable behind the list; otherwise the
        // default background colour is used.
        if (goods == null || goods.isEmpty()) {
            farmGoodsLv.setBackgroundResource(R.drawable.bg_empty_goods);
        } else {
            farmGoodsLv.setBackgroundResource(R.color.default_bg);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // setRefreshing is called only when the state actually changes.
        if (refreshLayout.isRefreshing() != refreshing) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    private void initializeFragment(View fragmentView) {
        // Injection has to come first: farmGoodsLv and refreshLayout are null until it runs.
        ViewUtils.inject(this, fragmentView);
        LinearLayout headerLayout =
                (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.widget_index_header, null);
        headHolder = new HeadHolder(headerLayout);
        ViewGroup.LayoutParams layoutParams = headHolder.bannerView.getLayoutParams();
        // Banner height is 0.375 of the window width, an 8:3 ratio; for example a 1080 px wide
        // window gives a 405 px tall banner.
        layoutParams.height = (int) (DimenUtils.getWindowPixelsSize().x * 0.375);
        headHolder.bannerView.setLayoutParams(layoutParams);

        // The header is added before setAdapter, which older ListView versions require.
        farmGoodsLv.addHeaderView(headerLayout);

        adapter = new FarmGoodsAdapter(getContext());
        adapter.setListener(goods -> showMessage("我要赞、取消赞"));
        farmGoodsLv.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.main);
        refreshLayout.setOnRefreshListener(presenter::refreshGoods);
    }

    @OnItemClick(R.id.lv_farmgoods)
    private void onClickFarmGoods(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the item from the AdapterView's own adapter rather than the field, so the index i
        // is resolved with the header row taken into account.
        LumenGoods farmGoods = (LumenGoods) adapterView.getAdapter().getItem(i);
        Navigator.navigateToGoodsDetail(this, farmGoods);
    }

    @OnClick(R.id.tll_location)
    private void onClickCity(View view) {
        // Request code 1 is the value that comes back in onActivityResult and is forwarded to the
        // presenter.
        Navigator.navigateToChooseCityForResult(this, 1);
    }

    /**
     * The banner lives in the header layout, not in the fragment root, so it needs its own
     * injection pass over that view.
     */
    private class HeadHolder {
        @ViewInject(R.id.bannerView)
        AutoScrollViewPager bannerView;

        public HeadHolder(View v) {
            ViewUtils.inject(this, v);
        }
    }


}
