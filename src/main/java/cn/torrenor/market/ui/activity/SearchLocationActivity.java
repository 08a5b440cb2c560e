/*
 * Hosts SearchLocationFragment for the city name passed in the "city" extra and hands the
 * fragment's pick back to the caller. When the fragment reports a PoiModel, it goes into the
 * result Intent under "poi" with RESULT_OK and the activity finishes. The upward action finishes
 * without a result. Every call to finish plays the in-from-left, out-from-right transition.
 */
package cn.torrenor.market.ui.activity;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.torrenor.market.R;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.ui.fragment.SearchLocationFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.act_search_location)
public class SearchLocationActivity extends BaseActivity implements SearchLocationFragment.SearchLocationListener{
    private static final String INTENT_EXTRA_PARAM_CITY = "city";
    private static final String INTENT_EXTRA_PARAM_LOCATION = "location";
    private Fragment content;

    public static Intent getCallingIntent(Context context, String city) {
        Intent callingIntent = new Intent(context, SearchLocationActivity.class);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_CITY, city);
        return callingIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected before the fragment is placed into fl_container.
        ViewUtils.inject(this);

        this.initializeActivity();
    }

    @Override
    public void onResult(PoiModel poiModel) {
        Intent data = new Intent();
        data.putExtra("poi", poiModel);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClickUpward() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
    }

    private void initializeActivity() {
        String city = getIntent().getStringExtra(INTENT_EXTRA_PARAM_CITY);
        content = new SearchLocationFragment(city);
        setFragment(R.id.fl_container, content);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish(), this transition replaces the default exit animation.
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }
}
