/*
 * Searches for places by keyword within one city and hands the picked place to the host activity.
 * Each text change clears the list and asks SearchLocationPresenter to search, and results arrive
 * in renderPoiResult for LocationAdapter. Tapping a row passes that item to the presenter's
 * reverseCode. setResult, from SearchAddressView, forwards a PoiModel to the activity's
 * SearchLocationListener. The presenter is made in onCreate and follows onResume and onDestroy,
 * and the view is inflated once and then reused.
 */
package cn.torrenor.market.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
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
import cn.torrenor.market.presenter.SearchLocationPresenter;
import cn.torrenor.market.ui.SearchPoiView;
import cn.torrenor.market.ui.widget.SearchAddressView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

/**
 * Searches are limited to the city given at construction, which is kept in the arguments so a
 * re-created fragment keeps it.
 */
@SuppressLint("ValidFragment")
public class SearchLocationFragment extends BaseFragment implements SearchPoiView, SearchAddressView {
    /**
     * Key for the city in the arguments bundle.
     */
    private static final String ARG_CITY = "city";

    @ViewInject(R.id.et_keyword)
    EditText searchEt;
    @ViewInject(R.id.lv_location_result)
    ListView locationResultLv;

    private SearchLocationPresenter presenter;
    private LocationAdapter adapter;
    private String city;
    /**
     * Kept across onCreateView calls, so a returning fragment gets back the same view, adapter and
     * listeners.
     */
    private View fragmentView;
    /**
     * Stays null unless the activity implements the interface; row taps, results and the upward
     * button then do nothing.
     */
    private SearchLocationListener listener;

    /**
     * For the framework's re-creation; the arguments set by the other constructor are restored.
     */
    public SearchLocationFragment() {
    }

    public SearchLocationFragment(@NonNull String city) {
        this.city = city;
        Bundle args = new Bundle();
        args.putString(ARG_CITY, city);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads from the arguments instead of the field, so an instance restored through the
        // no-arg constructor also gets the city.
        city = getArguments().getString(ARG_CITY);
        presenter = new SearchLocationPresenter();
        presenter.setView(this);
        presenter.onCreate();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate, injection and initializeFragment steps run once per held view; onDestroy
        // clears the view.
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

        if (activity instanceof SearchLocationListener) {
            listener = (SearchLocationListener) activity;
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
        adapter.clear();
        adapter.setItems(poiInfoList);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }

    private void initializeFragment() {
        adapter = new LocationAdapter(getActivity());
        locationResultLv.setAdapter(adapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old rows go at once so they don't sit beside a new query. Every change,
                // including deleting down to empty text, starts a search with the whole current
                // text.
                adapter.clear();
                presenter.onSearch(city, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnItemClick(value = R.id.lv_location_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener the lookup is skipped, since setResult would have nowhere to send it.
        if (listener != null) {
            presenter.reverseCode(adapter.getItem(position));
        }
    }

    @Override
    public void setResult(@NonNull PoiModel poiModel) {
        if (listener != null) {
            listener.onResult(poiModel);
        }
    }

    @OnClick(value = R.id.btn_upward)
    private void onClickUpward(View v) {
        if (listener != null) {
            listener.onClickUpward();
        }
    }

    public interface SearchLocationListener {
        void onResult(PoiModel poiModel);

        void onClickUpward();
    }
}
