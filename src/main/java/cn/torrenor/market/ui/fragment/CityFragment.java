/*
 * Presents a city list as the view half of a presenter pair. CityPresenter supplies the data and
 * handles navigation, and calls back through CityView to render rows, deliver a result or show a
 * message. A click on a plain city or a directly governed city ends the screen with that name as
 * the activity result; any other row goes to the presenter to drill down. The title shows the city
 * saved under "city_name" when one exists.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.CityAdapter;
import cn.torrenor.market.model.CustomCityModel;
import cn.torrenor.market.presenter.CityPresenter;
import cn.torrenor.market.presenter.FarmGoodsPresenter;
import cn.torrenor.market.ui.CityView;
import cn.torrenor.market.utils.CityUtils;
import cn.torrenor.market.utils.CookieUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class CityFragment extends BaseFragment implements CityView {

    @ViewInject(R.id.tv_title)
    TextView titleTv;
    @ViewInject(R.id.lv_city)
    ListView cityLv;

    /**
     * The root view is kept, so inflation and initializeFragment run only once per instance.
     */
    private View fragmentView;
    private CityPresenter presenter;

    private CityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate because initializeFragment, which runs later from
        // onCreateView, calls presenter.initialize().
        presenter = new CityPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_city, container, false);
            initializeFragment(fragmentView);
        }

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter along with the fragment.
        presenter.onDestroy();
    }



    @Override
    public void renderCityList(List<CustomCityModel> cities) {
        adapter.setItems(cities);
    }

    @Override
    public void renderCurrentCity(String city) {

    }

    @Override
    public void setResult(String city) {
        // Wraps the name in an Intent through FarmGoodsPresenter.getData, sets it as the activity
        // result with RESULT_OK, then finishes.
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, FarmGoodsPresenter.getData(city));
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);
        presenter.initialize();

        // Reads the stored city name; when it is null, the plain title resource is used instead.
        String city = CookieUtil.get("city_name", String.class);
        if(city != null) {
            titleTv.setText(String.format("当前城市 - %s", city));
        } else {
            titleTv.setText(R.string.title_city_list);
        }

        adapter = new CityAdapter(getActivity());
        cityLv.setAdapter(adapter);
    }

    @OnItemClick(R.id.lv_city)
    private void onClickCityItem(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, so it matches the tapped row.
        CustomCityModel city = (CustomCityModel) parent.getAdapter().getItem(position);

        // The order of the checks matters. A plain city returns its city title, a directly
        // governed city returns its province title, and anything else is passed to the presenter
        // as a province to expand.
        if(CityUtils.isCity(city)) {
            setResult(city.getCityTitle());
            return;
        }

        if(CityUtils.isGovernCity(city)) {
            setResult(city.getProvinceTitle());
            return;
        }

        presenter.onClickProvince(city);
    }

    @OnClick(R.id.iv_back)
    private void onClickUpward(View v) {
        // Back is left to the presenter, which decides whether to go up a level or leave.
        presenter.onClickBack();
    }
}
