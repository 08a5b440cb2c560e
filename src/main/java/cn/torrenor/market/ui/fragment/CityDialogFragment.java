/*
 * Lets the user drill down a grid from province to city to district, reusing one CityGridAdapter
 * and swapping its items at each level. The province list comes in through the arguments; each
 * province model carries its cities and each city carries its districts. currSelectType holds the
 * current level. An item click records the choice and moves down one level; at district level the
 * click sends the three titles to the CallBack and dismisses. Tapping the selected-path text steps
 * back one level, or dismisses at province level. updateSelectedCity rebuilds that breadcrumb from
 * the current level after every move.
 */
package cn.torrenor.market.ui.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.adapter.CityGridAdapter;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.FarmLogic;
import cn.torrenor.market.model.CustomCityModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import name.zeno.android.util.DimenUtils;

public class CityDialogFragment extends DialogFragment {

    /**
     * TAG also tags network requests, and onDestroy cancels every queued request with it.
     */
    private static final String TAG = "CityDialogFragment";
    private static final String PARAM_KEY_CITY_LIST = "param_city_list";
    /**
     * The root view is kept, so onCreateView inflates and runs init only once per instance and
     * returns the same view on later calls.
     */
    private View dialogView;
    @ViewInject(R.id.gv_items)
    GridView itemsGv;
    @ViewInject(R.id.tv_selected)
    TextView selectedTv;

    /**
     * An indeterminate, non-cancelable progress dialog. getDistrict shows it, and it is hidden
     * when the request completes.
     */
    private MaterialDialog progressBar;
    private CityGridAdapter adapter;

    //当前数据类型
    @TypeInt private int currSelectType = SelectCityType.PROVINCE;

    /**
     * Read from the arguments in onCreate; it is null when no list was stored under the key.
     */
    private List<CustomCityModel> provinceList;
    /**
     * provinceStringList matches provinceList, and cityStrList matches currProvince's cities, item
     * for item. A grid position can therefore index the model lists directly.
     */
    private List<String> provinceStringList;
    private List<String> cityStrList;
    /**
     * currProvince is set at province level and currCity at city level. Both stay set when the
     * user steps back.
     */
    private CustomCityModel currProvince;
    private CustomCityModel currCity;

    private CallBack callBack;

