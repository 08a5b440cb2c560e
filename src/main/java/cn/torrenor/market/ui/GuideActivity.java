/*
 * Shows a full-screen, swipeable guide of three images in a ViewPager, and the screen can be left
 * only by tapping the last image. The back key is ignored because onBackPressed is empty.
 * initPager builds one ImageView per entry of guideImageIds, wires the finish action onto the last
 * one and hands the list to SimplePagerAdapter. The page-change callbacks are registered but have
 * empty bodies.
 */
package cn.torrenor.market.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.SimplePagerAdapter;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.pager)
    private ViewPager pager;
    private List<View> pages;
    private SimplePagerAdapter adapter;
    private static final int guideImageIds[] = {
        R.drawable.guidepage1,
        R.drawable.guidepage2,
        R.drawable.guidepage3
    };
    
    /**
     * Left empty so the back key cannot close the guide; tapping the last page is the only way
     * out.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initPager();
    }
    
    /**
     * 初始化Pager
     */
    private void initPager() {
        pager.setOnPageChangeListener(this);
        pages = new ArrayList<View>();
        // One LayoutParams instance is shared by every page, filling the pager in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int imageId : guideImageIds) {
            ImageView image = new ImageView(this);
            image.setLayoutParams(params);
            image.setImageResource(imageId);
            // FIT_XY stretches each image to the page's exact size, so its aspect ratio is not
            // kept.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            pages.add(image);
        }
        // The index comes from the id array, which works because the loop adds exactly one view
        // per id; with three ids this is pages.get(2).
        View lastPage = pages.get(guideImageIds.length - 1);
        lastPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuideActivity.this.finish();
            }
            
        });
        // The pager gets its adapter only after the list is complete and the last page already has
        // its click listener.
        adapter = new SimplePagerAdapter(pages);
        pager.setAdapter(adapter);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

}
