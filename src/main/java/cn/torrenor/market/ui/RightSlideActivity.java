/*
 * Turns horizontal flings into short toasts for activities that extend this class. onCreate builds
 * a GestureDetector that reports back to this activity, and onTouch hands each touch event to it.
 * onCreate must therefore run before any touch arrives.
 */
package cn.torrenor.market.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public abstract class RightSlideActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	private GestureDetector gestureDetector;
	/**
	 * Minimum horizontal travel in pixels. Because minVelocity is 0, any nonzero horizontal speed
	 * passes the speed test.
	 */
	private int minDistance = 20;
	private int minVelocity = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(this, this);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Start x minus end x above minDistance is a leftward swipe. For example, 300 to 250 gives
		// 50 > 20 and takes this branch, while 300 to 290 gives only 10 and matches neither
		// branch.
		if ((e1.getX() - e2.getX() > minDistance) && (Math.abs(velocityX) > minVelocity)) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else if ((e2.getX() - e1.getX() > minDistance) && (Math.abs(velocityX) > minVelocity)) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Whatever the detector reports is returned as this listener's handled flag.
		return gestureDetector.onTouchEvent(event);
	}

}
