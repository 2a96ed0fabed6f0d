/*
 * Creates both helpers in onCreate after the superclass call. Pause and resume are forwarded to
 * the video helper and stop to the UI helper, each after the superclass method runs.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.hy.hig.util.TutorialVideoUtil;
import com.hy.hig.util.UIUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It builds the Java helpers that the game's native code calls through
 * their static methods, and forwards the lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {
	private TutorialVideoUtil mTutorialVideoUtil;
	private UIUtils mUIUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helpers exist only once onCreate has run, and the forwarding methods below depend on
		// that.
		mTutorialVideoUtil = new TutorialVideoUtil(this);
		mUIUtils = new UIUtils(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mTutorialVideoUtil.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTutorialVideoUtil.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mUIUtils.onStop();
	}
}
