package com.tormezo;

import android.view.View;

/** Receives the swipes that ActivitySwipeDetector recognises, one method a direction. */
public interface SwipeInterface {

	void bottom2top(View v);

	void left2right(View v);

	void right2left(View v);

	void top2bottom(View v);
}
