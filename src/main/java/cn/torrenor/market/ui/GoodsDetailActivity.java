/*
 * Shows a single Goods, parsed from the "goods" JSON extra, with prices, HTML detail and an
 * optional policy label. A quantity counter starts at 1; submit merges it into the local GoodsDao
 * record with the same goods id, or saves a new record, then finishes. Sold-out goods have the
 * submit, plus and minus buttons disabled. While the detail scrolls, the header image's alpha
 * follows the scroll offset.
 */
package cn.torrenor.market.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.android.utils.DisplayUtil;
import cn.torrenor.android.widget.ObservableScrollView;
import cn.torrenor.android.widget.ObservableScrollView.ScrollViewListener;
import cn.torrenor.market.R;
import cn.torrenor.market.db.GoodsDao;
import cn.torrenor.market.model.Goods;
import cn.torrenor.market.util.BitmapHelper;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情界面
 */
@ContentView(R.layout.activity_goods_detail)
public class GoodsDetailActivity extends BaseActivity implements ScrollViewListener {

    /**
     * Set from BitmapHelper.getInstance in onCreate before bindGoods uses it.
     */
    BitmapUtils imageLoader;
    Goods goods;
    Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();
    /**
     * Screen width minus the detail text's left and right padding, set in onCreate.
     */
    int contentWidth;
    @ViewInject(R.id.title_text)
    private TextView backText;
    @ViewInject(R.id.hint_text)
    private TextView titleText;
    @ViewInject(R.id.thumb_image)
    ImageView thumbImage;
    @ViewInject(R.id.product_title)
    private TextView productTitleText;
    @ViewInject(R.id.product_title_branch)
    private TextView productTitleCopy;
    @ViewInject(R.id.product_intro)
    private TextView productIntro;
    @ViewInject(R.id.market_price)
    private TextView marketPriceText;
    @ViewInject(R.id.shop_price)
    private TextView shopPriceText;
    @ViewInject(R.id.product_detail)
    TextView detailText;
    @ViewInject(R.id.policy_label_other)
    private TextView policyLabelText;
    @ViewInject(R.id.policy_label)
    private TextView policyLabelView;
    /**
     * Number to add to the cart; plus and minus change it by one.
     */
    private int quantity = 1;
    /**
     * 产品购买数量,默认1
     */
    @ViewInject(R.id.goods_count)
    private TextView quantityText;
    /**
     * 详情滚动
     */
    @ViewInject(R.id.scroll_view)
    private ObservableScrollView scrollView;

    @ViewInject(R.id.top_view)
    ImageView headerImage;

    /**
     * Needs goods, imageLoader and the injected views, so onCreate calls it last. The market price
     * is formatted through the market_price string and shown struck through.
     */
    private void bindGoods() {
        imageLoader.display(thumbImage, goods.getProductThumb(), new ThumbLoadCallback(this));
        productTitleText.setText(goods.getProductTitle());
        productTitleCopy.setText(goods.getProductTitle());
        productIntro.setText(goods.getProductIntro());
        shopPriceText.setText(goods.getGoodsShopPrice());
        marketPriceText.setText(String.format(getString(R.string.market_price), goods.getGoodsMarketPrice()));
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ImageGetter imageGetter = new DetailImageGetter(this);
        // The detail HTML is rendered with DetailImageGetter supplying the drawables for its
        // images and no tag handler.
        detailText.setText(Html.fromHtml(goods.getProductDetail(), imageGetter, null));
        quantityText.setText(String.valueOf(quantity));
        // Only the value 1 counts as sold out; the three buttons are disabled, so the quantity
        // cannot change and nothing can be submitted.
        if (goods.getGoodsSoldout() == 1) {
            submitButton.setEnabled(false);
            plusButton.setEnabled(false);
            minusButton.setEnabled(false);
        }
        if (goods.onAppActivity()) {
            policyLabelView.setVisibility(View.VISIBLE);
            policyLabelView.setText(goods.getPolicyLabel());
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            policyLabelView.setBackgroundColor(Color.parseColor(goods.getPolicyLabelColor()));
            policyLabelText.setText(goods.getPolicyLabel());
        }
    }

    @ViewInject(R.id.add_button)
    private Button plusButton;
    @ViewInject(R.id.minus_button)
    private Button minusButton;
    @ViewInject(R.id.submit_button)
    private Button submitButton;

    @OnClick(R.id.add_button)
    private void add(View view) {
        // There is no upper bound on the count.
        quantity++;
        quantityText.setText(String.valueOf(quantity));
    }

    @OnClick(R.id.minus_button)
    private void minus(View view) {
        // Reaching zero closes the screen without saving; for example, one tap from the starting
        // count of 1 finishes the activity.
        quantity--;
        quantityText.setText(String.valueOf(quantity));
        if (quantity == 0) {
            finish();
        }
    }

    @OnClick(R.id.submit_button)
    private void submit(View view) {
        // This local goods shadows the field and holds the stored record, if there is one.
        // Example: a stored quantity of 2 and a count of 3 are saved as 5.
        Goods goods = GoodsDao.findByGoodsId(this.goods.getGoodsId());
        if (goods != null) {
            goods.setGoodsQuantity(goods.getGoodsQuantity() + quantity);
            GoodsDao.update(goods);
        } else {
            // With no stored record, the displayed goods itself is saved, with the chosen count as
            // its quantity.
            this.goods.setGoodsQuantity(quantity);
            GoodsDao.save(this.goods);
        }
        finish();
    }

    @OnClick(R.id.title_text)
    private void upward(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity through upward, like the title.
        upward(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        scrollView.setScrollViewListener(this);
        backText.setText(getString(R.string.product_category_title));
        titleText.setText("");
        // Computed after injection, because it reads detailText's padding.
        contentWidth = getResources().getDisplayMetrics().widthPixels - detailText.getPaddingLeft() - detailText.getPaddingRight();
        imageLoader = BitmapHelper.getInstance();
        // Parsed before bindGoods, which reads every field from it.
        goods = JSON.parseObject(getIntent().getStringExtra("goods"), Goods.class);
        bindGoods();
    }

    @Override
    public void onScrollChanged(android.widget.ScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Alpha is the scroll offset divided by 200 dp in pixels; for example, if 200 dp comes to
        // 400 px, y = 100 gives 0.25.
        headerImage.setAlpha(((float) y) / DisplayUtil.dip2px(this, 200));
    }
}
