/*
 * Lets the user search for a place in a given city through SearchPoiFragment, which reports back
 * through the SearchPoiListener callbacks implemented here. A chosen PoiModel returns to the
 * caller with RESULT_OK under the same "poi" key used for the input, and the upward link finishes
 * with no result. Every exit goes through the overridden finish, which applies the slide-out
 * animation.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.torrenor.market.R;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.ui.fragment.SearchPoiFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.act_search_location)
public class SearchPoiActivity extends BaseActivity implements SearchPoiFragment.SearchPoiListener {
  private static final String INTENT_EXTRA_PARAM_CITY = "city";
  private static final String INTENT_EXTRA_PARAM_POI = "poi";

  private Fragment content;

  /**
   * The PoiModel travels as a Serializable extra and is read back with getSerializableExtra.
   */
  public static Intent getCallingIntent(Context context, String city, PoiModel poiModel) {
    Intent intent = new Intent(context, SearchPoiActivity.class);
    intent.putExtra(INTENT_EXTRA_PARAM_POI, poiModel);
    intent.putExtra(INTENT_EXTRA_PARAM_CITY, city);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.inject(this);
    initializeActivity();
  }

  @Override public void onResult(PoiModel poi) {
    Intent intent = new Intent();
    // Reusing the input key lets the caller read the result with the same constant.
    intent.putExtra(INTENT_EXTRA_PARAM_POI, poi);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override public void onClickUpward() {
    // No setResult here, so the caller receives Android's default RESULT_CANCELED.
    finish();
  }

  private void initializeActivity() {
    String city = getIntent().getStringExtra(INTENT_EXTRA_PARAM_CITY);
    PoiModel poi = (PoiModel) getIntent().getSerializableExtra(INTENT_EXTRA_PARAM_POI);
    content = SearchPoiFragment.newInstance(city, poi);
    setFragment(R.id.fgmt_container, content);
  }

  @Override public void finish() {
    super.finish();
    // Set right after super.finish so both onResult and onClickUpward exit with the same
    // left-to-right animation.
    overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
  }
}
