/*
 * Lists CustomCityModel entries for picking a location. A row shows the province title when
 * CityUtils.isProvince holds and the city title otherwise. The arrow is hidden for entries that
 * isCity or isGovernCity accepts, and shown for every other entry.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.CustomCityModel;
import cn.torrenor.market.utils.CityUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CityAdapter extends AbsAdapter<CustomCityModel> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_city, parent, false);
            holder = new ViewHolder(convertView);
            // Keyed by the layout id, so the view's plain tag stays free.
            convertView.setTag(R.layout.row_city, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.row_city);
        }
        CustomCityModel city = getItem(position);
        holder.cityNameTv.setText(CityUtils.isProvince(city) ? city.getProvinceTitle() : city.getCityTitle());
        boolean cityFlag = CityUtils.isCity(city) || CityUtils.isGovernCity(city);
        // The arrow's visibility is set on every bind, so a recycled row never keeps the previous
        // entry's state.
        holder.arrowIv.setVisibility(cityFlag ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tv_city_name)
        TextView cityNameTv;
        @ViewInject(R.id.iv_arrow)
        ImageView arrowIv;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
