/*
 * Shows a dialog pinned to the bottom of the screen with two linked wheels, one for provinces and
 * one for cities, filled from the local database. initWidget loads every province, attaches each
 * one's cities, and fills the province wheel and the city wheel with the first province's cities.
 * When the province wheel stops scrolling, the city adapter is refilled and the city resets to the
 * first entry. Turning the city wheel updates currCity. currProvince and currCity form the
 * selection that both buttons pass to the CallBack, with success true for OK and false for Cancel,
 * before the dialog is dismissed.
 */
package cn.torrenor.market.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;

import cn.torrenor.android.widget.wheelview.OnWheelChangedListener;
import cn.torrenor.android.widget.wheelview.OnWheelClickedListener;
import cn.torrenor.android.widget.wheelview.OnWheelScrollListener;
import cn.torrenor.android.widget.wheelview.WheelView;
import cn.torrenor.market.R;
import cn.torrenor.market.dao.DatabaseHelper;
import cn.torrenor.market.model.CityModel;
import cn.torrenor.market.model.ProvinceModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CityDialog extends DialogFragment implements OnWheelChangedListener, OnWheelClickedListener, OnWheelScrollListener {

    @ViewInject(R.id.wv_province)
    WheelView provinceWv;
    @ViewInject(R.id.wv_city)
    WheelView cityWv;

    /**
     * cityAdapter stays attached to the city wheel for the dialog's whole life. Only its contents
     * are cleared and refilled when the province changes.
     */
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;

    /**
     * The selection reported to the callback. initWidget sets it to the first province and its
     * first city, so it must run before any wheel event or button press.
     */
    private ProvinceModel currProvince;
    private CityModel currCity;

    private List<ProvinceModel> provinceList;
    private CallBack callBack;

    /**
     * Sets the same field as setCallBack but returns this, so the call can be chained after
     * construction.
     */
    public CityDialog callBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only city-wheel changes are handled here. Province changes are handled in
        // onScrollingFinished, and only the province wheel has a scrolling listener.
        if(cityWv == wheel) {
            List<CityModel> cityList = currProvince.getCityList();
            // newValue indexes the current province's city list directly, because cityAdapter is
            // filled from that same list in the same order.
            currCity = cityList.get(newValue);
        }
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        // The bounds check ignores clicks at positions outside the list. A valid click animates
        // the wheel to that item.
        if(provinceWv == wheel) {
            if(itemIndex >= 0 && itemIndex < provinceList.size()) {
                provinceWv.setCurrentItem(itemIndex, true);
            }
        } else {
            // Any wheel other than provinceWv is treated as the city wheel, and the index is
            // checked against the current province's cities.
            List<CityModel> cityList = currProvince.getCityList();
            if(itemIndex >= 0 && itemIndex < cityList.size()) {
                cityWv.setCurrentItem(itemIndex, true);
            }
        }

    }

    /**
     * Nothing happens when scrolling starts; only the end of a province scroll matters.
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Example: the province wheel comes to rest on index 3. currProvince becomes
        // provinceList.get(3), the city adapter is refilled with that province's city names, the
        // city wheel moves to 0, and currCity becomes that province's first city.
        if(provinceWv == wheel) {
            int currentProvince = provinceWv.getCurrentItem();
            currProvince = provinceList.get(currentProvince);
            cityAdapter.clear();
            List<CityModel> cityList = currProvince.getCityList();
            for(CityModel city : cityList) {
                cityAdapter.add(city.getCity());
            }
            cityWv.setCurrentItem(0, true);
            // The province must have at least one city; on an empty list get(0) throws
            // IndexOutOfBoundsException.
            currCity = cityList.get(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it is here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not cached, so every onCreateView reloads the data from the database.
        View view = inflater.inflate(R.layout.dialog_wheel_city, container, false);
        initWidget(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The dialog window is adjusted here, after it exists: full width, content height, pinned
        // to the bottom. The window background is transparent, so only the layout's own
        // background shows.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The callback fires from both buttons with the current selection; success tells OK apart from
     * Cancel.
     */
    public interface CallBack {
        void onResult(boolean success, @NonNull ProvinceModel province, @NonNull CityModel city);
    }

    private void initWidget(View view) {
        // Injection binds the two wheels and the @OnClick button handlers, so it must come before
        // anything below touches them.
        ViewUtils.inject(this, view);
        List<String> provinceStrList = new ArrayList<>();
        try {
            // Cities are loaded with one query per province, filtered on provinceId, so n
            // provinces take n + 1 queries.
            provinceList = DatabaseHelper.getDbUtils().findAll(ProvinceModel.class);
            for (ProvinceModel province : provinceList) {
                Selector selector = Selector.from(CityModel.class).where("provinceId", "=", province.getProvinceId());
                List<CityModel> cityList = DatabaseHelper.getDbUtils().findAll(selector);
                province.setCityList(cityList);
                provinceStrList.add(province.getProvince());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Needs at least one province that has at least one city.
        currProvince = provinceList.get(0);
        currCity = currProvince.getCityList().get(0);

        // The province wheel is backed by provinceStrList, which is built in provinceList order,
        // so a wheel index is also a provinceList index.
        provinceAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_wheel, R.id.tv_wheelItem, provinceStrList);
        cityAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_wheel, R.id.tv_wheelItem);

        for (CityModel city : currProvince.getCityList()) {
            cityAdapter.add(city.getCity());
        }

        // The province wheel also gets the scrolling listener, because the city list is rebuilt
        // only when a province scroll ends.
        provinceWv.setAdapter(provinceAdapter);
        provinceWv.addChangingListener(this);
        provinceWv.addClickingListener(this);
        provinceWv.addScrollingListener(this);

        cityWv.setAdapter(cityAdapter);
        cityWv.addChangingListener(this);
        cityWv.addClickingListener(this);

    }

    @OnClick(R.id.btn_cancel)
    private void onCancel(View view) {
        // Cancel still reports the current selection, but with success false.
        if(callBack != null) {
            callBack.onResult(false, currProvince, currCity);
        }
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    private void onSubmit(View view) {
        // OK reports the same selection with success true.
        if(callBack != null) {
            callBack.onResult(true, currProvince, currCity);
        }
        dismiss();
    }

}
