/*
 * Static helpers that build an Intent for a screen and start it from a Context, an Activity or a
 * support Fragment. Most screens get their Intent from the target activity's getCallingIntent
 * factory, so extras are packed there and not here; the rest use a plain explicit Intent. The
 * ForResult variants start the screen for a result, so it comes back to the caller's
 * onActivityResult under the given requestCode. The Fragment overloads start through the fragment,
 * so a result is delivered to that fragment and not only to its host activity.
 */
package cn.torrenor.market.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.torrenor.market.R;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.CalcDetailModel;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.MessageModel;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.model.SearchCategoryModel;
import cn.torrenor.market.ui.activity.AboutUsActivity;
import cn.torrenor.market.ui.activity.AddressListActivity;
import cn.torrenor.market.ui.activity.CityActivity;
import cn.torrenor.market.ui.activity.ComplaintActivity;
import cn.torrenor.market.ui.activity.CouponListActivity;
import cn.torrenor.market.ui.activity.CreditDescActivity;
import cn.torrenor.market.ui.activity.EditAddressActivity;
import cn.torrenor.market.ui.activity.GoodsDetailActivity;
import cn.torrenor.market.ui.activity.LocationActivity;
import cn.torrenor.market.ui.activity.LoginActivity;
import cn.torrenor.market.ui.activity.MainActivity;
import cn.torrenor.market.ui.activity.MessageDetailActivity;
import cn.torrenor.market.ui.activity.OrderDetailActivity;
import cn.torrenor.market.ui.activity.OrderListActivity;
import cn.torrenor.market.ui.activity.OrderSuccessActivity;
import cn.torrenor.market.ui.activity.PaymentActivity;
import cn.torrenor.market.ui.activity.RegisterActivity;
import cn.torrenor.market.ui.activity.SaveOrderActivity;
import cn.torrenor.market.ui.activity.SearchGoodsActivity;
import cn.torrenor.market.ui.activity.SearchPoiActivity;
import cn.torrenor.market.ui.activity.UserInfoActivity;
import cn.torrenor.market.ui.activity.WebActivity;

import java.util.Map;

public class Navigator {

    public static void navigateToMain(Context context) {
        Intent intentToLaunch = new Intent(context, MainActivity.class);
        context.startActivity(intentToLaunch);
    }

    /**
     * showfragment is passed to MainActivity's factory, which packs it into the Intent; this opens
     * the same activity as the no-argument overload.
     */
    public static void navigateToMain(Context context, int showfragment) {
        Intent intentToLaunch = MainActivity.getCallingIntent(context, showfragment);
        context.startActivity(intentToLaunch);
    }

    /**
     * Opens MainActivity with the extra "action" set to "exchange_fruit"; the receiving side must
     * test the same key and value, so both strings have to change together.
     */
    public static void navigateToExchangeFruit(Fragment fragment) {
        Intent intentToLaunch = new Intent(fragment.getActivity(), MainActivity.class);
        intentToLaunch.putExtra("action", "exchange_fruit");
        fragment.startActivity(intentToLaunch);
    }


    public static void navigateToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The Intent is built from getActivity(), so call this only while the fragment is attached.
     */
    public static void navigateToLogin(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }

