/*
 * Onboarding pager that shows three full-screen images built in code and put in a
 * SimplePagerAdapter. Tapping the last image opens the main screen and closes this one, and back
 * is swallowed, so that tap is the only way forward. The page-change callbacks are registered but
 * do nothing.
 */
package cn.torrenor.market.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.SimplePagerAdapter;
import cn.torrenor.market.navigation.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.act_guide)
public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Page order follows this array, and the last entry gets the click that leaves the guide.
	 */
	private static final int[] drawableIds = new int[] {R.mipmap.guide_1
														, R.mipmap.guide_2
														, R.mipmap.guide_3};
	@ViewInject(R.id.viewpager)
	private ViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "visit_welcome");
		// Injection has to run before initViewPager, which uses viewPager.
		ViewUtils.inject(this);
		initViewPager();
	}

	private void initViewPager() {
		viewPager.addOnPageChangeListener(this);
		List<View> viewList = new ArrayList<>();
		// One LayoutParams instance is shared by all pages, making each one fill the pager.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		for(int drawableId : drawableIds) {
			ImageView view = new ImageView(this);
			view.setLayoutParams(lp);
			view.setImageResource(drawableId);
			// FIT_XY stretches each image to the page size and ignores its aspect ratio.
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			viewList.add(view);
		}
		// Only the last page is clickable; finish keeps the guide off the back stack once main
		// opens.
		viewList.get(viewList.size()-1).setOnClickListener(v->{
			Navigator.navigateToMain(GuideActivity.this);
			finish();
		});
		SimplePagerAdapter adapter = new SimplePagerAdapter(viewList);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Empty override, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

	}
}
