/*
 * Lets the user search points of interest in a city by keyword, lists the results, and hands the
 * chosen place back to the host activity. The city and an optional starting place arrive in the
 * arguments and are read once the view is first inflated. If a starting place is given, nearby
 * places load at once and again whenever the search box is emptied. Each text change clears the
 * list and asks the presenter to search, and the presenter answers through renderPoiResult. A
 * tapped item goes to the presenter's reverseCode, whose answer comes back through setResult and
 * is passed on to the activity's SearchPoiListener.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.LocationAdapter;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.presenter.SearchPoiPresenter;
import cn.torrenor.market.ui.SearchPoiView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * <h5>SearchPoiFragment</h5><br/>
 * 搜索POI,
 */
public class SearchPoiFragment extends BaseFragment implements SearchPoiView {
    /**
     * Bundle key for the city string, which the keyword search always needs.
     */
    public static final String ARGUMENTS_KEY_CITY = "city";
    /**
     * Bundle key for the optional starting place; newInstance stores it only when it is non-null.
     */
    public static final String ARGUMENTS_KEY_POI = "poi";

    @ViewInject(R.id.et_keyword)
    EditText searchEt;
    @ViewInject(R.id.lv_location_result)
    ListView locationResultLv;
    /**
     * Created in initializeFragment, so renderPoiResult and the text watcher need the view to have
     * been created first.
     */
    private LocationAdapter adapter;

    private SearchPoiPresenter presenter;
    /**
     * Stays null when the host activity does not implement SearchPoiListener; item taps and the
     * upward button then do nothing.
     */
    private SearchPoiListener listener;
    private String city;
    private PoiModel poiModel;
    /**
     * Cached root view, so a repeated onCreateView returns the same view without re-injecting or
     * adding a second text watcher; cleared in onDestroy.
     */
    private View fragmentView;


    /**
     * 创建一个详情的位置
     *
     * @param city     城市，在搜索的时候必须检测这个。
     * @param poiModel 可为空，不为空时搜索附近的POI
     */
    public static SearchPoiFragment newInstance(@NonNull String city,@Nullable PoiModel poiModel) {
        SearchPoiFragment instance = new SearchPoiFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENTS_KEY_CITY, city);
        if(null != poiModel){
            arguments.putSerializable(ARGUMENTS_KEY_POI,poiModel);
        }
        instance.setArguments(arguments);
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists because initializeFragment may call
        // getNearPoi straight away.
        presenter = new SearchPoiPresenter(this);
        presenter.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_search_location, container, false);
            ViewUtils.inject(this, fragmentView);
            initializeFragment();
        }
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SearchPoiListener) {
            listener = (SearchPoiListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentView = null;
        presenter.onDestroy();
    }

    @Override
    public void renderPoiResult(List<PoiModel> poiInfoList) {
        // The results are copied into a new ArrayList, so later changes to the presenter's list do
        // not reach the adapter.
        adapter.clear();
        List<PoiModel> tem = new ArrayList<>(poiInfoList);
        adapter.setItems(tem);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public Context getContext() {
        return null;
    }

    private void initializeFragment() {
        Bundle args = getArguments();
        // Assumes arguments were set, as newInstance does; without them getArguments returns null
        // and this line throws.
        city = args.getString(ARGUMENTS_KEY_CITY);
        poiModel = (PoiModel) args.getSerializable(ARGUMENTS_KEY_POI);

        adapter = new LocationAdapter(getActivity());
        locationResultLv.setAdapter(adapter);
        // With a starting place, nearby results appear before the user types anything.
        if(null != poiModel){
            presenter.getNearPoi(poiModel);
        }
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing first keeps stale rows from showing while the new request runs; if the
                // last character is deleted, the list is refilled with nearby places only when a
                // starting place exists, and otherwise it stays empty.
                adapter.clear();
                if (!TextUtils.isEmpty(s.toString())) {
                    presenter.onSearch(city, s.toString());
                }else {
                    if(null != poiModel){
                        presenter.getNearPoi(poiModel);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * <h5>onItemClick</h5><br/>
     * 列表某项被点击
     *
     * @param parent   父布局
     * @param view     target View
     * @param position index
     * @param id       item id
     */
    @OnItemClick(R.id.lv_location_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The reverse lookup is skipped when no listener could receive its result.
        if (listener != null) {
            presenter.reverseCode(adapter.getItem(position));
        }
    }

    @Override
    public void setResult(@NonNull PoiModel poiModel){
        if(listener != null){
            listener.onResult(poiModel);
        }
    }
    /**
     * <h5>onClickUpward</h5><br/>
     * 向上导航
     *
     * @param v target View
     */
    @OnClick(R.id.btn_upward)
    private void onClickUpward(View v) {
        if (listener != null) {
            listener.onClickUpward();
        }
    }

    /**
     * 搜索回调监听器
     */
    public interface SearchPoiListener {
        void onClickUpward();

        void onResult(PoiModel poiModel);
    }
}
