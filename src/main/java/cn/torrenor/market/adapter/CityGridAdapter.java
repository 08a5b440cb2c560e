/*
 * Fills grid cells with plain strings, setting each one on the inflated cell view, which is itself
 * the TextView, and reusing recycled cells.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;

/**
 * Grid cells of the province / city / district picker, one name per cell.
 */
public class CityGridAdapter extends AbsAdapter<String> {

    public CityGridAdapter(Context context) {
        super(context);
    }

    /**
     * The strings carry no id, so the position serves as one.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only its text is replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_city_grid, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
