/*
 * Edit form for a delivery address, driven by EditAddressPresenter. newInstance stores the
 * AddressModel in the arguments, and onCreate hands it to the presenter. Text watchers send every
 * change in the name, mobile and street fields to the presenter as it happens. The city is chosen
 * in a CityDialogFragment whose callback sets province, city and district on the presenter. Both
 * save controls call presenter.onClickSave. The presenter answers through setTitle, renderAddress,
 * showCityDialog, showOperateSuccess and showMessage.
 */
package cn.torrenor.market.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.CustomCityModel;
import cn.torrenor.market.presenter.EditAddressPresenter;
import cn.torrenor.market.ui.EditAddressView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class EditAddressFragment extends BaseFragment implements EditAddressView {

    public static final int MESSAGE_INIT_AREA = 1;
    private static final String ARGUMENTS_KEY_ADDRESS = "address";
    private static final String TAG = "EditAddressFragment";
    @ViewInject(R.id.tv_title)
    TextView titleTv;
    @ViewInject(R.id.btn_action)
    Button actionBtn;
    @ViewInject(R.id.tv_upward)
    TextView upwardTv;
    @ViewInject(R.id.et_name)
    EditText nameEt;
    @ViewInject(R.id.et_mobile)
    EditText mobileEt;
    @ViewInject(R.id.tv_city)
    TextView cityTv;
    @ViewInject(R.id.et_address)
    EditText addressEt;
    /**
     * Kept separately because the presenter may set the title before the views are bound, when
     * titleTv is still null.
     */
    private String title;
    private View fragmentView;
    private EditAddressPresenter presenter;

    public static EditAddressFragment newInstance(AddressModel address) {
        EditAddressFragment instance = new EditAddressFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENTS_KEY_ADDRESS, address);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The address placed in the arguments by newInstance goes straight to the presenter; it is
        // null if newInstance was given null.
        AddressModel address = (AddressModel) getArguments().getSerializable(ARGUMENTS_KEY_ADDRESS);
        presenter = new EditAddressPresenter(this, address);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_edit_address, container, false);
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
    public void setTitle(String title) {
        // Before injection only the stored value changes. initializeFragment then applies it to
        // titleTv after presenter.initialize() has run.
        this.title = title;
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @Override
    public void renderAddress(@NonNull AddressModel addressModel) {
        // Once initEditWatch has run, these setText calls also fire the text watchers, which echo
        // the same values back into the presenter.
        nameEt.setText(addressModel.getConsignee());
        mobileEt.setText(addressModel.getMobile());
        cityTv.setText(String.format("%s　%s  %s", addressModel.getProvince(), addressModel.getCity(), addressModel.getDistrict()));
        addressEt.setText(addressModel.getStreetDetail());
    }

    @Override
    public void showOperateSuccess() {
        showSnackBar("保存成功", fragmentView);
        // The snackbar is shown first, and then the hosting activity is closed.
        getActivity().finish();
    }

    @Override
    public void showCityDialog(ArrayList<CustomCityModel> cityList) {
        CityDialogFragment dialogFragment = CityDialogFragment.newInstance(cityList);
        // The callback updates the label and stores the choice in the presenter through chained
        // setters. This keeps what is shown in step with what is saved.
        dialogFragment.setCallBack((province, city, district) -> {
            cityTv.setText(String.format("%s %s %s", province, city, district));
            this.presenter.setProvince(province).setCity(city).setDistrict(district);
        });
        dialogFragment.show(getChildFragmentManager(), TAG);
    }

    @Override
    public void onFinish() {
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);
        // Order matters here. Injection comes first, then presenter.initialize(), then the title
        // stored by any setTitle call. Watchers are added last.
        presenter.initialize();
        upwardTv.setText(null);
        titleTv.setText(title);
        actionBtn.setVisibility(View.VISIBLE);
        actionBtn.setText(getString(R.string.btn_address_save));
        initEditWatch();
    }

    /**
     * The action button and tv_upward_other both trigger the same save.
     */
    @OnClick({R.id.btn_action, R.id.tv_upward_other})
    private void onClickSave(View v) {
        presenter.onClickSave();
    }

    @OnClick(R.id.tv_upward)
    private void onClickUpward(View v) {
        onFinish();
    }

    @OnClick(R.id.tv_city)
    private void onClickCity(View v) {
        // The presenter is asked for the city list; showCityDialog is the view method that takes
        // such a list and opens the picker.
        presenter.getCityList(true);
    }

    private void initEditWatch() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the whole field text after the change, so the presenter always has the
                // latest value. Typing "Li" sends "L" and then "Li".
                presenter.setName(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The presenter gets the full mobile text on each change, in the same way.
                presenter.setMobile(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The presenter gets the full street detail on each change, in the same way.
                presenter.setAddressDetail(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
