package com.tormezo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a finger move longer than MIN_DISTANCE pixels into a call of the
 * SwipeInterface method of its direction. The longer axis of the move decides.
 */
public class ActivitySwipeDetector implements View.OnTouchListener {

	static final int MIN_DISTANCE = 100;
	private SwipeInterface activity;
	private float downX, downY;

	public ActivitySwipeDetector(SwipeInterface activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float deltaX = event.getX() - downX;
			float deltaY = event.getY() - downY;
			if (Math.abs(deltaX) >= Math.abs(deltaY) && Math.abs(deltaX) > MIN_DISTANCE) {
				if (deltaX < 0) {
					activity.right2left(v);
				} else {
					activity.left2right(v);
				}
				return true;
			}
			if (Math.abs(deltaY) > MIN_DISTANCE) {
				if (deltaY < 0) {
					activity.bottom2top(v);
				} else {
					activity.top2bottom(v);
				}
				return true;
			}
			return false;
		}
		return false;
	}
}
