/*
 * Lets the user pick a service area, either by automatic location or by province, city and
 * district wheels with a city search. onCreate sets up the views, starts locating and requests the
 * city tree. Replies arrive on uiHandler and are sent to onCitiesLoaded (10006), onDistrictsLoaded
 * (10007) or onLocated (10009). The wheels and their listeners work over the shared lists cities,
 * subCities and districts and the selected* fields, and district lists are cached on each City
 * once loaded. Each of the three submit paths saves an area with CookieUtil.setArea, calls
 * GoodsDao.deleteAll and finishes the screen.
 */
package cn.torrenor.market.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.android.widget.wheelview.OnWheelChangedListener;
import cn.torrenor.android.widget.wheelview.OnWheelClickedListener;
import cn.torrenor.android.widget.wheelview.OnWheelScrollListener;
import cn.torrenor.android.widget.wheelview.WheelView;
import cn.torrenor.market.R;
import cn.torrenor.market.adapter.SearchCityAdapter;
import cn.torrenor.market.api.AreaApi;
import cn.torrenor.market.api.impl.AreaApiImpl;
import cn.torrenor.market.dao.CityDao;
import cn.torrenor.market.db.GoodsDao;
import cn.torrenor.market.form.GpsForm;
import cn.torrenor.market.model.Area;
import cn.torrenor.market.model.City;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.utils.CookieUtil;
import cn.torrenor.market.utils.DialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务站选择界面
 */
