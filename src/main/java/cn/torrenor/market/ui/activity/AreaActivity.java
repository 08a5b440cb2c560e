/*
 * Lets the user pick a city, then an area of that city, then a school or community in that area,
 * on three linked wheels, and stores the final pick. The city tree is fetched once from AreaLogic.
 * Each area's schools are fetched when first needed and cached on the area object through
 * setAreaList, so going back to an area needs no new request. Both responses arrive through the
 * Handler in handleMessage. A search box lists cities from CityDao and scrolls the city wheel to
 * the one picked. Submitting saves the school with CookieUtil, clears the stored POI and the cart,
 * and opens the main screen.
 */
package cn.torrenor.market.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.android.widget.wheelview.OnWheelChangedListener;
import cn.torrenor.android.widget.wheelview.OnWheelClickedListener;
import cn.torrenor.android.widget.wheelview.OnWheelScrollListener;
import cn.torrenor.android.widget.wheelview.WheelView;
import cn.torrenor.market.R;
import cn.torrenor.market.adapter.SearchCityAdapter;
import cn.torrenor.market.constants.HandlerConstants;
import cn.torrenor.market.dao.CartDao;
import cn.torrenor.market.dao.CityDao;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.logic.AreaLogic;
import cn.torrenor.market.model.Area;
import cn.torrenor.market.model.City;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.utils.CookieUtil;
import cn.torrenor.market.utils.DialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市、区域界面
 */
