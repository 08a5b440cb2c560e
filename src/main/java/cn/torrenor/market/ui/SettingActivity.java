/*
 * Settings screen whose options are click handlers bound by xUtils annotations. They open an about
 * page in WebActivity, clear the bitmap disk cache, launch the feedback screen, show the guide, or
 * close the screen. ViewUtils.inject binds both the views and these handlers, so it must run
 * before the title texts are set.
 */
package cn.torrenor.market.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.util.BitmapHelper;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.fb.FeedbackAgent;

@ContentView(R.layout.activity_settings)
public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView titleText;

	@ViewInject(R.id.headerText)
	private TextView headerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleText.setText("");
		headerText.setText("");
	}

	@OnClick(R.id.aboutUs)
	private void aboutUs(View v) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("from", "");
		intent.putExtra("url", "http://shop.example/h5/aboutus.html");
		startActivity(intent);
	}

	@OnClick(R.id.clearCache)
	private void clearCache(View v) {
		final ProgressDialog pd = new ProgressDialog(this);
		// Not cancelable, so the user cannot dismiss it before the delayed task runs.
		pd.setCancelable(false);
		pd.show();
		BitmapHelper.getInstance().clearDiskCache();
		// Posting through headerText runs DismissDialogTask on the main thread 200 ms later. The
		// dialog therefore stays up that long even if clearDiskCache returns at once.
		headerText.postDelayed(new DismissDialogTask(this,pd), 200);
	}
	@OnClick(R.id.suggest)
	private void suggest(View v) {
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();
	}

	@OnClick(R.id.viewGuide)
	private void viewGuide(View v){
		startActivity(new Intent(this, GuideActivity.class));
	}

	@OnClick(R.id.title)
	private void upward(View v) {
		finish();
	}

}
