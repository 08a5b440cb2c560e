/*
 * Shows a credit history. Each row has a signed amount coloured by its direction, the date part of
 * the creation time, and a label for where the credit came from, taken from
 * ApiEnum.CreditComeFrom.labels.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.constants.ApiEnum;
import cn.torrenor.market.model.CreditLogModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CreditLogAdapter extends AbsAdapter<CreditLogModel> {

    public CreditLogAdapter(Context context) {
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
            convertView = inflater.inflate(R.layout.row_credit_log, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.layout.row_credit_log, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.row_credit_log);
        }

        CreditLogModel creditLog = getItem(position);
        // Only values above zero get '+', so a value of zero shows as '-'.
        String value = creditLog.getCreditValue() > 0 ? "+" : "-";
        // Math.abs drops the sign, and '% 3d' adds a leading space within a width of 3. For
        // example, 5 becomes '+  5' and 120 becomes '+ 120'.
        value = String.format("%s% 3d", value, Math.abs(creditLog.getCreditValue()));
        holder.creditValueTv.setText(value);
        holder.creditValueTv.setTextColor(context.getResources().getColor(creditLog.getCreditValue() > 0 ? R.color
                .main : R.color.green));
        String createDate = creditLog.getCreatedAt();
        // Keeps only the text before the first space. createdAt must contain a space, or indexOf
        // returns -1 and substring throws.
        createDate = createDate.substring(0, createDate.indexOf(" "));
        holder.creditDateTv.setText(createDate);
        String[] labels = ApiEnum.CreditComeFrom.labels;
        // The modulo wraps the code into the label range; for example, code 5 with 4 labels picks
        // labels[1]. comeFrom must be non-negative.
        holder.creditFromTv.setText(labels[creditLog.getComeFrom() % labels.length]);
        return convertView;
    }

    private class ViewHolder {

        @ViewInject(R.id.tv_credit_value)
        TextView creditValueTv;
        @ViewInject(R.id.tv_credit_date)
        TextView creditDateTv;
        @ViewInject(R.id.tv_credit_from)
        TextView creditFromTv;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
