/*
 * Shows one product that arrives as JSON in the launching Intent: getCallingIntent writes it with
 * fastjson, initializeActivity parses it back into the goods field, and loadForm fills every view
 * from it. Scrolling fades a blurred copy of the product picture in over the background. The num
 * counter is shared by the minus and add buttons and by both cart actions. The support button
 * changes goods locally first and undoes the change if the server call fails; onDestroy cancels
 * queued requests under TAG, the same tag given to FarmLogic.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.torrenor.android.widget.ObservableScrollView;
import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.logic.FarmLogic;
import cn.torrenor.market.mapper.CartEntityMapper;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.utils.CookieUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import name.zeno.android.util.BitmapUtil;
import name.zeno.android.util.DimenUtils;

@ContentView(R.layout.act_goods_detail)
public class GoodsDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * Passed to FarmLogic as the request tag and used in onDestroy to cancel whatever is still
     * queued under it.
     */
    private static final String TAG = "GoodsDetailActivity";
    /**
     * Intent extra key whose value is the JSON text produced by getCallingIntent.
     */
    private static final String INTENT_EXTRA_PARAM_GOODS = "goods";
    @ViewInject(R.id.tv_title)
    TextView titleTv;

    @ViewInject(R.id.iv_bg)
    ImageView bgIv;
    /**
     * Receives the blurred bitmap in loadForm; onScrollChanged drives its alpha.
     */
    @ViewInject(R.id.iv_mask)
    ImageView maskView;
    @ViewInject(R.id.sv_scroll)
    ObservableScrollView scrollView;

    @ViewInject(R.id.iv_goods_picture)
    ImageView goodsPictureIv;
    @ViewInject(R.id.tv_goods_title)
    TextView goodsTitleTv;
    @ViewInject(R.id.tv_goods_title_en)
    TextView goodsTitleEnTv;
    @ViewInject(R.id.tv_goods_size)
    TextView goodsSizeTv;
    @ViewInject(R.id.tv_goods_farm_city_title)
    TextView goodsFarmCityTitleTv;
    @ViewInject(R.id.tv_goods_desc)
    TextView goodsDescTv;
    @ViewInject(R.id.tv_goods_trans_fee)
    TextView goodsTransFeeTv;
    @ViewInject(R.id.tv_goods_farm_price)
    TextView goodsFarmPriceTv;
    @ViewInject(R.id.tv_goods_market_price)
    TextView goodsMarketPriceTv;
    @ViewInject(R.id.tv_goods_sales)
    TextView goodsSalesTv;
    @ViewInject(R.id.btn_minus)
    ImageView minusBtn;
    @ViewInject(R.id.tv_num)
    TextView numTv;
    @ViewInject(R.id.btn_add)
    ImageView addBtn;

    @ViewInject(R.id.iv_goods_supports)
    ImageView goodsSupportIv;
    @ViewInject(R.id.tv_goods_supports)
    TextView goodsSupportTv;

    @ViewInject(R.id.iv_goods_farm_logo)
    ImageView farmLogoIv;
    @ViewInject(R.id.tv_farm_city_title)
    TextView farmCityTitleTv;
    @ViewInject(R.id.tv_farm_desc)
    TextView farmDescTv;

    @ViewInject(R.id.btn_add_to_basket)
    Button addToBasketBtn;
    @ViewInject(R.id.btn_submit)
    Button submitBtn;

    @ViewInject(R.id.wv_content)
    WebView contentWeb;

    /**
     * Set once in initializeActivity and later changed in place by toggleSupport, so the support
     * count shown always comes from this object.
     */
    private 	LumenGoods goods;
    /**
     * Quantity chosen by the user; minus keeps it at 1 or more, and addGoodsToBasket puts it back
     * to 1.
     */
    private     int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "visit_product");
        initializeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged TAG, such as a support request still in flight when the
        // screen closes.
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as the up arrow, which only calls finish.
        upward(null);
    }

    private void initializeActivity() {
        // Must run before anything below, because every @ViewInject field stays null until
        // injection binds it.
        ViewUtils.inject(this);

        // picture height: 3/4 of the window width
        goodsPictureIv.getLayoutParams().height = (int) (DimenUtils.getWindowPixelsSize().x * 0.75);
        //ScrollListener
        scrollView.setScrollViewListener(this);

        // A transparent WebView lets the layout behind it show through.
        contentWeb.setBackgroundColor(Color.TRANSPARENT);

        // Inverse of getCallingIntent; goods has to be set here because the click handlers read
        // the field, not a parameter.
        goods = JSON.parseObject(getIntent().getStringExtra(INTENT_EXTRA_PARAM_GOODS), LumenGoods.class);
        loadForm(goods);
    }

    private void loadForm(LumenGoods goods) {
        titleTv.setText(goods.getTitle());

        // set background with blur image
        Glide.with(this)
                .load(goods.getPicture())
                .asBitmap().placeholder(R.drawable.bg_default).into(new BitmapImageViewTarget(bgIv) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                // The sharp bitmap stays in bgIv while a blurred version goes into maskView, so
                // fading the mask blurs the background.
                BitmapUtil.blur(resource, maskView);
            }
        });

        // set layout rules for @goodsSupportIv
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goodsSupportIv.getLayoutParams();
        // Anchors the support icon above the goods info block, whatever rules the layout file
        // gives it.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.layout_goods_info);

        goodsSupportIv.setTag(R.id.iv_goods_supports, goods);
        Glide.with(this)
                .load(goods.getPicture())
                .into(goodsPictureIv);

        // Any nonzero soldOut value disables both purchase buttons together.
        submitBtn.setEnabled(goods.getSoldOut() == 0);
        addToBasketBtn.setEnabled(goods.getSoldOut() == 0);

        goodsTitleTv.setText(goods.getTitle());
        goodsTitleEnTv.setText(goods.getTitleEn());
        goodsSizeTv.setText(goods.getSize());
        // City and farm title separated by a full-width space and "@", the same format used for
        // the farm card below.
        goodsFarmCityTitleTv.setText(String.format("%s　@%s", goods.getFarmCity(), goods.getFarmTitle()));
        goodsDescTv.setText(goods.getDesc());
        goodsTransFeeTv.setVisibility(View.VISIBLE);
        goodsTransFeeTv.setText(getString(R.string.fmt_trans_fee, goods.getTransFee()));
        goodsFarmPriceTv.setText(getString(R.string.fmt_price_no_pre, goods.getFarmPrice()));
        // Market price with two decimals, so 12.5 shows as 12.50.
        goodsMarketPriceTv.setText(String.format("市场价: %.02f", goods.getMarketPrice()));
        // Draws the market price struck through, next to the farm price.
        goodsMarketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goodsSalesTv.setText(String.format("%d 人已购买", goods.getSales()));
        numTv.setText(String.valueOf(num));
        renderSupport(goods);

        Glide.with(this).load(goods.getFarmLogo()).into(farmLogoIv);
        farmCityTitleTv.setText(String.format("%s　@%s", goods.getFarmCity(), goods.getFarmTitle()));
        farmDescTv.setText(goods.getFarmDesc());

        // The style block is prepended so the product HTML uses 13px text and images that fit the
        // WebView width.
        contentWeb.loadData(style + this.goods.getDetail(), "text/html; charset=UTF-8", null);
    }

    /**
     * Images get width 100% with auto height, so they scale to the screen but keep their aspect
     * ratio; body padding and margin are removed.
     */
    String style = "<style type=\"text/css\">*{font-size:13px;color:rgba(0,0,0,0.87);}img{width: 100%;height:auto;}body{padding:0px;margin:0px}</style>";

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha grows linearly with scroll offset over 200dp; at density 2 that is 400px, so y=200
        // gives alpha 0.5 and y=400 gives a fully opaque mask.
        maskView.setAlpha(y / (float) DimenUtils.dip2px(200.0F));
    }

    @OnClick(R.id.btn_support)
    private void onToggleSupport(View v) {
        UserModel user = CookieUtil.getLoginUser();
        // A user who is not logged in is sent as id 0.
        long userId = user == null ? 0 : user.getId();

        // Updates the UI before the request, and onError calls toggleSupport again to undo it;
        // supported 0 with 5 supports becomes 1 with 6, then goes back to 0 with 5 on failure.
        toggleSupport(goods);
        FarmLogic.supportFarmProduct(TAG, goods.getProductId(), userId, new Subscriber<Boolean>() {
            @Override
            public void onError(String msg) {
                toggleSupport(goods);
            }
        });
    }

    private void renderSupport(LumenGoods goods) {
        // Only the value 1 counts as supported; the icon's selected state shows it.
        goodsSupportIv.setSelected(goods.getSupported()==1);
        goodsSupportTv.setText(String.format("%d 赞", goods.getSupports()));
    }

    private void toggleSupport(LumenGoods goods) {
        //support
        if (goods.getSupported() == 1) {
            goods.setSupported(0);
            goods.setSupports(goods.getSupports() - 1);
        } else {
            goods.setSupported(1);
            goods.setSupports(goods.getSupports() + 1);
        }
        renderSupport(goods);
    }

    @OnClick(R.id.btn_minus)
    private void minus(View view) {
        // The decrement happens only while num is above 1, so the quantity never goes below 1.
        if (num > 1) numTv.setText(String.valueOf(--num));
    }

    @OnClick(R.id.btn_add)
    private void add(View view) {
        numTv.setText(String.valueOf(++num));
    }

    @OnClick(R.id.btn_add_to_basket)
    private void addGoodsToBasket(View v) {
        // Adds the current quantity as a cart entity mapped from goods.
        CartLogic.addGoods(CartEntityMapper.transform(goods), num);
        showSnackBar("加入购物车成功");

        numTv.setText(String.valueOf(num=1));
        // Finish is delayed one second, leaving the confirmation message on screen.
        handler.postDelayed(()->finish(), 1000);
    }

    @OnClick(R.id.btn_submit)
    private void submit(View view) {
        // Adds the chosen quantity to the cart before opening the main screen on its basket tab.
        CartLogic.addGoods(CartEntityMapper.transform(goods), num);
        Navigator.navigateToMain(this, MainActivity.INDEX_CART);
    }

    @OnClick(R.id.iv_upward)
    private void upward(View view) {
        finish();
    }

    public static Intent getCallingIntent(Context context, LumenGoods goods) {
        Intent callingIntent = new Intent(context, GoodsDetailActivity.class);
        // The product travels as a JSON string, which initializeActivity parses back into
        // LumenGoods.
        callingIntent.putExtra(INTENT_EXTRA_PARAM_GOODS, JSON.toJSONString(goods));
        return callingIntent;
    }

}