    public static void navigateToUserInfo(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), UserInfoActivity.class);
        fragment.startActivity(intent);
    }

    public static void navigateToCreditDesc(Fragment fragment) {
        Intent intentToLaunch = new Intent(fragment.getContext(), CreditDescActivity.class);
        fragment.startActivity(intentToLaunch);
    }

    /**
     * orderId is a boxed Long and is passed unchanged to ComplaintActivity's factory, which packs
     * it for the complaint screen.
     */
    public static void navigateToComplaint(Fragment fragment, Long orderId){
        Intent intentToLaunch = ComplaintActivity.getCallingIntent(fragment.getContext(), orderId);
        fragment.startActivity(intentToLaunch);
    }

    /**
     * The login result returns to this activity's onActivityResult with requestCode.
     */
    public static void navigateToLoginForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the fragment routes the login result to the fragment's own
     * onActivityResult.
     */
    public static void navigateToLoginForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void navigateToLocationForResult(Activity activity, int requestCode) {
        Intent intentToLaunch = new Intent(activity, LocationActivity.class);
        activity.startActivityForResult(intentToLaunch, requestCode);
    }

    /**
     * The chosen city comes back through the fragment's onActivityResult under requestCode.
     */
    public static void navigateToChooseCityForResult(Fragment fragment, int requestCode) {
        Intent intentToLaunch = new Intent(fragment.getContext(), CityActivity.class);
        fragment.startActivityForResult(intentToLaunch, requestCode);
    }

    public static void navigateToLocationForResult(Fragment fragment, int requestCode) {
        Intent intentToLaunch = new Intent(fragment.getActivity(), LocationActivity.class);
        fragment.startActivityForResult(intentToLaunch, requestCode);
    }

    /**
     * Opens the same screen as the result variant below, but expects no result.
     */
    public static void navigateToSaveOrder(Fragment fragment) {
        Intent intent = SaveOrderActivity.getCallingIntent(fragment.getActivity());
        fragment.startActivity(intent);
    }

    /**
     * The old cart tab's checkout; the save-order screen reads the cart itself, so the goods and
     * the calculation are not passed on.
     */
    public static void navigateToSaveOrderForResult(Fragment fragment, Map<String, Integer> goodsMap,
                                                    CalcDetailModel calcDetail, int requestCode) {
        Intent intent = SaveOrderActivity.getCallingIntent(fragment.getActivity());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The order id and pay status are packed by OrderSuccessActivity's factory; no result is
     * expected back.
     */
    public static void navigateToOrderSuccess(Activity activity, long orderId, int payStatus) {
        Intent intentToLaunch = OrderSuccessActivity.getCallingIntent(activity, orderId, payStatus);
        activity.startActivity(intentToLaunch);
    }

    public static void navigateToOrderSuccess(Fragment fragment, long orderId, int payStatus) {
        Intent intentToLaunch = OrderSuccessActivity.getCallingIntent(fragment.getActivity(), orderId, payStatus);
        fragment.startActivity(intentToLaunch);
    }

    public static void navigateToOrderList(Context context) {
        Intent intentToLaunch = new Intent(context, OrderListActivity.class);
        context.startActivity(intentToLaunch);
    }

    /**
     * The whole order object goes to OrderDetailActivity's factory, which puts it into the Intent.
     */
    public static void navigateToOrderDetail(Fragment fragment, OrderModel order) {
        Intent intentToLaunch = OrderDetailActivity.getCallingIntent(fragment.getContext(), order);
        fragment.startActivity(intentToLaunch);
    }

    // call type 0: view only
    public static void navigateToViewCoupons(Fragment fragment) {
        // Passes a price of 0.0; CouponListPresenter turns the price into cents and uses it only
        // when it filters coupons for use.
        Intent intentToLaunch = CouponListActivity.getCallingIntent(fragment.getContext(), 0, 0.0);
        fragment.startActivity(intentToLaunch);
    }

    // call type 1: select a coupon
    public static void navigateToCouponForResult(Fragment fragment, int requestCode, double price) {
        // price is the order amount in currency units; CouponListPresenter rounds it to cents, so
        // 12.5 becomes 1250. The picked coupon returns through onActivityResult under requestCode.
        Intent intentToLaunch = CouponListActivity.getCallingIntent(fragment.getContext(), 1, price);
        fragment.startActivityForResult(intentToLaunch, requestCode);
    }

    /**
     * The order id and total are packed by PaymentActivity's factory; the payment outcome returns
     * to this activity under requestCode.
     */
    public static void navigateToPaymentForResult(Activity context, long orderId, double totalPrice, int requestCode) {
        Intent intentToLaunch = PaymentActivity.getCallingIntent(context, orderId, totalPrice);
        context.startActivityForResult(intentToLaunch, requestCode);
    }

    /**
     * Same as above, but the payment outcome is delivered to the fragment.
     */
    public static void navigateToPaymentForResult(Fragment fragment, long orderId, double totalPrice, int requestCode) {
        Intent intentToLaunch = PaymentActivity.getCallingIntent(fragment.getActivity(), orderId, totalPrice);
        fragment.startActivityForResult(intentToLaunch, requestCode);
    }

    public static void navigateToGoodsDetail(Context context, PolicyGoodsModel goods) {
    }

    /**
     * Uses getActivity() as the context, so the fragment must be attached.
     */
    public static void navigateToGoodsDetail(Fragment fragment, LumenGoods goods) {
        Intent intentToLaunch = GoodsDetailActivity.getCallingIntent(fragment.getActivity(), goods);
        fragment.startActivity(intentToLaunch);
    }

    /**
     * The keyword and the category tips are handed together to the search screen's factory.
     */
    public static void navigateToSearchProduct(Fragment fragment, String keyword, SearchCategoryModel tips) {
        Intent intentToLaunch = SearchGoodsActivity.getCallingIntent(fragment.getActivity(), keyword, tips);
        fragment.startActivity(intentToLaunch);
    }

    /**
     * url and share_lumen are passed unchanged to WebActivity's factory.
     */
    public static void navigateToWeb(Context context, String url, String share_lumen) {
        Intent intentToLaunch = WebActivity.getCallingIntent(context, url, share_lumen);
        context.startActivity(intentToLaunch);
    }

    public static void navigateToWeb(Fragment fragment, String url, String share_lumen) {
        Intent intentToLaunch = WebActivity.getCallingIntent(fragment.getContext(), url, share_lumen);
        fragment.startActivity(intentToLaunch);
    }

    public static void navigateToAboutUs(Context context) {
        Intent intentToLaunch = new Intent(context, AboutUsActivity.class);
        context.startActivity(intentToLaunch);
    }

    public static void navigateToAboutUs(Fragment fragment) {
        Intent intentToLaunch = new Intent(fragment.getContext(), AboutUsActivity.class);
        fragment.startActivity(intentToLaunch);
    }

    // operation 0: register
    public static void navigateToRegister(Context context, Bundle options) {
        // Operation 0 with a null scene; only operation 2 below passes a scene.
        Intent intentToLaunch = RegisterActivity.getCallingIntent(context, 0, null);
        // The options Bundle is applied only on API level 21 or higher and only when non-null;
        // every other case falls back to a plain start, so callers may pass null.
        if (Build.VERSION.SDK_INT >= 21 && options != null) {
            context.startActivity(intentToLaunch, options);
        } else {
            context.startActivity(intentToLaunch);
        }
    }

    // operation 1: reset password
    public static void navigateToResetPwd(Context context, Bundle options) {
        // Same RegisterActivity as registration, opened with operation 1 and the same options
        // check.
        Intent intentToLaunch = RegisterActivity.getCallingIntent(context, 1, null);
        if (Build.VERSION.SDK_INT >= 21 && options != null) {
            context.startActivity(intentToLaunch, options);
        } else {
            context.startActivity(intentToLaunch);
        }

    }

    // operation 2: bind a mobile number to a WeChat account
    public static void navigateToWechatBindMobileForResult(Activity activity, Bundle options, String scene, int requestCode) {
        // The scene is forwarded to the screen, and the options Bundle goes with
        // startActivityForResult under the same API level and null check.
        Intent intentToLaunch = RegisterActivity.getCallingIntent(activity, 2, scene);
        if (Build.VERSION.SDK_INT >= 21 && options != null) {
            activity.startActivityForResult(intentToLaunch, requestCode, options);
        } else {
            activity.startActivityForResult(intentToLaunch, requestCode);
        }

    }

    /**
     * This fragment overload takes no options Bundle and always starts plainly; the result goes to
     * the fragment.
     */
    public static void navigateToWechatBindMobileForResult(Fragment fragment, String scene, int requestCode) {
        Intent intentToLaunch = RegisterActivity.getCallingIntent(fragment.getActivity(), 2, scene);
        fragment.startActivityForResult(intentToLaunch, requestCode);
    }

    // type 0: view only
    public static void navigateToAddressList(Context context) {
        // Type 0 opens the list for viewing only, without a result.
        Intent intent = AddressListActivity.getCallingIntent(context, 0);
        context.startActivity(intent);
    }

    // type 1: select an address
    public static void navigateToAddressListForResult(Activity context, int requestCode) {
        // Type 1 opens the list for picking; the chosen address returns under requestCode.
        Intent intent = AddressListActivity.getCallingIntent(context, 1);
        context.startActivityForResult(intent, requestCode);
    }

    public static void navigateToAddressListForResult(Fragment fragment, int requestCode) {
        Intent intent = AddressListActivity.getCallingIntent(fragment.getContext(), 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * addressModel may be null; it is passed unchanged to EditAddressActivity's factory.
     */
    public static void navigateToEditAddress(Context context, @Nullable AddressModel addressModel) {
        Intent intentToLaunch = EditAddressActivity.getCallingIntent(context, addressModel);
        context.startActivity(intentToLaunch);
    }

    public static void navigateToEditAddress(Fragment fragment, @Nullable AddressModel addressModel) {
        Intent intentToLaunch = EditAddressActivity.getCallingIntent(fragment.getContext(), addressModel);
        fragment.startActivity(intentToLaunch);
    }

    /**
     * Same editor as above, but the caller receives the outcome under requestCode.
     */
    public static void navigateToEditAddressForResult(Activity context, @Nullable AddressModel addressModel, int requestCode) {
        Intent intentToLaunch = EditAddressActivity.getCallingIntent(context, addressModel);
        context.startActivityForResult(intentToLaunch, requestCode);
    }

    public static void navigateToEditAddressForResult(Fragment fragment, @Nullable AddressModel addressModel, int requestCode) {
        Intent intentToLaunch = EditAddressActivity.getCallingIntent(fragment.getActivity(), addressModel);
        fragment.startActivityForResult(intentToLaunch, requestCode);
    }

    public static void navigateToSearchAddressForResult(Activity context, int requestCode, String city, @Nullable PoiModel poiModel) {
        // city and the optional poiModel go to the place search screen's factory.
        Intent intentToLaunch = SearchPoiActivity.getCallingIntent(context, city, poiModel);
        context.startActivityForResult(intentToLaunch, requestCode);
        // Called right after the start so that it replaces the default animation for this very
        // transition with the in_from_right and out_from_left animations.
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    public static void navigateToMessageDetail(Fragment fragment, MessageModel message) {
        Intent intentToLaunch = MessageDetailActivity.getCallingIntent(fragment.getActivity(), message);
        fragment.startActivity(intentToLaunch);
    }

    /**
     * Builds an implicit Intent with a custom action and the uri as its data, so any activity
     * declaring that action and a matching data filter can handle it.
     */
    public static void navigateAppJump(Fragment fragment, String uri) {
        Intent intent = new Intent("cn.torrenor.market.APP_JUMP");
        intent.setData(Uri.parse(uri));
        // resolveActivity returns null when no installed activity matches; the jump is then
        // skipped instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }
}
