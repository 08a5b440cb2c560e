/*
 * Binds the save-order header's inputs with xUtils injection and writes the user's choices into
 * SaveOrderActivity's fields. A change of deliver type switches the address label and clears any
 * chosen site. Tapping the address acts only when picking up: it either requests the area's
 * service sites or shows the picker for sites already loaded. The booking row sets the day from a
 * string-array resource.
 */
package cn.torrenor.market.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.constants.DeliverTypeEnum;
import cn.torrenor.market.form.ServiceSitesForm;
import cn.torrenor.market.ui.fragment.WheelDialog;
import cn.torrenor.market.utils.DialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.Arrays;

/**
 * Consignee form in the save-order list header (layout header_save_order): deliver type, pick-up
 * point (service sites of the area, reply 10010) and booking day.
 */
class OrderFormHolder {
    @ViewInject(R.id.mobile)
    EditText mobileInput;
    @ViewInject(R.id.consignee)
    EditText consigneeInput;
    @ViewInject(R.id.addressLabel)
    TextView addressLabel;
    @ViewInject(R.id.address)
    EditText addressInput;
    @ViewInject(R.id.deliverTypeText)
    TextView deliverTypeText;
    @ViewInject(R.id.deliverType)
    RadioGroup deliverTypeGroup;
    @ViewInject(R.id.bookTime)
    TextView bookTimeText;
    @ViewInject(R.id.notes)
    EditText notesInput;

    /**
     * The screen whose order state (deliver type, chosen site, booking day) the annotated handlers
     * write.
     */
    private final SaveOrderActivity activity;

    OrderFormHolder(SaveOrderActivity activity, View view) {
        this.activity = activity;
        ViewUtils.inject(this, view);
    }

    @OnRadioGroupCheckedChange(R.id.deliverType)
    private void setDeliverType(RadioGroup group, int checkedId) {
        // Any checked button other than deliverHome counts as picking up.
        if (checkedId == R.id.deliverHome) {
            activity.deliverType = DeliverTypeEnum.HOME.key;
            addressLabel.setText(activity.getString(R.string.address));
        } else {
            activity.deliverType = DeliverTypeEnum.PICK.key;
            addressLabel.setText(activity.getString(R.string.pick_point));
        }
        // Switching type drops the chosen site and the address text, so a pick-up point is never
        // kept as a home address or the reverse.
        activity.selectedSite = null;
        addressInput.setText("");
    }

    /**
     * Picking up: the address is chosen among the area's service sites, loaded once.
     */
    @OnClick(R.id.address)
    private void pickSite(View view) {
        // For home delivery the address is typed into the field, so the tap does nothing.
        if (activity.deliverType != DeliverTypeEnum.PICK.key) {
            return;
        }
        // While sites is null, each tap shows a loading dialog and sends another request. The
        // dialog is stored in the activity's field.
        if (activity.sites == null) {
            activity.loadingDialog = DialogUtil.showLoadingDialog(activity, false);
            // The area's numeric id is sent as a string. The reply arrives on the activity's
            // handler as 10010.
            activity.areaApi.findServiceSitesByAreas(activity.handler, 10010,
                    new ServiceSitesForm(String.valueOf(activity.area.getId())));
        } else {
            // Sites already loaded are offered again without a new request.
            activity.showSitePicker();
        }
    }

    @OnClick(R.id.bookTime)
    private void pickBookTime(View view) {
        // The labels of book_days are both shown in the wheel and stored as the chosen value.
        final String[] days = activity.getResources().getStringArray(R.array.book_days);
        new WheelDialog(Arrays.asList(days), new WheelDialog.CallBack() {
            @Override
            public void onResult(boolean success, int index) {
                if (success) {
                    // bookDate and bookTime both get the same day label. The index comes from a
                    // wheel built over this same array.
                    activity.bookDate = days[index];
                    activity.bookTime = days[index];
                    bookTimeText.setText(days[index]);
                }
            }
        }).show(activity.getSupportFragmentManager(), null);
    }
}
