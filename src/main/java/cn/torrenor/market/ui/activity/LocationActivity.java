/*
 * Hosts LocationFragment and returns the place the user picks. A PoiModel comes either straight
 * from the fragment or from a search screen started for a result. Both paths end in
 * onLocationResult, which hands the result back under "poi_model", clears the cart on a background
 * thread and closes.
 */
package cn.torrenor.market.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.torrenor.market.R;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.fragment.LocationFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.act_default_no_actionbar)
public class LocationActivity extends BaseActivity implements LocationFragment.LocationListener {
    /**
     * Compared in onActivityResult to recognise the search screen's reply.
     */
    private static int REQUEST_CODE_SEARCH_LOCATION = 1;

    LocationFragment locationFragment;

    @Override
    public void onLocationResult(PoiModel poiModel) {
        Intent dataIntent = new Intent();
        // The caller reads the place under "poi_model", while the search screen returns it under
        // "poi".
        dataIntent.putExtra("poi_model", poiModel);
        setResult(RESULT_OK, dataIntent);

        // The cart is cleared on a new thread so database work stays off the UI thread; finish
        // does not wait for it.
        new Thread(() -> CartLogic.deleteAll()).start();
        finish();
    }

    @Override
    public void onSearchLocation(PoiModel poiModel) {
        // The search starts from the current place's city and passes along the current PoiModel.
        Navigator.navigateToSearchAddressForResult(this, REQUEST_CODE_SEARCH_LOCATION, poiModel.getCity(), poiModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);
        initializeActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed search result closes the screen; if the search is cancelled, the
        // location screen stays open.
        if (requestCode == REQUEST_CODE_SEARCH_LOCATION && resultCode == RESULT_OK) {
            PoiModel poiModel = (PoiModel) data.getSerializableExtra("poi");
            onLocationResult(poiModel);
        }
    }

    private void initializeActivity() {
        locationFragment = new LocationFragment();
        setFragment(R.id.fgmt_container, locationFragment);
    }
}
