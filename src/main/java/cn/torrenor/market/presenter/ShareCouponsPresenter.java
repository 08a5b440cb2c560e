/*
 * Lets the user share a coupon link for an order to WeChat. The constructor needs a logged-in user
 * and reads the share settings stored under share_coupons_config. initialize hides the share
 * button when those settings are missing or inactive, and otherwise asks the server early for a
 * share id. sharedCoupons reuses that cached id, or requests one and shares once it arrives.
 */
package cn.torrenor.market.presenter;

import android.view.View;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.constants.LaravelApi;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.ShareCouponsForm;
import cn.torrenor.market.logic.CouponsLogic;
import cn.torrenor.market.logic.WXLogic;
import cn.torrenor.market.model.ShareCouponsConfigModel;
import cn.torrenor.market.model.ShareCouponsModel;
import cn.torrenor.market.model.ShareWechat;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.ShareCouponsView;
import cn.torrenor.market.utils.CookieUtil;

public class ShareCouponsPresenter implements Presenter<ShareCouponsView> {

  private static final String TAG = "ShareCouponsPresenter";

  private ShareCouponsView view;

  private UserModel user;

  private ShareCouponsConfigModel shareConfig;

  private long orderId;

  /**
   * Null until the server returns a share id, which is then reused for every share.
   */
  private Long sharedCouponsId;

  public ShareCouponsPresenter(ShareCouponsView view) {
    this.view = view;
    user = CookieUtil.getLoginUser();
    if (user == null) {
      throw new IllegalArgumentException("user == null");
    }
    // May be null; initialize checks it before showing the share button.
    this.shareConfig = CookieUtil.get("share_coupons_config", ShareCouponsConfigModel.class);
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onDestroy() {
    TorrenorApplication.httpQueue.cancelAll(TAG);
    view = null;
  }

  public void initialize(long orderId) {
    this.orderId = orderId;
    if (shareConfig == null || !shareConfig.isActive()) {
      // INVISIBLE hides the button but keeps its layout space.
      view.setSharedButtonVisibility(View.INVISIBLE);
    } else {
      // Created with no listener, so the id is only cached for a later tap.
      createSharedCouponsId(user.getId(), orderId, null);
      view.setSharedButtonVisibility(View.VISIBLE);
    }
  }

  public void sharedCoupons() {
    if (sharedCouponsId != null) {
      shareToWechat(sharedCouponsId);
    } else {
      // If the earlier request has not replied yet, a tap sends another create request and shares
      // the id it returns.
      createSharedCouponsId(user.getId(), orderId, cid -> shareToWechat(cid));
    }
  }

  /**
   * Needs shareConfig to be set; the link is built by putting cid into SHARE_COUPONS_URL_FMT.
   */
  final void shareToWechat(long cid) {
    ShareWechat shareWechat = new ShareWechat();
    shareWechat.setTitle(shareConfig.getTitle());
    shareWechat.setContent(shareConfig.getContent());
    shareWechat.setImgUrl(shareConfig.getImageUrl());
    shareWechat.setUrl(String.format(LaravelApi.SHARE_COUPONS_URL_FMT, cid));
    WXLogic.wechatShare(view.getContext(), shareWechat);
  }

  private void createSharedCouponsId(long userId, long orderId, OnGetSharedCouponsIdListener listener) {
    ShareCouponsForm shareCouponsForm = new ShareCouponsForm();
    shareCouponsForm.setUserId(userId);
    shareCouponsForm.setUniId(orderId);
    CouponsLogic.createShareCoupons(TAG, shareCouponsForm, new Subscriber<ShareCouponsModel>() {
      @Override
      public void onNext(ShareCouponsModel shareCouponsModel) {
        // The id is cached before the listener runs, so later shares skip the request.
        sharedCouponsId = shareCouponsModel.getId();
        if (listener != null) {
          listener.onCreateCouponsSuccess(sharedCouponsId);
        }
      }

      @Override
      public void onError(String message) {
        view.showMessage(message);
      }
    });
  }
}
