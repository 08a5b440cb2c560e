/*
 * Shows the user's coupons and lets the user add one by number. loadCoupons requests the list with
 * what 10061, and handleMessage puts a successful list into the adapter or shows the error
 * message. The add button opens an InputDialog with a CouponCallback. A 10063 reply always shows
 * its message and, on success, requests the list again so the new coupon appears. Back and the
 * title both start MainActivity.
 */
package cn.torrenor.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.UseCouponsAdapter;
import cn.torrenor.market.api.UserApi;
import cn.torrenor.market.api.impl.UserApiImpl;
import cn.torrenor.market.model.Coupons;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.ui.fragment.InputDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 优惠券管理
 */
@ContentView(R.layout.activity_coupons_list)
public class CouponsListActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(R.id.title_text)
    private TextView backText;
    @ViewInject(R.id.hint_text)
    private TextView titleText;
    @ViewInject(R.id.coupon_list)
    private ListView couponList;
    private List<Coupons> coupons;
    private UseCouponsAdapter couponAdapter;
    UserApi userApi = new UserApiImpl();

    /**
     * Its own handler bound to this screen, used for both coupon requests.
     */
    Handler uiHandler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 10061: // 用户优惠券列表
                if (result.success()) {
                    coupons = result.getDataList();
                    couponAdapter.setItems(coupons);
                } else {
                    Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 10063: // 添加优惠券
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                // Reloading only on success keeps the current list when adding fails.
                if (result.success()) {
                    userApi.findUserCoupons(uiHandler, 10061);
                }
                break;
        }
        return true;
    }

    /**
     * 添加优惠券,输入优惠券编号
     */
    @OnClick(R.id.coupons_add)
    private void addCoupons(View view) {
        // The four strings are passed to InputDialog in this order: prompt, empty text, cancel
        // label, confirm label.
        InputDialog inputDialog = new InputDialog(new String[]{
                "请填写优惠券编号",
                "",
                "取消",
                "确定"
        });
        inputDialog.setCallBack(new CouponCallback(this));
        inputDialog.show(getFragmentManager(), null);
    }

    private void loadCoupons() {
        userApi.findUserCoupons(uiHandler, 10061);
    }

    /**
     * 初始化
     */
    private void initView() {
        ViewUtils.inject(this);
        backText.setText("个人中心");
        titleText.setText("优惠券");
        couponAdapter = new UseCouponsAdapter(this);
        couponList.setAdapter(couponAdapter);
    }

    @OnClick(R.id.title_text)
    private void upward(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity through upward instead of the default back handling.
        upward(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView comes first, because the 10061 reply writes into couponAdapter.
        super.onCreate(savedInstanceState);
        initView();
        loadCoupons();
    }

}
