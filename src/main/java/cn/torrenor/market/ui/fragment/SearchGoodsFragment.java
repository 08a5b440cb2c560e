/*
 * Shows goods search results for a keyword or a category tip in an asymmetric grid. Searches go to
 * SearchGoodsPresenter, which returns results through the SearchGoodsView method renderGoods. The
 * keyword field follows the edit text, and the search button is enabled only while that text is
 * non-empty. The add button on an item puts one unit in the cart, wiggles the cart icon and shows
 * a snackbar; tapping an item opens its detail. The presenter is created in onCreate, is told
 * about onResume and is released in onDestroy.
 */
package cn.torrenor.market.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.torrenor.android.widget.asymmetricgridview.AsymmetricGridView;
import cn.torrenor.android.widget.asymmetricgridview.AsymmetricGridViewAdapter;
import cn.torrenor.market.R;
import cn.torrenor.market.adapter.GoodsAdapter;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.mapper.CartEntityMapper;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.model.SearchCategoryModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.SearchGoodsPresenter;
import cn.torrenor.market.ui.SearchGoodsView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchGoodsFragment extends BaseFragment implements SearchGoodsView, GoodsAdapter.ClickAddListener {

    public static final String PARAM_KEY_KEYWORD = "keyword";
    public static final String PARAM_KEY_TIPS = "tips";
    @ViewInject(R.id.et_goods_keyword)
    EditText keywordEt;
    @ViewInject(R.id.tv_search_goods)
    TextView searchTv;
    @ViewInject(R.id.lv_search_goods_result)
    AsymmetricGridView goodsLv;
    private View fragmentView;
    private String keyword;
    private SearchCategoryModel tips;
    private SearchGoodsPresenter presenter;
    private GoodsAdapter adapter;

    public static SearchGoodsFragment newInstance(String keyword, SearchCategoryModel tips) {
        // At least one of the two is required; when both are given, initializeFragment searches by
        // keyword.
        if (keyword == null && tips == null) {
            throw new IllegalArgumentException("keyword && tips can't be null both");
        }
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_KEY_KEYWORD, keyword);
        args.putParcelable(PARAM_KEY_TIPS, tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments set in newInstance.
        Bundle args = getArguments();
        keyword = args.getString(PARAM_KEY_KEYWORD);
        tips = args.getParcelable(PARAM_KEY_TIPS);
        presenter = new SearchGoodsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_search_goods, container, false);
            initializeFragment(fragmentView);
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
        presenter = null;
    }

    @Override
    public void onClickAdd(PolicyGoodsModel goods, View cartView) {
        // Adds exactly one unit of the mapped goods per tap.
        CartLogic.addGoods(CartEntityMapper.transform(goods), 1);
        playCartAnim(cartView);
        showSnackBar("加入购物车成功", fragmentView);
    }

    @Override
    public void renderGoods(List<PolicyGoodsModel> goodsList) {
        adapter.setItems(goodsList);
        // A null or empty result shows the empty-result background and a short snackbar; any other
        // result restores the default background.
        if (goodsList == null || goodsList.isEmpty()) {
            goodsLv.setBackgroundResource(R.drawable.bg_empty_result);
            Snackbar.make(fragmentView, "未搜索到哟~", Snackbar.LENGTH_SHORT).show();
        } else {
            goodsLv.setBackgroundResource(R.color.default_bg);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public Context getContext() {
        // Returns the host activity as the view's context for the presenter.
        return getActivity();
    }

    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);
        // The button starts enabled only when a non-empty keyword was passed in.
        searchTv.setEnabled(!TextUtils.isEmpty(keyword));
        if (keyword != null) {
            // The text is set before the watcher below is attached, so this does not trigger
            // onTextChanged.
            keywordEt.setText(keyword);
            presenter.searchGoods(keyword);
        } else {
            presenter.searchGoods(tips);
        }
        keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            // Hides the keyboard, then searches with the typed text.
            hideInputMethod(fragmentView);
            presenter.searchGoods(v.getText().toString());
            return true;
        });

        adapter = new GoodsAdapter(getActivity());
        adapter.setClickAddListener(this);
        // The grid asks for six columns with no horizontal spacing, and the wrapping
        // AsymmetricGridViewAdapter lays out GoodsAdapter's items in that grid.
        goodsLv.setRequestedColumnCount(6);
        goodsLv.setRequestedHorizontalSpacing(0);
        goodsLv.setAdapter(new AsymmetricGridViewAdapter(getActivity(), goodsLv, adapter));
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps keyword in step with the field, so the search button uses the latest text.
                keyword = s.toString();
                searchTv.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void playCartAnim(View cartView) {
        // Rocks the cart icon between -15 and 15 degrees around its centre: 3 reversing repeats
        // give 4 passes of 50 ms, about 200 ms in all.
        RotateAnimation rotateAnimation = new RotateAnimation(-15, 15, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(3);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setDuration(50);
        // Cancels any running wiggle so rapid taps restart the animation.
        cartView.clearAnimation();
        cartView.startAnimation(rotateAnimation);
    }

    @OnItemClick(R.id.lv_search_goods_result)
    private void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // pos indexes the GoodsAdapter items shown through the grid adapter.
        PolicyGoodsModel goods = adapter.getItem(pos);
        Navigator.navigateToGoodsDetail(getActivity(), goods);
    }

    @OnClick(R.id.tv_search_goods)
    private void onClickSearchGoods(View v) {
        // Searches with the last text seen by the watcher, or with the initial keyword if nothing
        // was typed.
        presenter.searchGoods(keyword);
    }

    @OnClick(R.id.iv_back_up)
    private void onClickUpward(View v) {
        // Closes the whole host activity instead of popping this fragment.
        getActivity().finish();
    }

}