@ContentView(R.layout.activity_area)
public class AreaActivity extends BaseActivity
        implements LocationListener, Handler.Callback, TextWatcher, View.OnFocusChangeListener,
        OnWheelChangedListener, OnWheelClickedListener, OnWheelScrollListener {
    /**
     * 自动定位状态,0=未搜索,1=搜索中,2=搜索到最近的服务站,-1=定位服务不可用
     */
    int locateState = 0;
    /**
     * Runs on the main thread, so API replies reach handleMessage there; it also carries the two
     * locate tasks posted by startLocating.
     */
    Handler uiHandler = new Handler(this);
    /**
     * Created once in initView; startLocating posts them after 500 ms and 10 s on each locate
     * round.
     */
    Runnable locateRetryTask, locateTimeoutTask;
    LocationManager locationManager;
    private AreaApi areaApi = new AreaApiImpl();
    private Dialog loadingDialog;
    /**
     * Province list from the city tree; getChildren of each entry gives its cities. Stays null
     * until a 10006 reply succeeds.
     */
    List<City> cities;
    /**
     * Cities of the selected province, rebuilt by onCitiesLoaded and by onChanged on the province
     * wheel.
     */
    private List<City> subCities;
    private City selectedProvince;// 当前选中的省份
    private City selectedCity;// 当前选中的城市
    /**
     * District list of selectedCity, taken from the list cached on that City or from a fresh 10007
     * reply.
     */
    private List<Area> districts;
    // 自动定位到的最近的服务站
    private Area locatedArea;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.hint_text)
    private TextView hintText;
    @ViewInject(R.id.search_edit)
    private EditText searchEdit;
    @ViewInject(R.id.search_result_list)
    private ListView searchResultList;
    private SearchCityAdapter searchAdapter;
    @ViewInject(R.id.wheel_container)
    private View wheelPanel;
    @ViewInject(R.id.locate_status_label)
    private TextView locateStatusText;
    @ViewInject(R.id.area_label)
    private TextView selectedAreaText;
    @ViewInject(R.id.locate_progress)
    private ProgressBar locateProgress;
    @ViewInject(R.id.submit_button)
    private Button submitButton;
    @ViewInject(R.id.confirm_button)
    private Button confirmButton;
    @ViewInject(R.id.locate_button)
    Button locateButton;
    /**
     * The area onSubmit saves; it follows the first district after a load and the district wheel
     * after that.
     */
    private Area selectedArea;
    /**
     * 省份
     */
    @ViewInject(R.id.provinces_wheel)
    WheelView provinceWheel;
    /**
     * 城市
     */
    @ViewInject(R.id.cities_wheel)
    private WheelView cityWheel;
    /**
     * 地区
     */
    @ViewInject(R.id.disticts_wheel)
    private WheelView districtWheel;
    /**
     * Each adapter is filled in the same order as its list, so a wheel index can be used directly
     * as an index into cities, subCities or districts.
     */
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> districtAdapter;
    /**
     * Non-null once a location fix has been taken in the current round; startLocating resets it so
     * the next fix sends exactly one request.
     */
    GpsForm gpsForm;

    /**
     * Injection has to run first, because every view field stays null until ViewUtils.inject fills
     * it.
     */
    private void initView() {
        ViewUtils.inject(this);
        titleText.setText("买水果");
        // With no area saved yet, the title that links back to MainActivity is hidden, so the user
        // has to choose an area here first.
        if (CookieUtil.getArea() == null) {
            titleText.setVisibility(View.GONE);
        }
        hintText.setText("选择学校/社区");
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
        searchAdapter = new SearchCityAdapter(this);
        searchResultList.setAdapter(searchAdapter);
        // The location manager has to exist before startLocating, which is called a few lines
        // below.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locateRetryTask = new LocateRetryTask(this);
        locateTimeoutTask = new LocateTimeoutTask(this);
        startLocating();
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);

        // Only the province and city wheels report scroll ends; the district selection follows
        // onChanged instead.
        provinceWheel.addScrollingListener(this);
        cityWheel.addScrollingListener(this);

        provinceWheel.addClickingListener(this);
        cityWheel.addClickingListener(this);
        districtWheel.addClickingListener(this);

        // The adapters start empty and are filled once the city tree arrives.
        provinceAdapter = new ArrayAdapter<String>(this, R.layout.one_line_wheel_item, R.id.line);
        cityAdapter = new ArrayAdapter<String>(this, R.layout.one_line_wheel_item, R.id.line);
        districtAdapter = new ArrayAdapter<String>(this, R.layout.one_line_wheel_item, R.id.line);
        provinceWheel.setAdapter(provinceAdapter);
        cityWheel.setAdapter(cityAdapter);
        districtWheel.setAdapter(districtAdapter);
    }

    /**
     * 加载省市信息
     */
    private void loadCityTree() {
        // The dialog is kept in loadingDialog so that onCitiesLoaded can dismiss it.
        loadingDialog = DialogUtil.showLoadingDialog(this, false);
        areaApi.findCityTree(uiHandler, 10006);
    }

    /**
     * 加载地区信息
     */
    private void loadAreas() {
        // Asks the server for districts only when the selected city has no cached list yet.
        // Otherwise it fills the district wheel from the cache with no network call, and it does
        // nothing when selectedCity is null. Example: the first visit to a city sends 10007, and
        // scrolling back to that city later reuses the list stored by onDistrictsLoaded. This
        // branch only appends to districtAdapter; onScrollingFinished clears the adapter before
        // calling it.
        if (subCities != null && !subCities.isEmpty() && selectedCity != null && selectedCity.getAreaList() == null) {
            loadingDialog = DialogUtil.showLoadingDialog(this, false);
            areaApi.findAreaByCity(uiHandler, 10007, selectedCity.getId());
        } else if (selectedCity != null && selectedCity.getAreaList() != null) {
            districts = selectedCity.getAreaList();
            if (!districts.isEmpty()) {
                for (Area temp : districts) {
                    districtAdapter.add(temp.getName());
                }
                districtWheel.setCurrentItem(0);
                selectedArea = districts.get(0);
                selectedAreaText.setText(selectedArea.getName());
                submitButton.setVisibility(View.VISIBLE);
            } else {
                selectedAreaText.setText(selectedCity.getName() + "没有开通的区域");
                submitButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the province wheel, then selects the first province and its first city, and loads that
     * city's districts through loadAreas.
     */
    private void onCitiesLoaded(Result result) {
        DialogUtil.dismissDialog(loadingDialog);
        if (result.success()) {
            cities = result.getDataList();
            List<String> dataList = new ArrayList<String>();
            for (City temp : cities) {
                dataList.add(temp.getName());
            }
            provinceAdapter.clear();
            provinceAdapter.addAll(dataList);
            // 默认选择第一个省份
            cityAdapter.clear();
            // If the first province has no child list, the city wheel stays empty and no district
            // load starts.
            if (!cities.isEmpty() && cities.get(0).getChildren() != null) {
                selectedProvince = cities.get(0);
                subCities = selectedProvince.getChildren();
                if (!subCities.isEmpty()) {
                    for (City temp : subCities) {
                        cityAdapter.add(temp.getName());
                    }
                    selectedCity = subCities.get(0);
                }
                loadAreas();
            }
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches between the search result list and the wheel panel. Closing the search clears the
     * text before setItems(null), so the empty query that setText("") runs through
     * afterTextChanged cannot leave results behind.
     */
    private void toggleSearch() {
        if (searchResultList.getVisibility() == View.VISIBLE) {
            searchResultList.setVisibility(View.GONE);
            wheelPanel.setVisibility(View.VISIBLE);
            searchEdit.clearFocus();
            searchEdit.setText("");
            searchAdapter.setItems(null);
        } else {
            searchResultList.setVisibility(View.VISIBLE);
            wheelPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open search instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchResultList.getVisibility() == View.VISIBLE) {
            toggleSearch();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The clicked row's id is matched against getId of each top-level entry in cities; when
     * nothing matches, the click does nothing.
     */
    @OnItemClick(R.id.search_result_list)
    private void onClickSearchResult(AdapterView<?> adapterView, View view, int i, long id) {
        // The soft keyboard is hidden before the list is swapped back to the wheels.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        for (City temp : cities) {
            if (temp.getId() == id) {
                toggleSearch();
                // 返回到搜索前的状态,选择被选中的城市
                uiHandler.postDelayed(new CitySelectTask(this, temp), 500);
                break;
            }
        }
    }

    @OnClick({R.id.locate_button})
    private void gpsSchool(View view) {
        // The locate button acts by state: in state 2 it saves the located area, and in state 0 it
        // locates again. In states 1 (searching) and -1 (unavailable) a tap does nothing.
        if (locateState == 2) {
            CookieUtil.setArea(locatedArea);
            GoodsDao.deleteAll();
            finish();
        } else if (locateState == 0) {
            startLocating();
        }
    }

    @OnClick(R.id.confirm_button)
    private void gpsSubmit(View view) {
        // Saves locatedArea whatever locateState is; the confirm button is only made visible by a
        // successful onLocated.
        CookieUtil.setArea(locatedArea);
        GoodsDao.deleteAll();
        finish();
    }

    @OnClick(R.id.submit_button)
    private void onSubmit(View view) {
        // The submit button is hidden whenever the current city or province has no districts.
        CookieUtil.setArea(selectedArea);
        GoodsDao.deleteAll();
        finish();
    }

    @OnClick(R.id.title_text)
    private void upward(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit queries CityDao with the trimmed text and replaces the search results.
        String key = s.toString().trim();
        searchAdapter.setItems(CityDao.findCityByTitle(key));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the search box shows the whole province list before anything is typed.
        if (v == searchEdit && hasFocus) {
            searchResultList.setVisibility(View.VISIBLE);
            wheelPanel.setVisibility(View.INVISIBLE);
            searchAdapter.setItems(cities);
        }
    }

    /**
     * On success, stores the districts on selectedCity so that loadAreas can reuse them, then
     * selects the first district. On failure it shows the message and hides submit.
     */
    private void onDistrictsLoaded(Result result) {
        DialogUtil.dismissDialog(loadingDialog);
        if (result.success()) {
            districts = result.getDataList();
            // This caching is what makes the cached branch in loadAreas possible for this city.
            selectedCity.setAreaList(districts);
            districtAdapter.clear();
            if (!districts.isEmpty()) {
                for (Area temp : districts) {
                    districtAdapter.add(temp.getName());
                }
                districtWheel.setCurrentItem(0);
                selectedArea = districts.get(0);
                selectedAreaText.setText(selectedArea.getName());
                submitButton.setVisibility(View.VISIBLE);
            } else {
                selectedAreaText.setText(selectedCity.getName() + "没有开通的区域");
                submitButton.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            subCities = cities.get(newValue).getChildren();
            cityAdapter.clear();
            if (subCities != null && !subCities.isEmpty()) {
                for (City temp : subCities) {
                    cityAdapter.add(temp.getName());
                }
                cityWheel.setCurrentItem(0);
                selectedCity = subCities.get(0);
            } else {
                // With no cities, selectedCity becomes null, so a later loadAreas does nothing and
                // submit stays hidden.
                selectedAreaText.setText(cities.get(newValue).getName() + "没有服务站");
                submitButton.setVisibility(View.GONE);
                selectedCity = null;
            }
        } else if (districtWheel == wheel) {
            selectedArea = districts.get(districtWheel.getCurrentItem());
            selectedAreaText.setText(selectedArea.getName());
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix of a round is used: updates are removed right after, and gpsForm
        // blocks any fix that arrives later.
        if (gpsForm == null) {
            gpsForm = new GpsForm();
            gpsForm.setLatitude(String.valueOf(location.getLatitude()));
            gpsForm.setLongitude(String.valueOf(location.getLongitude()));
            areaApi.findNearestAreas(uiHandler, 10009, gpsForm);
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Once locateState is -1 this returns at once, and nothing shown here ever sets it back. The
     * network provider is preferred over GPS, with updates at least 200 ms apart and a 0 m minimum
     * distance.
     */
    private void startLocating() {
        if (locateState != -1) {
            gpsForm = null;
            locateState = 1;
            boolean useGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean useNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (useNetwork) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 200, 0, this);
            } else if (useGps) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 200, 0, this);
            }
            // With neither provider enabled, the state becomes -1 and the status label and
            // progress show that location is unavailable.
            if (!useGps && !useNetwork) {
                // 不可用
                locateState = -1;
                locateStatusText.setText("定位服务不可用");
                locateProgress.setVisibility(View.GONE);
            }
            // The button label and both delayed tasks are set even in the unavailable case above.
            locateButton.setText("定位中");
            uiHandler.postDelayed(locateRetryTask, 500);
            uiHandler.postDelayed(locateTimeoutTask, 10000);
        }
    }

    private void onLocated(Result result) {
        // Either way the progress bar is hidden at the end.
        if (result.success() && !result.getDataList().isEmpty()) {
            locateState = 2;
            // On success the first area in the returned list is used; an empty list counts as not
            // located.
            locatedArea = (Area) result.getDataList().get(0);
            locateButton.setText(locatedArea.getName());
            locateStatusText.setText(locatedArea.getName());
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            // State 0 lets a tap on the locate button start a new round through gpsSchool.
            locateState = 0;
            locateButton.setText("未定位到服务点,点击重试");
            locateStatusText.setText("未定位到服务点,点击重试");
            confirmButton.setVisibility(View.GONE);
        }
        locateProgress.setVisibility(View.GONE);
    }

    /**
     * Returns true so every reply is treated as handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 10006: // 省市信息
                onCitiesLoaded(result);
                break;
            case 10007: // 城市下的地区
                onDistrictsLoaded(result);
                break;
            case 10009: // 最近的服务站
                onLocated(result);
                break;
        }
        return true;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel == provinceWheel) {
            if (cities != null && !cities.isEmpty()) {
                City city = cities.get(provinceWheel.getCurrentItem());
                // Provinces are compared with equals, while cities below are compared by
                // reference.
                if (!city.equals(selectedProvince)) {
                    districtAdapter.clear();
                    selectedProvince = city;
                    loadAreas();
                }
            }
        }
        if (wheel == cityWheel) {
            if (subCities != null && !subCities.isEmpty()) {
                City city = subCities.get(cityWheel.getCurrentItem());
                if (city != selectedCity) {
                    districtAdapter.clear();
                    selectedCity = city;
                    loadAreas();
                }
            }
        }
        if (wheel == districtWheel) {
            if (districts != null && !districts.isEmpty()) {
                selectedArea = districts.get(districtWheel.getCurrentItem());
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Tapping a visible item scrolls it to the centre with animation; the range checks keep taps
     * outside the matching list from moving the wheel.
     */
    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        if (wheel == provinceWheel && itemIndex >= 0 && itemIndex < cities.size()) {
            provinceWheel.setCurrentItem(itemIndex, true);
        } else if (wheel == cityWheel && itemIndex >= 0 && itemIndex < subCities.size()) {
            cityWheel.setCurrentItem(itemIndex, true);
        } else if (wheel == districtWheel && itemIndex >= 0 && itemIndex < districts.size()) {
            districtWheel.setCurrentItem(itemIndex, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before loadCityTree, because onCitiesLoaded writes into the adapters
        // that initView creates.
        super.onCreate(savedInstanceState);
        initView();
        loadCityTree();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A locate still running stops with the screen, and the posted tasks go with it.
        locationManager.removeUpdates(this);
        uiHandler.removeCallbacksAndMessages(null);
    }

}
