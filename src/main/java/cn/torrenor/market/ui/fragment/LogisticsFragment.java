/*
 * Shows shipment tracking for a single order: a product image, a status header and a list of
 * tracking entries. newInstance stores the order id and picture URL in the fragment arguments; the
 * first onCreateView reads them, starts the presenter with the order id, loads the image and
 * attaches the list adapter. The presenter then calls renderLogistics to fill the header texts and
 * the tracking list.
 */
package cn.torrenor.market.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.LogisticsAdapter;
import cn.torrenor.market.model.LogisticsModel;
import cn.torrenor.market.presenter.LogisticsPresenter;
import cn.torrenor.market.ui.LogisticsView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LogisticsFragment extends BaseFragment implements LogisticsView {
    public static final String PARAM_ORDER_ID = "order_id";
    public static final String PARAM_PIC_URL = "pic_url";

    @ViewInject(R.id.iv_fruit)
    ImageView fruitIv;
    @ViewInject(R.id.tv_logistics_status)
    TextView statusTv;
    @ViewInject(R.id.tv_logistics_company)
    TextView companyTv;
    @ViewInject(R.id.tv_logistics_order_id)
    TextView orderIdTv;
    @ViewInject(R.id.tv_logistics_num)
    TextView numberTv;
    @ViewInject(R.id.lv_logistics)
    ListView logisticsLv;

    private LogisticsPresenter presenter;
    private View fragmentView;
    private LogisticsAdapter adapter;

    /**
     * Values go into the arguments Bundle, so they are kept when the system recreates the
     * fragment.
     */
    public static LogisticsFragment newInstance(long orderId, String picUrl) {
        LogisticsFragment logisticsFragment = new LogisticsFragment();
        Bundle args = new Bundle();
        args.putLong(PARAM_ORDER_ID, orderId);
        args.putString(PARAM_PIC_URL, picUrl);
        logisticsFragment.setArguments(args);
        return logisticsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LogisticsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and initialisation run only once; later calls reuse the cached view.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_logistics, container, false);
            initializeFragment(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // The reference is cleared once the presenter has been destroyed.
        presenter = null;
    }

    @Override
    public void renderLogistics(LogisticsModel logistics) {
        // Each header field is copied from the model as is; the tracking entries go to the list
        // adapter.
        statusTv.setText(logistics.getOrderStatus());
        companyTv.setText(logistics.getDeliverer());
        orderIdTv.setText(logistics.getDeliverNo());
        numberTv.setText(logistics.getTransTel());
        adapter.setItems(logistics.getTransData());
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    private void initializeFragment(View rootView) {
        ViewUtils.inject(this, rootView);
        // Bundle.getLong returns 0 when the key is absent, so a fragment built without newInstance
        // loads order 0.
        long orderId = getArguments().getLong(PARAM_ORDER_ID);
        String picUrl = getArguments().getString(PARAM_PIC_URL);
        presenter.initialize(orderId);
        // If the picture URL fails to load, the default fruit drawable is shown instead.
        Glide.with(this).load(picUrl).error(R.mipmap.ic_fruit_default).into(fruitIv);
        adapter = new LogisticsAdapter(getActivity());
        logisticsLv.setAdapter(adapter);
    }

}
