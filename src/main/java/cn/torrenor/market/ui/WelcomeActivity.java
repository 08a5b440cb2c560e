/*
 * Shows the splash layout, ignores back, and after 2000 ms runs JumpTask on the thread that
 * created the activity.
 */
package cn.torrenor.market.ui;

import android.os.Bundle;
import android.os.Handler;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

	// Back is ignored on the splash screen
	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Handler handler = new Handler();
		handler.postDelayed(new JumpTask(this), 2000);
	}
}
