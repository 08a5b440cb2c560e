/*
 * Hosts the address editor for both creating and editing. getCallingIntent marks the call type
 * and, for edits, attaches the address. onCreate reads the address back, builds an
 * EditAddressFragment from it, sets the create or edit title and places the fragment in the
 * container.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.torrenor.market.R;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.ui.fragment.EditAddressFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.act_default_no_actionbar)
public class EditAddressActivity extends BaseActivity {

    public static final int CALL_TYPE_CREATE = 0;
    public static final int CALL_TYPE_EDIT = 1;
    private static final String INTENT_EXTRA_PARAM_CALL_TYPE = "call_type";
    private static final String INTENT_EXTRA_PARAM_ADDRESS = "address";
    /**
     * Kept as a field so the same fragment stays referenced after it is placed.
     */
    EditAddressFragment fragment;

    /**
     * A non-null address gives CALL_TYPE_EDIT with the address attached; null gives
     * CALL_TYPE_CREATE and no address extra.
     */
    public static Intent getCallingIntent(@NonNull Context context, @Nullable AddressModel addressModel) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        if (addressModel != null) {
            intent.putExtra(INTENT_EXTRA_PARAM_CALL_TYPE, CALL_TYPE_EDIT);
            intent.putExtra(INTENT_EXTRA_PARAM_ADDRESS, addressModel);
        } else {
            intent.putExtra(INTENT_EXTRA_PARAM_CALL_TYPE, CALL_TYPE_CREATE);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initializeActivity();
    }

    private void initializeActivity() {
        // This is null when the intent was built for creation, because no address extra was put.
        AddressModel address = (AddressModel) getIntent().getSerializableExtra(INTENT_EXTRA_PARAM_ADDRESS);
        fragment = EditAddressFragment.newInstance(address);

        // Whether the address is null decides the title: null shows the create title, and
        // otherwise the edit title.
        fragment.setTitle(address == null ? getString(R.string.title_address_create) : getString(R.string.title_address_edit));
        setFragment(R.id.fgmt_container, fragment);
    }
}
