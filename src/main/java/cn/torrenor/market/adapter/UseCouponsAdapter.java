/*
 * Shows each Coupons item in a row_coupons view with its title, its face value as a whole number
 * of yuan, and its expiry date formatted as yyyy-MM-dd.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.android.utils.DateUtil;
import cn.torrenor.market.R;
import cn.torrenor.market.model.Coupons;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class UseCouponsAdapter extends AbsAdapter<Coupons> {
	
	public UseCouponsAdapter(Context context) {
		super(context);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.row_coupons, parent, false);
			holder = new ViewHolder(convertView);
			// The holder is stored under the keyed tag R.layout.row_coupons rather than the
			// default tag, so the recycle branch has to read it back with that same key.
			convertView.setTag(R.layout.row_coupons, holder);
		}else{
			holder = (ViewHolder)convertView.getTag(R.layout.row_coupons);
		}
		
		Coupons c = getItem(position);
		holder.couponsTitleTv.setText(c.getTitle());
		// The money value goes through Double.valueOf and is then cast to int, which drops any
		// fraction. For example, 20.5 is shown as ￥20.
		double parValue = Double.valueOf(c.getMoney());
		holder.couponsValueTv.setText("￥"+(int)parValue);
		holder.couponsValidDateTv.setText("有效期: "+DateUtil.dateToString(c.getExpiryDate(), "yyyy-MM-dd"));
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.tv_couponsTitle)TextView couponsTitleTv;
		@ViewInject(R.id.tv_couponsValidate)TextView couponsValidDateTv;
		@ViewInject(R.id.tv_couponsMoney)TextView couponsValueTv;
		public ViewHolder(View v){
			ViewUtils.inject(this,v);
		}
	}

}
