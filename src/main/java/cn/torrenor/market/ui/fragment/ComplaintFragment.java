/*
 * Runs a feedback form in two modes set by the order id argument. An id of 0 gives general
 * feedback with a complaint-type choice; any other id gives order feedback with a satisfaction
 * choice and a credit hint. ComplaintPresenter holds the form state: radio choices reach it
 * through setters, and the text goes in when Submit passes a length check. On success the
 * presenter calls showSuccess, which shows a non-cancelable dialog for two seconds and then closes
 * the screen.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.presenter.ComplaintPresenter;
import cn.torrenor.market.ui.ComplainView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

public class ComplaintFragment extends BaseFragment implements ComplainView {

    private static final String PARAM_KEY_ORDER_ID = "order_id";

    @ViewInject(R.id.tv_title)
    TextView titleTv;
    @ViewInject(R.id.et_complain_content)
    EditText complainEt;
    @ViewInject(R.id.rg_user_complain)
    RadioGroup complainRg;
    @ViewInject(R.id.rg_order_satisfied)
    RadioGroup satisfiedRg;
    @ViewInject(R.id.tv_complaint_credit_desc)
    TextView creditDescTv;

    private ComplaintPresenter presenter;
    private View fragmentView;
    /**
     * 0 means no order; initializeFragment uses that value to pick the mode.
     */
    private long orderId;


    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public static ComplaintFragment newInstance(Long orderId) {
        ComplaintFragment fragment = new ComplaintFragment();
        Bundle args = new Bundle();
        args.putLong(PARAM_KEY_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong returns 0 when the key is absent, which selects general-feedback mode.
        orderId = getArguments().getLong(PARAM_KEY_ORDER_ID);
        presenter = new ComplaintPresenter(this);
        presenter.setOrderId(orderId);
        // These defaults use the same codes onRadioChanged sends: satisfaction 2 for
        // rb_order_satisfaction and type 1 for rb_complain_product.
        presenter.setOrderSatisfied(2);
        presenter.setComplainType(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_complaint, container, false);
            initializeFragment(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls are passed on to the presenter.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showSuccess(int credit) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Dialog_NoActionBar);
        dialog.setContentView(R.layout.dialog_complaint_success);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_dialog_content);

        String content = "反馈成功";
        // Only a positive credit adds the amount and the credit background, for example credit 5 →
        // "反馈成功,获得 5 喵豆".
        if(credit > 0) {
            content += ",获得 " + credit + " 喵豆";
            tv.setBackgroundResource(R.drawable.bg_credit_dialog);
        }

        tv.setText(content);
        // The dialog can't be cancelled by the user. The delayed task dismisses it after 2000 ms
        // and then finishes the screen.
        dialog.setCancelable(false);
        dialog.show();

        fragmentView.postDelayed(() -> {
            dialog.dismiss();
            finish();
        }, 2000);
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);
        // The two modes hide opposite radio groups, so only the group that fits is shown.
        if (orderId == 0) {
            titleTv.setText("我要反馈");
            satisfiedRg.setVisibility(View.GONE);
        } else {
            titleTv.setText("意见反馈");
            complainRg.setVisibility(View.GONE);
            creditDescTv.setText(R.string.hint_credit_order_feedback);
        }
    }

    @OnClick(R.id.btn_submit)
    private void onClickSubmit(View v) {
        String complain = complainEt.getText().toString();
        // Text that is empty or whitespace-only gets the content prompt. Otherwise the trimmed
        // text must have at least 3 characters: "  ab " trims to "ab", length 2, and is rejected.
        // The untrimmed text is what goes to the presenter.
        if(TextUtils.isEmpty(complain)) {
            showSnackBar("请输入内容", fragmentView);
        } else {
            if(complain.trim().length() < 3) {
                showSnackBar("要 3 个字以上哦~", fragmentView);
                return;
            }

            presenter.setComplainContent(complain);
            presenter.submitComplain();
        }

    }

    /**
     * One handler serves both groups, told apart by the button id: satisfaction uses codes 1–3,
     * complaint type uses codes 1–2, and other ids are ignored.
     */
    @OnRadioGroupCheckedChange(value = { R.id.rg_order_satisfied, R.id.rg_user_complain })
    private void onRadioChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_order_dissatisfied:
                presenter.setOrderSatisfied(1);
                break;
            case R.id.rb_order_satisfaction:
                presenter.setOrderSatisfied(2);
                break;
            case R.id.rb_order_very_satisfaction:
                presenter.setOrderSatisfied(3);
                break;

            case R.id.rb_complain_product:
                presenter.setComplainType(1);
                break;
            case R.id.rb_complain_application:
                presenter.setComplainType(2);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    private void onClickUpward(View v) {
        // Closes the host activity directly, without the presenter. The null check covers a
        // fragment that is no longer attached.
        Activity activity = getActivity();
        if(activity != null) {
            activity.finish();
        }
    }


}
