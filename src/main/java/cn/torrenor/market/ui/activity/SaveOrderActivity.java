/*
 * Shows the ordering title and hosts a SaveOrderFragment that is created without arguments. The
 * layout comes from @ContentView, and ViewUtils.inject binds titleTv before initializeActivity
 * writes to it. The title-bar upward link simply finishes.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.ui.fragment.SaveOrderFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.act_default)
public class SaveOrderActivity extends BaseActivity {

  private static final String INTENT_EXTRA_PARAM_GOODS = "param_goods";

  /**
   * Distinct request codes so each activity result can be told apart.
   */
  private static final int REQUEST_CODE_SELECT_ADDRESS = 1;
  private static final int REQUEST_CODE_CREATE_ADDRESS = 2;
  private static final int REQUEST_CODE_PAY = 3;

  @ViewInject(R.id.tv_title) TextView titleTv;

  private SaveOrderFragment fragment;
  private PolicyGoodsModel goods;

  /**
   * Carries no extras, so everything the fragment needs must come from elsewhere.
   */
  public static Intent getCallingIntent(Context context) {
    return new Intent(context, SaveOrderActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.inject(this);
    initializeActivity();
  }

  private void initializeActivity() {
    titleTv.setText(getString(R.string.label_ordering));

    fragment = SaveOrderFragment.newInstance();
    setFragment(R.id.fgmt_container, fragment);
  }

  private void showNullParamsError() {
    // Both the neutral button and cancelling by back or an outside touch finish the activity, so
    // the user cannot stay on this screen after the error.
    new MaterialDialog.Builder(this)
        .content("参数异常\r\n")
        .neutralText("返回")
        .cancelListener((DialogInterface dialog) -> finish())
        .onNeutral((materialDialog, dialogAction) -> finish())
        .show();
  }

  @OnClick(R.id.tv_upward) private void upward(View v) {
    finish();
  }

}
