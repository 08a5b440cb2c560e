/*
 * Shows a payment-success screen that reuses the order success layout with a title from a string
 * resource; its one action opens the order list.
 */
package cn.torrenor.market.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.navigation.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PaySuccessFragment extends BaseFragment {

    private View fragmentView;

    @ViewInject(R.id.title)
    TextView titleTv;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and injecting run once per instance; later calls return the cached view.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_order_success, container, false);
            initializeFragment(fragmentView);
        }

        return fragmentView;
    }

    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);
        titleTv.setText(R.string.title_order_success);
    }

    @OnClick(R.id.btn_view_order_list)
    private void toOrderList(View v) {
        Navigator.navigateToOrderList(getActivity());
    }

}