@ContentView(R.layout.act_area)
public class AreaActivity extends BaseActivity implements Handler.Callback, OnWheelChangedListener,
        OnWheelScrollListener, OnWheelClickedListener, TextWatcher, View.OnFocusChangeListener
{
    @ViewInject(R.id.wv_city)
    private WheelView cityWv;
    @ViewInject(R.id.wv_area)
    private WheelView areaWv;
    @ViewInject(R.id.wv_school)
    private WheelView schoolWv;
    @ViewInject(R.id.tv_menuSchool)
    private TextView menuSchoolTv;
    @ViewInject(R.id.btn_submit)
    private Button submitBtn;
    @ViewInject(R.id.tv_upward)
    private TextView upwardTv;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.ll_container)
    private View containerLayout;//主要内容布局
    @ViewInject(R.id.et_searchCity)
    private EditText searchCityEt;
    @ViewInject(R.id.lv_searchResult)
    private ListView searchResultLv;

    /**
     * Set only by a successful city-tree response and null until then, which the scroll and search
     * code check for.
     */
    private List<City> cityTree;//城市、区域列表
    /**
     * Children of the city on the city wheel; its indexes match the items in areaAdapter.
     */
    private List<City> areaList;//城市下的区域列表
    /**
     * Schools of currArea; its indexes match the items in schoolAdapter.
     */
    private List<Area> schoolList;//社区列表
    /**
     * The school that onSubmit writes to the cookie; it follows the school wheel or is the first
     * school loaded.
     */
    private Area menuSchool = null;//当前城市的学校
    /**
     * currArea is the area whose schools are shown and which receives a fetched list; currCity is
     * the city those schools were last loaded for, and onScrollingFinished compares against it.
     */
    private City currArea, currCity;//当前所选的区域
    /**
     * Holds the loading dialog opened most recently; each response handler dismisses it.
     */
    private Dialog dialog;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> areaAdapter;
    private ArrayAdapter<String> schoolAdapter;
    /**
     * Built with this activity as its callback, so AreaLogic replies reach handleMessage through
     * this handler, which also runs the delayed scroll from the search list.
     */
    private Handler handler = new Handler(this);
    private SearchCityAdapter searchAdapter;

    /**
     * The codes are the request codes passed to AreaLogic in initData and findAreas.
     * Other codes are ignored but still reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast to Result before the switch; the Runnable posted from the search list
        // runs directly and never reaches this method.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case HandlerConstants.HTTP_FIND_CITY_TREE:
                onFindCityTreeResult(result);
                break;

            case HandlerConstants.HTTP_FIND_AREAS_BY_CITY:
                onFindAreasResult(result);
                break;
        }
        return true;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if(wheel == cityWv) {//切换城市
            //1、刷新区域列表
            areaList = cityTree.get(newValue).getChildren();
            areaAdapter.clear();

            if(areaList != null && !areaList.isEmpty()) {//该城市下有区域
                for (City city : areaList) {
                    areaAdapter.add(city.getName());
                }
                areaWv.setCurrentItem(0);
                // The first area becomes current, matching the wheel being reset to index 0.
                currArea = areaList.get(0);
                // The area wheel was reset, so the schools reload even if the wheel comes back to
                // the same city.
                currCity = null;
            } else {
                //清空学校==>该城市下没有覆盖区域
                menuSchoolTv.setText(cityTree.get(newValue).getName() + "没有服务站");
                // With no areas there is nothing to submit; areaList now holds the empty or null
                // children and currArea is null, so findAreas will load nothing.
                submitBtn.setVisibility(View.GONE);
                currArea = null;
            }
        }

        else if(schoolWv == wheel) {//切换学校wheel，显示对应学校名
            // Only the label and the pick change; the school list is not reloaded.
            menuSchool = schoolList.get(schoolWv.getCurrentItem());
            menuSchoolTv.setText(menuSchool.getName());
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Example: scrolling the city wheel from index 0 to 2 first fires onChanged, which fills
        // in the areas of city 2 and clears currCity. Here tempCity differs from null, so the
        // schools are cleared, currCity becomes city 2, and findAreas loads or reuses the schools
        // of that city's first area.
        if(wheel == cityWv && cityTree != null && !cityTree.isEmpty()) {
            //滚动完成后，获取当前城市，且该城市与currCity不同时==>需要学校列表
            City tempCity = cityTree.get(cityWv.getCurrentItem());
            // Cities are compared with equals; a city change that reset the area wheel cleared
            // currCity, so scrolling back to the same city reloads too.
            if(!tempCity.equals(currCity)) {//需要刷新学校列表
                // findAreas only appends to the school adapter, so the old names must be cleared
                // first.
                schoolAdapter.clear();
                currCity = tempCity;
                findAreas();//查询区域
            }
        }

        if(wheel == areaWv && areaList != null && !areaList.isEmpty()) {
            //滚动完成后，获取当前区域，且该区域与currArea不同时==>需要学校列表
            City tempArea = areaList.get(areaWv.getCurrentItem());
            // Areas are compared by reference; every area is one of the child objects inside
            // cityTree, so the same area is always the same object.
            if(tempArea != currArea) {//需要刷新学校列表
                schoolAdapter.clear();
                currArea = tempArea;
                findAreas();//查询区域
            }
        }

        if(wheel == schoolWv && schoolList != null && !schoolList.isEmpty()) {
            menuSchool = schoolList.get(schoolWv.getCurrentItem());
        }
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        //选中滚轮某项，滚动到该项
        if(wheel == cityWv && itemIndex >= 0 && itemIndex < cityTree.size()) {
            cityWv.setCurrentItem(itemIndex, true);
        }
        else if(wheel == areaWv && itemIndex >= 0 && itemIndex < areaList.size()) {
            areaWv.setCurrentItem(itemIndex, true);
        }
        else if(wheel == schoolWv && itemIndex >= 0 && itemIndex < schoolList.size()) {
            schoolWv.setCurrentItem(itemIndex, true);
        }
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, AreaActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "visit_area");
        // initWidget must run first, because it injects the views and creates the adapters that
        // the city-tree response fills.
        initWidget();
        initData();
    }

    private void initWidget() {
        // Fills the @ViewInject fields; every later line in this method depends on it.
        ViewUtils.inject(this);
        upwardTv.setText("买水果");
        // With no stored area, the upward link, which only finishes this screen, is hidden.
        if (CookieUtil.getArea() == null) {
            upwardTv.setVisibility(View.GONE);
        }
        titleTv.setText("选择学校/社区");
        searchCityEt.addTextChangedListener(this);
        searchCityEt.setOnFocusChangeListener(this);
        searchAdapter = new SearchCityAdapter(this);
        searchResultLv.setAdapter(searchAdapter);
        cityWv.addChangingListener(this);
        areaWv.addChangingListener(this);
        schoolWv.addChangingListener(this);
        // The school wheel gets no scrolling listener, so its pick is tracked only through
        // onChanged.
        cityWv.addScrollingListener(this);
        areaWv.addScrollingListener(this);
        cityWv.addClickingListener(this);
        areaWv.addClickingListener(this);
        schoolWv.addClickingListener(this);

        cityAdapter = new ArrayAdapter<>(this, R.layout.item_string, R.id.tv_wheelItem);
        areaAdapter = new ArrayAdapter<>(this, R.layout.item_string, R.id.tv_wheelItem);
        schoolAdapter = new ArrayAdapter<>(this, R.layout.item_string, R.id.tv_wheelItem);
        cityWv.setAdapter(cityAdapter);
        areaWv.setAdapter(areaAdapter);
        schoolWv.setAdapter(schoolAdapter);
    }

    private void initData() {
        dialog = DialogUtil.showLoadingDialog(this, false);
        // The reply comes back as a Message whose what is HTTP_FIND_CITY_TREE and is handled in
        // onFindCityTreeResult.
        AreaLogic.findCityTree(handler, HandlerConstants.HTTP_FIND_CITY_TREE);
    }

    /**
     * 查询城市、区域树结果
     */
    private void onFindCityTreeResult(Result result) {
        // The dialog closes whether or not the request succeeded.
        DialogUtil.dismissDialog(dialog);
        if(result.success()) {
            cityTree = result.getDataList();
            //初始化城市滚轮
            List<String> cityStrList = new ArrayList<>();
            for (City city : cityTree) {
                cityStrList.add(city.getName());
            }
            cityAdapter.clear();
            cityAdapter.addAll(cityStrList);
            areaAdapter.clear();

            //查找当前城市、区域结构的第一个城市地区
            if(!cityTree.isEmpty() && cityTree.get(0).getChildren() != null) {
                currCity = cityTree.get(0);
                areaList = currCity.getChildren();
                if (!areaList.isEmpty()) {
                    for (City city : areaList) {
                        areaAdapter.add(city.getName());
                    }
                    currArea = areaList.get(0);
                }
                findAreas();//查找区域
            }
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查找区域
     */
    private void findAreas() {
        // Fetches currArea's schools when it has no cached list; otherwise it fills the school
        // wheel from the cache, and with no currArea it does nothing.
        if(areaList != null && !areaList.isEmpty() && currArea != null && currArea.getAreaList() == null) {
            dialog = DialogUtil.showLoadingDialog(this, false);
            // The request is keyed by the area's id, and the reply goes to onFindAreasResult.
            AreaLogic.findAreaByCity(handler, HandlerConstants.HTTP_FIND_AREAS_BY_CITY, currArea.getId());
        }
        else if(currArea != null && currArea.getAreaList() != null) {
            // The cached list is the one that onFindAreasResult stored with setAreaList.
            schoolList = currArea.getAreaList();
            if(!schoolList.isEmpty()) {
                for(Area area : schoolList) {
                    schoolAdapter.add(area.getName());
                }
                schoolWv.setCurrentItem(0);
                menuSchool = schoolList.get(0);
                menuSchoolTv.setText(menuSchool.getName());
                submitBtn.setVisibility(View.VISIBLE);
            }
            else {
                //清空学校,没有该区域对应的学校
                menuSchoolTv.setText(currArea.getName() + "没有开通的区域");
                submitBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查询区域结果
     */
    private void onFindAreasResult(Result result) {
        DialogUtil.dismissDialog(dialog);
        if(result.success()) {
            schoolList = result.getDataList();
            // Caches the schools on the area object inside cityTree, so findAreas uses its cached
            // branch for this area from then on.
            currArea.setAreaList(schoolList);
            // Clearing here makes the response replace the wheel's contents instead of adding to
            // them.
            schoolAdapter.clear();
            if(!schoolList.isEmpty()) {
                for (Area area : schoolList) {
                    schoolAdapter.add(area.getName());
                }
                schoolWv.setCurrentItem(0);
                menuSchool = schoolList.get(0);
                menuSchoolTv.setText(menuSchool.getName());
                submitBtn.setVisibility(View.VISIBLE);
            }
            else {
                //清空学校,没有该区域对应的学校
                menuSchoolTv.setText(currArea.getName() + "没有开通的区域");
                submitBtn.setVisibility(View.GONE);
            }
        }
        else {
            // The school list was emptied for the new area, so the old area's school can't be
            // submitted.
            submitBtn.setVisibility(View.GONE);
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交所选区域
     */
    @OnClick(R.id.btn_submit)
    private void onSubmit(View v) {
        MobclickAgent.onEvent(this, "action_area_select");
        // The button is made visible only after a non-empty school list has been shown, which is
        // also when menuSchool gets set.
        CookieUtil.setArea(menuSchool);//当前选中区域写入cookie
        CookieUtil.setPoi(null);
        // The stored POI and the cart are cleared, so the newly chosen area starts without them.
        CartDao.deleteAll();
        Navigator.navigateToMain(this);
    }

    @OnItemClick(R.id.lv_searchResult)
    private void onClickSearchResult(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Hide soft keyboard
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchCityEt.getWindowToken(), 0);

        // The clicked row's id is taken as a city id and looked up in cityTree. If nothing
        // matches, or the city tree did not load (the rows then come from the stored cities), the
        // click does nothing.
        if (cityTree == null) {
            return;
        }
        for (final City city : cityTree) {
            if (city.getId().longValue() == id) {
                toggleSearch();
                // The scroll is posted 500 ms later through the handler, after toggleSearch has
                // hidden the results and shown the wheels again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cityWv.setCurrentItem(cityTree.indexOf(city), true);
                    }
                }, 500);

                break;
            }
        }
    }

    /**
     * Switches between the search list and the wheels. Closing also empties the box: setText fires
     * afterTextChanged, which fills the list from CityDao, so setItems(null) must come after it to
     * leave the list empty.
     */
    private void toggleSearch() {
        if (searchResultLv.getVisibility() == View.VISIBLE) {
            searchResultLv.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            searchCityEt.clearFocus();
            searchCityEt.setText("");
            searchAdapter.setItems(null);
        } else {
            searchResultLv.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_upward)
    private void upward(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search list; only when no list is open does it leave the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchResultLv.getVisibility() == View.VISIBLE) {
            toggleSearch();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String string = s.toString();
        // Every edit queries CityDao with the trimmed text and replaces the list's contents.
        List<City> cityList = CityDao.findCityByTitle(string.trim());
        searchAdapter.setItems(cityList);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the box opens the list with all loaded cities (null before the tree loads)
        // until the first edit.
        if (v == searchCityEt && hasFocus) {
            searchResultLv.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.INVISIBLE);
            searchAdapter.setItems(cityTree);
        }
    }
}
