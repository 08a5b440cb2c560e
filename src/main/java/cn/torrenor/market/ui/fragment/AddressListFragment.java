/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list, in one of two modes set by
 * the call-type argument: managing addresses (tap to edit, long press to delete) or picking one to
 * send back to the calling activity. An AddressListPresenter does the loading and deletion, and
 * the fragment shows its results through renderAddress, addAddress and showMessage. The view is
 * inflated, injected and set up once and then cached, so the injected fields and the adapter exist
 * only after the first onCreateView. The current city comes from CookieUtil and is used both to
 * sort the addresses and to decide which of them may be picked.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.AddressAdapter;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.AddressListPresenter;
import cn.torrenor.market.ui.AddressListView;
import cn.torrenor.market.utils.AddressComparator;
import cn.torrenor.market.utils.CookieUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnItemLongClick;

import java.util.Collections;
import java.util.List;

public class AddressListFragment extends BaseFragment implements AddressListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key read in onCreate. Every mode check compares against CALL_TYPE_MANAGER, except
     * the sort in renderAddress, which needs CALL_TYPE_SELECT.
     */
    public static final String ARGUMENTS_CALL_TYPE = "call_type";
    public static final int CALL_TYPE_MANAGER = 0;      /** 地址管理*/
    public static final int CALL_TYPE_SELECT = 1;       /** 地址选择 */

    @ViewInject(R.id.tv_upward) TextView upwardTv;
    @ViewInject(R.id.tv_title) TextView titleTv;
    @ViewInject(R.id.btn_action) Button actionBtn;

    @ViewInject(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.lv_address) ListView addressLv;
    @ViewInject(R.id.ll_empty_address) View emptyAddressLayout;      // 空地址
    /**
     * Filled by ViewUtils.inject: index 0 is the dialog text, 1 the negative button and 2 the
     * positive (delete) button.
     */
    @ResInject(id = R.array.delete_address, type = ResType.StringArray)
    private String[] deleteStrArray;

    private static final int REQUEST_CODE_CREATE_ADDRESS = 1;       // 新建地址
    private static final int REQUEST_CODE_EDIT_ADDRESS = 2;         // 编辑地址

    private AddressAdapter adapter;
    private AddressListPresenter presenter;
    private List<AddressModel> addressList;

    private View fragmentView;          /** 缓存Fragment view */
    private int callType;               /** 调用方式：选择送货, 编辑收货地址 */
    private String city;                /** 当前选择城市，默认排序 */

    /**
     * The mode goes into the arguments Bundle, which Android restores when it re-creates the
     * fragment, so onCreate can always read it back.
     */
    public static AddressListFragment newInstance(int callType){
        AddressListFragment fragment = new AddressListFragment();

        Bundle args = new Bundle();
        args.putInt(ARGUMENTS_CALL_TYPE, callType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.presenter = new AddressListPresenter(this);
        this.callType = getArguments().getInt(ARGUMENTS_CALL_TYPE);
        // This cached city is used for sorting and by the adapter, while onClickAddress reads the
        // cookie again, so a tap always checks the latest city.
        this.city = CookieUtil.get("city_name", String.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is rebuilt, for example on return from the back stack, the cached view is
        // reused, so injection and adapter setup run once per fragment instance.
        if(fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_address_list, container, false);
            ViewUtils.inject(this, fragmentView);
            initializeFragment();
        }
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the create request is handled: on RESULT_OK the new address in the "address" extra
        // is added to the adapter without a reload from the presenter.
        switch (requestCode) {
            case REQUEST_CODE_CREATE_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    AddressModel address = (AddressModel) data.getSerializableExtra("address");
                    addAddress(address);
                }
                break;
        }
    }

    // MVP
    @Override
    public void renderAddress(List<AddressModel> addressList) {
        // The list is kept so that onClickCreate can enforce the ten-address limit.
        this.addressList = addressList;
        if (this.addressList == null || this.addressList.isEmpty()) {
            showEmptyAddress();
        } else {
            hideEmptyAddress();
            if (callType == CALL_TYPE_SELECT){      /** 选择送货地址 */
                // In select mode the list is sorted in place with an AddressComparator built from
                // the cached city, before it reaches the adapter.
                Collections.sort(this.addressList, new AddressComparator(city));
            }
        }
        // Stops the pull-to-refresh spinner on both the empty and the non-empty path.
        refreshLayout.setRefreshing(false);
        // The adapter gets the same list in every case, including null or empty.
        adapter.setItems(this.addressList);
    }

    @Override
    public void showEmptyAddress() {
        emptyAddressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyAddress() {
        emptyAddressLayout.setVisibility(View.GONE);
    }

    @Override
    public void addAddress(@NonNull AddressModel address){
        adapter.addItem(address);
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    // 刷新地址列表
    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout on a pull. The spinner keeps turning until renderAddress
        // runs.
        presenter.getAddressList();
    }

    /**
     * 初始化Fragment
     */
    private void initializeFragment(){
        // Any call type other than manager gets the selection title.
        this.titleTv.setText(callType == CALL_TYPE_MANAGER ? getString(R.string.title_manage_address) : getString(R.string.title_address_select));
        this.upwardTv.setText(null);
        // The action button is shown here, and through onClickCreate it opens the create-address
        // screen.
        this.actionBtn.setVisibility(View.VISIBLE);

        // The adapter gets the same mode and the same cached city that are used for sorting.
        adapter = new AddressAdapter(getActivity(), this.callType, this.city);
        addressLv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        Activity hostActivity = getActivity();
        // Row operations are passed on only if the host activity implements the adapter's
        // listener; otherwise no listener is set.
        if (hostActivity instanceof AddressAdapter.OnOperateAddressListener){
            adapter.setListener((AddressAdapter.OnOperateAddressListener) hostActivity);
        }
    }

    /**
     * 点击事件 创建地址
     */
    @OnClick({R.id.btn_action, R.id.btn_create_address})
    private void onClickCreate(View view){
        // The cap is ten addresses: with 10 or more loaded, a message is shown instead of opening
        // the editor. Before the first load, while the list is still null, creating an address is
        // allowed.
        if(addressList != null && addressList.size() >= 10){    /** 地址已满 */
            showSnackBar(getString(R.string.toast_full_address), fragmentView);
        } else{
            Navigator.navigateToEditAddressForResult(this, null, REQUEST_CODE_CREATE_ADDRESS);
        }
    }

    /**
     * 点击事件 向上
     */
    @OnClick(R.id.tv_upward)
    private void onClickUpward(View v){
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    /**
     * 点击Item
     */
    @OnItemClick(R.id.lv_address)
    private void onClickAddress(AdapterView<?> parent, View view, int position, long id){
        AddressModel addressModel = adapter.getItem(position);
        String city = CookieUtil.get("city_name", String.class);
        if (callType == CALL_TYPE_MANAGER){      /** 地址管理，编辑 */
            Navigator.navigateToEditAddressForResult(this, addressModel, REQUEST_CODE_EDIT_ADDRESS);
        } else if(city != null && city.equals(addressModel.getCity())){          /** 选择送货地址，回传数据 */
            Intent data = new Intent();
            data.putExtra("address", addressModel);
            getActivity().setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * 长按事件， 删除该地址
     */
    @OnItemLongClick(R.id.lv_address)
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id){
        boolean flag = true;
        // Deletion works by list position: the dialog keeps the position captured when the item
        // was pressed.
        if (callType == CALL_TYPE_MANAGER){      /** 地址管理. 删除 */
            new MaterialDialog.Builder(getActivity())
                    .backgroundColor(Color.WHITE)
                    .content(deleteStrArray[0])
                    .negativeText(deleteStrArray[1])
                    .positiveText(deleteStrArray[2])
                    .onPositive((dialog, which) -> presenter.deleteAddress(position))
                    .show();
        } else{
            // In select mode, returning false leaves the long press unconsumed; in manager mode,
            // returning true consumes it.
            flag = false;
        }
        return flag;
    }
}