    /**
     * The list type is ArrayList so it can go into the Bundle with putSerializable.
     */
    public static CityDialogFragment newInstance(ArrayList<CustomCityModel> cityList) {
        CityDialogFragment fragment = new CityDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_KEY_CITY_LIST, cityList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme, only without a title.
        setStyle(STYLE_NO_TITLE, 0);
        // Reads back the list stored by newInstance. Arguments must have been set; if
        // getArguments() returns null, this line throws.
        provinceList = (List<CustomCityModel>) getArguments().getSerializable(PARAM_KEY_CITY_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(dialogView == null) {
            dialogView = inflater.inflate(R.layout.dialog_select_city, container, false);
            init(dialogView);
        }
        return dialogView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The height is 70% of the window height, for example 1920 px → 1344 px. The width wraps
        // the content.
        Point point = DimenUtils.getWindowPixelsSize();
        //当前窗口高度
        int height = (int) (point.y * 0.7);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged with TAG, such as the one started by getDistrict.
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void init(View dialogView) {
        ViewUtils.inject(this, dialogView);
        // This single adapter is reused at all three levels; only its items are replaced.
        adapter = new CityGridAdapter(getContext());
        itemsGv.setAdapter(adapter);

        progressBar = new MaterialDialog.Builder(getContext()).progress(true, 0)
                .content("loading").cancelable(false).build();

        // If provinceList is null, provinceStringList stays null and setItems below receives null.
        initProvinceString();

        currSelectType = SelectCityType.PROVINCE;
        adapter.setItems(provinceStringList);
    }

    private void initProvinceString() {
        // When provinceList is null, provinceStringList is not assigned.
        if(provinceList != null) {
            provinceStringList = new ArrayList<>();
            for (CustomCityModel city : provinceList) {
                provinceStringList.add(city.getProvinceTitle());
            }
        }
    }

    private void initCityString() {
        // cityStrList becomes null when there is no province or it has no cities, and onItemClick
        // passes that null to the adapter.
        if(currProvince != null && currProvince.getCitys() != null) {
            cityStrList = new ArrayList<>();
            for (CustomCityModel city : currProvince.getCitys()) {
                cityStrList.add(city.getCityTitle());
            }
        } else {
            cityStrList = null;
        }
    }

    private void renderDistrict() {
        // Always hands the adapter a non-null list. It is empty when there is no city or no
        // districts, which clears the grid.
        List<String> districtStringList = new ArrayList<>();
        if(currCity != null && currCity.getDistricts() != null) {
            for (CustomCityModel city : currCity.getDistricts()) {
                districtStringList.add(city.getDistrictTitle());
            }
        }
        adapter.setItems(districtStringList);
    }

    /**
     * The breadcrumb depends on the level. It is empty at province level, just the province at
     * city level, and "Province > City" at district level, for example "A > B".
     */
    private void updateSelectedCity() {
        String city = "";
        if(currSelectType > SelectCityType.PROVINCE) {
            city += currProvince.getProvinceTitle();
        }

        if(currSelectType > SelectCityType.CITY) {
            city += " > " + currCity.getCityTitle();
        }
        selectedTv.setText(city);
    }

    /**
     * 选择城市
     */
    @OnItemClick(R.id.gv_items)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String district;
        switch (currSelectType) {
            case SelectCityType.PROVINCE:
                // The grid shows provinceStringList in provinceList order, so position picks the
                // matching model.
                currProvince = provinceList.get(position);
                currSelectType = SelectCityType.CITY;
                initCityString();
                adapter.setItems(cityStrList);
                break;
            case SelectCityType.CITY:
                // cityStrList was built from getCitys() in the same order, so position indexes
                // that list.
                currCity = currProvince.getCitys().get(position);
                renderDistrict();
                currSelectType = SelectCityType.DISTRICT;
                break;
            case SelectCityType.DISTRICT:
                // The district title is looked up only when a callback is set. The dialog is
                // dismissed either way.
                if(callBack != null) {
                    district = currCity.getDistricts().get(position).getDistrictTitle();
                    callBack.onResult(currProvince.getProvinceTitle(), currCity.getCityTitle(), district);
                }
                dismiss();
                break;
        }

        // Runs after every click, including the final district click that has already called
        // dismiss.
        updateSelectedCity();
    }

    /**
     * Fetches cities through FarmLogic with the TAG request tag. onNext stores the result with
     * setCitys on currCity and redraws with renderDistrict. The progress dialog is hidden only in
     * onCompleted, and onError is left to the Subscriber superclass.
     */
    private void getDistrict(Object cityId) {
        progressBar.show();
        FarmLogic.getDistrict(TAG, cityId, new Subscriber<List<CustomCityModel>>() {
            @Override
            public void onNext(List<CustomCityModel> customCityModels) {
                currCity.setCitys(customCityModels);
                renderDistrict();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                progressBar.hide();
            }
        });
    }

    @OnClick(R.id.tv_selected)
    private void onClickBack(View v) {
        // Going back reuses the lists built on the way down: cityStrList still holds the current
        // province's cities. currProvince and currCity keep their values until the next pick.
        switch (currSelectType) {
            case SelectCityType.PROVINCE:
                dismiss();
                break;
            case SelectCityType.CITY:
                currSelectType = SelectCityType.PROVINCE;
                adapter.setItems(provinceStringList);
                updateSelectedCity();
                break;
            case SelectCityType.DISTRICT:
                currSelectType = SelectCityType.CITY;
                adapter.setItems(cityStrList);
                updateSelectedCity();
                break;
        }
    }


    /**
     * Receives only the three titles, not the model objects.
     */
    public interface CallBack {
        void onResult(String province, String city, String district);
    }

    /**
     * The levels are numbered in order, 1 < 2 < 3, so updateSelectedCity can compare them with >.
     */
    private interface SelectCityType {
        //选择省份
        int PROVINCE = 1;
        //选择城市
        int CITY = 2;
        //选择地区
        int DISTRICT = 3;
    }

    /**
     * Limits currSelectType to these three constants for lint checks.
     */
    @IntDef({
            SelectCityType.PROVINCE,
            SelectCityType.CITY,
            SelectCityType.DISTRICT
    })

    private @interface TypeInt {}

}
