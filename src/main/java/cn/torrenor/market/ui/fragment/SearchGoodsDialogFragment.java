/*
 * Full-screen search dialog that blurs a passed-in bitmap as its background, shows category tips
 * from GoodsLogic as tappable chips, and takes a typed keyword. The right-hand button acts as
 * cancel while the field is empty and as search otherwise. Submitting from the keyboard or the
 * button, or tapping a tip, hands either the keyword or the tip to Navigator. The view is inflated
 * once and cached in fragmentView.
 */
package cn.torrenor.market.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import name.zeno.android.util.BitmapUtil;
import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.GoodsLogic;
import cn.torrenor.market.model.SearchCategoryModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.view.SearchTipsGroupView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Collections;
import java.util.List;

/**
 * 弹出
 */

public class SearchGoodsDialogFragment extends DialogFragment {

    /**
     * Passed as the tag of the tips request.
     */
    private static final String TAG = "SearchGoodsDialogFragment";
    private static final String PARAM_BACKGROUND = "background";
    @ViewInject(R.id.et_goods_keyword)
    EditText keywordEt;
    @ViewInject(R.id.tv_search_goods)
    TextView searchBtn;
    @ViewInject(R.id.product_key_tips)
    SearchTipsGroupView tipsView;
    private View fragmentView;

    public static SearchGoodsDialogFragment newInstance(Bitmap background) {
        SearchGoodsDialogFragment fragment = new SearchGoodsDialogFragment();
        Bundle args = new Bundle();
        // The background bitmap travels in the arguments, so it is read back in
        // setParamBackground.
        args.putParcelable(PARAM_BACKGROUND, background);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view on later calls, so initializeFragment runs only once per
        // instance.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.dialog_search_goods, container, false);
            initializeFragment(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resizes the dialog window to fill the screen; the dialog exists by the time the view is
        // created.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initializeFragment(View root) {
        // fragmentView is assigned before this method runs, so the blur has a view to draw onto.
        setParamBackground();
        getTips();
        // Fills the @ViewInject fields and binds the @OnClick methods; those fields are null until
        // this runs.
        ViewUtils.inject(this, root);
        // The initial label matches the empty field: cancel until text is typed.
        searchBtn.setText(R.string.btn_cancel);
        // Any editor action navigates with the current text, without the empty check that the
        // button makes.
        keywordEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            Navigator.navigateToSearchProduct(this, v.getText().toString(), null);
            return true;
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Switches the button between cancel (empty field) and search (any text).
                if (s.length() == 0) {
                    searchBtn.setText(R.string.btn_cancel);
                } else {
                    searchBtn.setText(R.string.btn_search);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setParamBackground() {
        Bundle args = getArguments();
        Bitmap bg = null;
        // A missing argument bundle or bitmap leaves the background as the layout defines it.
        if (args != null) {
            bg = args.getParcelable(PARAM_BACKGROUND);
        }
        if (bg != null) {
            BitmapUtil.blurBackground(bg, fragmentView);
        }
    }

    private void renderTips(List<SearchCategoryModel> tipList) {
        if (tipList == null) {
            // A null list is shown as no tips.
            tipList = Collections.emptyList();
        }
        // An effectively final alias, so the click lambda can index the same list the chips were
        // built from.
        List<SearchCategoryModel> fTipList = tipList;
        tipsView.initViews(tipList, position -> {
            SearchCategoryModel tip = fTipList.get(position);
            Navigator.navigateToSearchProduct(this, null, tip);
        });
    }

    private void getTips() {
        GoodsLogic.findGoodsCategoryForSearch(TAG, new Subscriber<List<SearchCategoryModel>>() {
            @Override
            public void onNext(List<SearchCategoryModel> searchCategoryModels) {
                renderTips(searchCategoryModels);
            }
        });
    }

    @OnClick(R.id.tv_search_goods)
    private void onClickSearch(View v) {
        String keyword = keywordEt.getText().toString();
        // An empty field makes the button close the dialog; any other text starts a search.
        if (TextUtils.isEmpty(keyword)) {
            dismiss();
        } else {
            Navigator.navigateToSearchProduct(this, keyword, null);
        }
    }

    @OnClick(R.id.iv_back_up)
    private void onClickUpward(View v) {
        dismiss();
    }
}
