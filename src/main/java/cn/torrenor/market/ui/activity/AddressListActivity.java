/*
 * Hosts the address list: the calling intent carries a call type, which is read back in onCreate
 * and passed to a new AddressListFragment placed in the container. The activity also acts as the
 * adapter's operate listener, so edit taps on an address row open the edit-address screen for that
 * address.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.AddressAdapter;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.fragment.AddressListFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.act_address_list)
public class AddressListActivity extends BaseActivity implements AddressAdapter.OnOperateAddressListener {

    private static final String INTENT_EXTRA_PARAM_CALL_TYPE = "call_type";
    private static final int REQUEST_CODE_CREATE_ADDRESS = 1;

    /**
     * Callers should build the launch intent here so that the extra key stays private to this
     * class.
     */
    public static Intent getCallingIntent(Context context, int callType) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(INTENT_EXTRA_PARAM_CALL_TYPE, callType);
        return intent;
    }

    @Override
    public void onClickEdit(AddressModel address) {
        Navigator.navigateToEditAddress(this, address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initializeActivity();
    }

    private void initializeActivity() {
        // A missing extra gives call type 0, and the fragment receives that value unchanged.
        int callType = getIntent().getIntExtra(INTENT_EXTRA_PARAM_CALL_TYPE, 0);
        Fragment contentFragment = AddressListFragment.newInstance(callType);
        setFragment(R.id.fgmt_container, contentFragment);
    }
}
