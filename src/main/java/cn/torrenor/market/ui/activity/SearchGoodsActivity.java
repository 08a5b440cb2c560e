/*
 * Opens the goods search page. getCallingIntent packs a keyword and the tapped tips category model
 * into extras. onCreate reads both back and hands them to a SearchGoodsFragment placed in the
 * fragment container.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.torrenor.market.R;
import cn.torrenor.market.model.SearchCategoryModel;
import cn.torrenor.market.ui.fragment.SearchGoodsFragment;

/**
 * 描述：搜索商品
 */
public class SearchGoodsActivity extends BaseActivity {
    /**
     * 搜索关键字
     */
    public static final String EXTRA_PARAM_KEYWORD = "param_keyword";

    /**
     * 搜索TIPS栏本次点击的（分类）模型
     */
    public static final String EXTRA_PARAM_TIPS = "param_tips";
    /**
     * 拉起搜索页
     * @param context       AC
     * @param keyword       关键字
     * @param tips          点击的TIPS栏分类模型
     * @return
     */
    public static Intent getCallingIntent(Context context, String keyword, SearchCategoryModel tips){
        Intent callingIntent =new Intent(context, SearchGoodsActivity.class);
        // The keyword may be null; getStringExtra then returns null and the fragment receives it
        // that way.
        callingIntent.putExtra(EXTRA_PARAM_KEYWORD, keyword);
        // Stored as a Parcelable extra, since onCreate reads it back with getParcelableExtra.
        callingIntent.putExtra(EXTRA_PARAM_TIPS, tips);
        return callingIntent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setFragment so that the fgmt_container exists.
        setContentView(R.layout.act_default_no_actionbar);

        Intent intent = getIntent();
        String keyword = intent.getStringExtra(EXTRA_PARAM_KEYWORD);
        SearchCategoryModel tips = intent.getParcelableExtra(EXTRA_PARAM_TIPS);
        setFragment(R.id.fgmt_container, SearchGoodsFragment.newInstance(keyword, tips));
    }

}
