/*
 * Shows one goods category as a pull-to-refresh grid: a header with an auto-scrolling banner, a
 * notice line and an empty-list label, followed by goods cells laid out six columns wide by an
 * AsymmetricGridView. A GoodsListPresenter built from the category in the arguments loads the data
 * and reports back through the GoodsListView methods, such as renderAbsLinks, renderGoodsList,
 * showNotice and the loading and refresh hooks. The view is inflated once and kept, so the
 * presenter is initialized only on the first onCreateView. The scroll position, saved whenever
 * scrolling stops, is put back on each resume. Tapping a cell's add button puts one unit in the
 * cart, broadcasts the change and flies an image from the button toward the bottom centre of the
 * fragment.
 */
package cn.torrenor.market.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import name.zeno.android.util.DimenUtils;
import cn.torrenor.android.widget.asymmetricgridview.AsymmetricGridView;
import cn.torrenor.android.widget.asymmetricgridview.AsymmetricGridViewAdapter;
import cn.torrenor.market.R;
import cn.torrenor.market.adapter.GoodsAdapter;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.mapper.CartEntityMapper;
import cn.torrenor.market.model.ColumnModel;
import cn.torrenor.market.model.GoodsCategoryModel;
import cn.torrenor.market.model.LinkModel;
import cn.torrenor.market.model.Notice;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.GoodsListPresenter;
import cn.torrenor.market.receiver.CartReceiver;
import cn.torrenor.market.ui.GoodsListView;
import cn.torrenor.market.ui.anim.BezierEvaluator;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

public class GoodsListFragment extends BaseFragment implements GoodsListView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GoodsAdapter.ClickAddListener {
    /**
     * Argument key under which newInstance stores the category; onCreate and getCategoryTitle read
     * it back.
     */
    public static final String PARAMS_KEY_CATEGORY = "category";

    @ViewInject(R.id.goods_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.lv_content)
    AsymmetricGridView goodsLv;
    @ViewInject(R.id.anim_container)
    FrameLayout animContainer;

    private View fragmentView;
    private GoodsListPresenter presenter;
    private Activity activity;
    private HeadHolder headHolder;
    private GoodsAdapter adapter;
    /**
     * First visible list position, recorded when scrolling goes idle and restored in onResume
     * together with scrollTop.
     */
    private int scrollPos;
    private int scrollTop;
    /**
     * Window position of the fragment view, taken on the first animation and subtracted from
     * window coordinates so that points are measured from the fragment's corner.
     */
    private PointF basePosition;
    /**
     * Shared end point of every cart animation, computed once on the first call and reused after
     * that.
     */
    private PointF endValue;
    /**
     * The value DimenUtils.dip2px(32) returns; it offsets the flying image so that its middle, not
     * its corner, follows the path.
     */
    private float halfAnimWidth = DimenUtils.dip2px(32);

