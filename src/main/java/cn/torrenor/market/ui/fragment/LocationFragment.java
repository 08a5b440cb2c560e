/*
 * Lets the user pick a location either by locating the device or from a search button, and hands
 * the resulting PoiModel to the hosting Activity. Each click records its view id in lastClick
 * before asking the presenter for a location; when the presenter reports success, the POI is
 * stored via CookieUtil and lastClick picks the listener callback. The search button can skip the
 * presenter and reuse a recently cached POI.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.torrenor.market.R;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.presenter.LocationPresenter;
import cn.torrenor.market.ui.LocationView;
import cn.torrenor.market.utils.CookieUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LocationFragment extends BaseFragment implements LocationView {
    /**
     * Holds the host Activity only when it implements LocationListener; otherwise it stays null
     * and success results are only cached.
     */
    private LocationListener listener;
    private LocationPresenter presenter;
    private View fragmentView;

    /**
     * Holds the view id of the last tapped control; 0 means neither control has been tapped, and a
     * success then triggers no callback.
     */
    private int lastClick = 0;

    public interface LocationListener {
        void onSearchLocation(PoiModel poiModel);

        void onLocationResult(PoiModel poiModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LocationPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_location, container, false);
            ViewUtils.inject(this, fragmentView);
            initializeFragment();
        }
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LocationListener) {
            listener = (LocationListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }


    @Override
    public void showMessage(String message) {
        showSnackBar(message,fragmentView);
    }

    @Override
    public void showLocationSuccess(@NonNull PoiModel poiModel) {
        CookieUtil.setLastPoi(poiModel);
        if (listener != null) {
            // The switch is on view ids, so a location obtained via the search button goes to
            // onSearchLocation and one from the location row goes to onLocationResult.
            switch (lastClick) {
                case R.id.tv_search:
                    listener.onSearchLocation(poiModel);
                    break;
                case R.id.ll_location:
                    listener.onLocationResult(poiModel);
                    break;
            }
        }
    }

    private void initializeFragment() {

    }

    @OnClick(R.id.tv_upward)
    private void clickUpward(View v) {
        getActivity().finish();
    }

    @OnClick(R.id.ll_location)
    private void clickLocation(View v) {
        lastClick = R.id.ll_location;
        presenter.getLocation();
    }

    @OnClick(R.id.tv_search)
    private void clickSearchLocation(View v) {
        lastClick = R.id.tv_search;
        // For example, a POI saved 300000 ms ago passes the age check (300000 < 600000) and is
        // reused; one saved 700000 ms ago triggers a fresh lookup.
        PoiModel poi = CookieUtil.getLastPoi();
        // reuse the cached position if it is younger than ten minutes
        if (poi != null && (System.currentTimeMillis() - poi.getTime()) < 600000L) {
            // The cached path calls the listener directly, without the presenter and without
            // writing the POI back to CookieUtil.
            listener.onSearchLocation(poi);
        } else {
            presenter.getLocation();
        }
    }
}
