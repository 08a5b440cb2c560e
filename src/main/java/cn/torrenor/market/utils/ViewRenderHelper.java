/*
 * Static helpers that write money amounts into TextViews, and show or hide a container depending
 * on whether an extra or reduced cost is nonzero.
 */
package cn.torrenor.market.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class ViewRenderHelper {

	public static void renderPrice(@NonNull TextView priceView, double price) {
		// "% 6.2f" gives two decimals, a leading space for non-negative values and a width of six,
		// e.g. 3.5 renders as "  3.50".
		priceView.setText(String.format(Locale.CHINA, "% 6.2f", price));
	}

	public static void renderPriceWithPrefix(@NonNull TextView priceView, double price) {
		priceView.setText(String.format(Locale.CHINA, "￥% 6.2f", price));
	}

	public static void renderExtraCost(@NonNull View container, @NonNull TextView priceView, double extraCost) {
		// A zero cost hides the container with GONE so it takes no space; visibility is set only
		// when it differs from the current state.
		if (extraCost != 0) {
			priceView.setText(String.format(Locale.CHINA, " + ￥% 6.2f", extraCost));
			if (container.getVisibility() != View.VISIBLE) {
				container.setVisibility(View.VISIBLE);
			}
		} else {
			if (container.getVisibility() != View.GONE) {
				container.setVisibility(View.GONE);
			}
		}
	}

	public static void renderCutCost(@NonNull View container, @NonNull TextView priceView, Double cutCost) {
		// A null cut cost counts as zero, which hides the container.
		if (cutCost == null) {
			cutCost = 0d;
		}
		if (cutCost != 0) {
			priceView.setText(String.format(Locale.CHINA, " - ￥% 6.2f", cutCost));
			if (container.getVisibility() != View.VISIBLE) {
				container.setVisibility(View.VISIBLE);
			}
		} else {
			if (container.getVisibility() != View.GONE) {
				container.setVisibility(View.GONE);
			}
		}
	}
}