    /**
     * The category must be serializable into the Bundle, because onCreate reads it back from the
     * arguments and casts it.
     */
    public static GoodsListFragment newInstance(@NonNull GoodsCategoryModel category) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMS_KEY_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the category from the arguments rather than from a field, so it is still available
        // when the framework re-creates the fragment.
        GoodsCategoryModel category = (GoodsCategoryModel) getArguments().getSerializable(PARAMS_KEY_CATEGORY);
        presenter = new GoodsListPresenter(category);
        presenter.setView(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView, so a returning fragment reuses it, and
        // injection, setup and the first load run only once.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_goods_list, container, false);
            ViewUtils.inject(this, fragmentView);
            initializeFragment();
            presenter.initialize();
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The banner is stopped in onPause and started again here, so it never auto-scrolls while
        // the fragment is hidden.
        headHolder.bannerView.startAutoScroll();
        // setSelectionFromTop restores both the position and the pixel offset, while the fallback
        // can restore only the position.
        if (Build.VERSION.SDK_INT >= 21) {
            goodsLv.setSelectionFromTop(scrollPos, scrollTop);
        } else {
            goodsLv.setSelection(scrollPos);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        headHolder.bannerView.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public String getCategoryTitle() {
        GoodsCategoryModel category = (GoodsCategoryModel) getArguments().getSerializable(PARAMS_KEY_CATEGORY);
        assert category != null : "GoodsListFragment:line 168";
        return category.getTitle();
    }

    @Override
    public void renderAbsLinks(final List<LinkModel> absLinks) {
        // A null or empty list hides the whole banner instead of showing an empty pager.
        if (absLinks != null && !absLinks.isEmpty()) {
            if (headHolder.bannerView.getVisibility() != View.VISIBLE) {
                headHolder.bannerView.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on each call and captures this call's list, so the pages and
            // the click handler always read the same links.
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
                    Object o = null;
                    // Positions past the list end, and links without an image URL, load the
                    // R.mipmap.burp placeholder, which is also used as the error image.
                    if (position < absLinks.size()) {
                        o = absLinks.get(position).getImageUrl();
                    }
                    ImageView view = new ImageView(container.getContext());
                    // The page object is the ImageView itself, which is why isViewFromObject
                    // compares identity and destroyItem removes the object directly.
                    Glide.with(GoodsListFragment.this).load(o == null ? R.mipmap.burp : o)
                            .centerCrop()
                            .error(R.mipmap.burp)
                            .into(view);
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };
            // Auto-scroll is stopped before the adapter is swapped and started again afterwards,
            // so no automatic page change runs against the old adapter.
            headHolder.bannerView.stopAutoScroll();
            headHolder.bannerView.setAdapter(adapter);
            headHolder.bannerView.startAutoScroll();
            headHolder.bannerView.setScrollFactgor(5.0d);
            headHolder.bannerView.setOffscreenPageLimit(4);
            headHolder.bannerView.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(AutoScrollViewPager viewPager, int position) {
                    // The bounds check ignores a click on a position the current list does not
                    // have.
                    if (absLinks.size() > position) {
                        onClickAbs(absLinks.get(position));
                    }
                }
            });
        } else {
            if (headHolder.bannerView.getVisibility() != View.GONE) {
                headHolder.bannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void renderGoodsList(List<PolicyGoodsModel> goodsList) {
        // A zero-distance smooth scroll halts any fling still running before the items change
        // under it.
        goodsLv.smoothScrollBy(0, 0);
        if (goodsList != null && !goodsList.isEmpty()) {
            // A non-empty list replaces the adapter's items and hides the empty label; null or
            // empty clears the adapter and shows the label instead.
            adapter.setItems(goodsList);
            if (headHolder.emptyGoodsTv.getVisibility() != View.GONE) {
                headHolder.emptyGoodsTv.setVisibility(View.GONE);
            }
        } else {
            adapter.clear();
            if (headHolder.emptyGoodsTv.getVisibility() != View.VISIBLE) {
                headHolder.emptyGoodsTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a ColumnModel under the key R.layout.item_column react; any other
        // click is ignored.
        ColumnModel col = (ColumnModel) v.getTag(R.layout.item_column);
        if (col != null) {
            Uri uri = Uri.parse(col.getLink());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("column", col);
            intent.setData(uri);
            // The intent starts only if some activity can handle the column's link, so an unknown
            // scheme does nothing instead of throwing.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClickAdd(PolicyGoodsModel goods, View cartView) {
        MobclickAgent.onEvent(getContext(), "action_cart_add_from_home");
        // Adds exactly one unit of the goods, converted to a cart entity by CartEntityMapper.
        CartLogic.addGoods(CartEntityMapper.transform(goods), 1);
        // The broadcast lets every receiver registered for CartReceiver.ACTION pick up the new
        // cart contents.
        Intent intent = new Intent(CartReceiver.ACTION);
        getActivity().sendBroadcast(intent);
        // The flight starts from the tapped view's current position in the window.
        playAnim(cartView);
    }

    @Override
    public void showNotice(Notice notice) {
        headHolder.noticeTv.setText(notice.getNotice());
        headHolder.noticeTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData() {
        // Same reload as pull-to-refresh: the presenter fetches everything again.
        presenter.initialize();
    }

    @Override
    public void onRefreshComplete() {
        // The spinner is hidden 200 ms after the presenter reports completion rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 200);
    }

    @Override
    public void onRefresh() {
        presenter.initialize();
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the package-manager lookups and
        // Navigator.navigateToWeb receive.
        return getActivity().getApplicationContext();
    }

    private void initializeFragment() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // The header is inflated without a parent; its layout is set when the grid adds it as a
        // header view.
        LinearLayout headerLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.widget_goods_list_header, null);
        headHolder = new HeadHolder(headerLayout);
        ViewGroup.LayoutParams params = headHolder.bannerView.getLayoutParams();
        // The banner height is 0.375 of the window width, for example 1080 px wide gives 405 px.
        params.height = (int) (DimenUtils.getWindowPixelsSize().x * 0.375);
        headHolder.bannerView.setLayoutParams(params);
        // The header is added before setAdapter, which older ListView versions require.
        goodsLv.addHeaderView(headerLayout);
        goodsLv.setRequestedColumnCount(6);
        goodsLv.setRequestedHorizontalSpacing(0);
        adapter = new GoodsAdapter(getActivity());
        adapter.setClickAddListener(this);
        // AsymmetricGridViewAdapter wraps GoodsAdapter and packs its cells into rows of the six
        // requested columns.
        goodsLv.setAdapter(new AsymmetricGridViewAdapter(getActivity(), goodsLv, adapter));
        goodsLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The position and top offset are saved only when scrolling stops, and an empty
                // list stores offset 0.
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollPos = view.getFirstVisiblePosition();
                    View v = view.getChildAt(0);
                    scrollTop = v != null ? v.getTop() : 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void onClickAbs(LinkModel absLink) {
        String url = absLink.getRedirectUrl();
        if (url != null) {
            if (url.startsWith("http")) {
                Navigator.navigateToWeb(getContext(), url, null);
            } else if (url.startsWith("torrenor://appjump/")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    @OnItemClick(R.id.lv_content)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is passed straight to GoodsAdapter.getItem.
        PolicyGoodsModel goods = adapter.getItem(position);
        Navigator.navigateToGoodsDetail(activity, goods);
    }

    private void playAnim(final View cartView) {
        final ImageView animIv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.anim_cart, animContainer, false);
        int[] location = new int[2];
        // Base and end points are measured from the fragment view at the first call; for example,
        // a 1080 × 1600 view with halfAnimWidth 96 gives an end of (540 − 96, 1600 − 96) = (444,
        // 1504).
        if (endValue == null) {
            fragmentView.getLocationInWindow(location);
            basePosition = new PointF(location[0], location[1]);
            endValue = new PointF(
                    fragmentView.getMeasuredWidth() / 2 - halfAnimWidth,
                    fragmentView.getMeasuredHeight() - halfAnimWidth
            );
        }
        cartView.getLocationInWindow(location);
        // The start is the cart view's window position minus the fragment's, raised by
        // halfAnimWidth.
        PointF startValue = new PointF(location[0] - basePosition.x, location[1] - basePosition.y - halfAnimWidth);
        AnimatorSet animatorSet = new AnimatorSet();
        // The BezierEvaluator computes the intermediate points between start and end, and each
        // update moves the image to the point it returns.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), startValue, endValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                animIv.setX(pointF.x);
                animIv.setY(pointF.y);
            }
        });
        // The path and both scale animations run together for 1300 ms, the image growing from 0.3
        // to full size and shrinking to 0.5.
        animatorSet.playTogether(
                valueAnimator,
                ObjectAnimator.ofFloat(animIv, "scaleX", 0.3f, 1, 0.5f),
                ObjectAnimator.ofFloat(animIv, "scaleY", 0.3f, 1, 0.5f)
        );
        animatorSet.setDuration(1300L);
        // The image is added to animContainer only when the set starts and removed when it ends,
        // so each tap owns one short-lived view.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animContainer.addView(animIv);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animContainer.removeView(animIv);
                animIv.destroyDrawingCache();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Binds the header's banner, empty label and notice views by ViewUtils injection on the header
     * layout.
     */
    private class HeadHolder {
        @ViewInject(R.id.bannerView)
        AutoScrollViewPager bannerView;
        @ViewInject(R.id.tv_empty_goods_list)
        TextView emptyGoodsTv;
        @ViewInject(R.id.tv_notice)
        TextView noticeTv;

        public HeadHolder(View v) {
            ViewUtils.inject(this, v);
        }
    }
}
