/*
 * Plays a video from the app's assets in a full-screen overlay window above the activity and
 * reports playback state changes to native code. Static entry points post messages to a handler on
 * the thread that built the instance, and the handler sets the path and calls start. start adds
 * the overlay, the surface callback opens a MediaPlayer, and onPrepared begins playback. Every
 * state change goes through updateCurState, which toggles the pause tip and forwards an event code
 * to the native callback on the GL thread. Activity pause and resume tear down and rebuild the
 * overlay, keeping the last position so playback continues from there.
 */
package com.hy.hig.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xuangames.ycyfk.dn.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.cocos2dx.cpp.AppActivity;

public class TutorialVideoUtil implements View.OnClickListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

	/**
	 * Prefix stripped from incoming names, because AssetManager paths are relative to the assets
	 * folder.
	 */
	private static final String AssetResourceRoot = "assets/";
	
	/**
	 * Receives the EVENT_ codes below; it is invoked only from VideoEventRunnable, on the GL
	 * thread.
	 */
	public static native void nativeExecuteVideoCallback(int event);

	/**
	 * The player's actual state. updateCurState turns five of these into events and ignores IDLE,
	 * PREPARING and PREPARED.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_STOPPED = 6;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	/**
	 * These values are passed as-is to nativeExecuteVideoCallback.
	 */
	private static final int EVENT_PLAYING = 0;
	private static final int EVENT_PAUSED = 1;
	private static final int EVENT_STOPPED = 2;
	private static final int EVENT_COMPLETED = 3;
	private static final int EVENT_ERROR = 4;
	private static final int EVENT_ACTIVITY_PAUSED = 5;
	private static final int EVENT_ACTIVITY_RESUME = 6;
	
	private String TAG = "TutorialVideoUtil";
	private int mCurrentState = STATE_IDLE;
	/**
	 * The state the caller asked for; onPrepared and surfaceChanged read it to decide whether to
	 * start the player once they can.
	 */
	private int mTargetState = STATE_IDLE;
	/**
	 * State captured in onPause. onResume rebuilds playback only when it was PLAYING or PAUSED,
	 * and stop sets it to STOPPED so a stopped video stays stopped.
	 */
	private int mSaveState = STATE_IDLE;
	private boolean mSupressCloseConfirmUI = false;
	/**
	 * Static so the static entry points can reach the instance; each constructor call replaces it,
	 * so the most recent instance receives the messages.
	 */
	static TutorialVideoUtil.VideoHandler mVideoHandler = null;

	private SurfaceView mSurfaceView = null;
	private SurfaceHolder mSurfaceHolder = null;
	private MediaPlayer mMediaPlayer = null;
	
	/**
	 * Total length in ms; it is -1 from openVideo until onPrepared reads it from the player.
	 */
	private int mDuration = 0;
	/**
	 * Position in ms to seek to after the next prepare; onPause records it, and start and stop
	 * zero it.
	 */
	private int mSeekPos = 0;
	private String mMediaPath = "";

	private RelativeLayout mViewRoot = null;
	private Button mCloseButton = null;
	private RelativeLayout mCloseConfirmUI = null;
	private TextView mMediaLeftTime = null;
	private TextView mRewardInfo = null;
	private Button mConfirmClose = null;
	private Button mCancelClose = null;
	private TextView mPauseTips = null;

	private AppActivity mActivity;
	private WindowManager mWindowManager;

	public TutorialVideoUtil(AppActivity inActivity) {
		mActivity = inActivity;
		mWindowManager = mActivity.getWindowManager();
		// Handler's no-arg constructor binds to this thread's Looper, so queued start and pause
		// requests run on the constructing thread.
		mVideoHandler = new VideoHandler(this);
		updateCurState(STATE_IDLE);
		mTargetState = STATE_IDLE;
		mSupressCloseConfirmUI = false;
	}

	/**
	 * Carries one event code to the GL thread, so the native callback runs there rather than on
	 * the UI thread.
	 */
	private class VideoEventRunnable implements Runnable {
		private int mVideoEvent;

		public VideoEventRunnable(int inVideoEvent) {
			mVideoEvent = inVideoEvent;
		}

		@Override
		public void run() {
			nativeExecuteVideoCallback(mVideoEvent);
		}
	}

	/**
	 * The weak reference means a pending message doesn't keep the instance reachable; each message
	 * is dispatched to whichever instance the reference holds.
	 */
	static class VideoHandler extends Handler {
		WeakReference<TutorialVideoUtil> mReference;
		
		VideoHandler(TutorialVideoUtil inUtil) {
			mReference = new WeakReference<TutorialVideoUtil>(inUtil);
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what) {
			case TutorialVideoTaskStart:
				// arg1 carries the suppress flag as 1 or 0, as set in startTutorialVideo.
				mReference.get()._startTutorialVideo((String)msg.obj, msg.arg1 != 0);
				break;
			case TutorialVideoTaskPause:
				mReference.get().pause();
				break;
			default:
				break;
			}
			
			super.handleMessage(msg);
		}
		
	}

	private static final int TutorialVideoTaskStart = 0;
	private static final int TutorialVideoTaskPause = 1;
	private void _startTutorialVideo(String videoFileName, boolean isSupressCloseConfirmUI) {
		setVideoFileName(videoFileName);
		setSupressCloseConfirm(isSupressCloseConfirmUI);
		start();
	}
	
	/**
	 * Callable from any thread; the work is queued to the handler's thread, so this returns before
	 * playback starts.
	 */
	public static void startTutorialVideo(String inVideoFileName, boolean isSupressCloseConfirmUI) {
		Message msg = new Message();
		msg.what = TutorialVideoTaskStart;
		msg.obj = inVideoFileName;
		msg.arg1 = isSupressCloseConfirmUI ? 1 : 0;
		mVideoHandler.sendMessage(msg);
	}
	
	public static void pauseVideo() {
		Message msg = new Message();
		msg.what = TutorialVideoTaskPause;
		mVideoHandler.sendMessage(msg);
	}
	
	/**
	 * Reads the position directly on the caller's thread rather than through the handler, which is
	 * why getCurrentPosition is synchronized.
	 */
	public static int getCurPosMS() {
		return mVideoHandler.mReference.get().getCurrentPosition();
	}
	
	private void setSupressCloseConfirm(boolean isSupressConfirm) {
		mSupressCloseConfirmUI = isSupressConfirm;
	}
	
	/**
	 * For example, "assets/intro.mp4" becomes "intro.mp4", the form openFd in openVideo expects; a
	 * name without the prefix is kept as it is.
	 */
	private void setVideoFileName(String videoFileName) {
		String path = videoFileName;
		if (path.startsWith(AssetResourceRoot)) {
			path = path.substring(AssetResourceRoot.length());
		}

		mMediaPath = Uri.parse(path).toString();
	}

	/**
	 * Builds the overlay; it is called from start, and playback itself begins only later, when the
	 * new surface reports surfaceCreated.
	 */
	private void initUI() {
		// create View root.
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		mViewRoot = (RelativeLayout) inflater.inflate(R.layout.tutorialvideo,
				null);
		mViewRoot.setOnClickListener(this);

		mSurfaceHolder = null;
		mSurfaceView = new SurfaceView(mActivity);
		mSurfaceView.getHolder().addCallback(this);
		mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		RelativeLayout.LayoutParams surfaceViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		surfaceViewParams
				.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Index 0 puts the video behind the inflated layout's buttons and tips, which are drawn
		// after it.
		mViewRoot.addView(mSurfaceView, 0, surfaceViewParams);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Not focusable, so key events still go to the activity window below the overlay.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.RGBA_8888;

		// Adding the view to the WindowManager makes a separate window, which is why onPause and
		// uninitUI remove it explicitly.
		mWindowManager.addView(mViewRoot, params);

		mCloseButton = (Button) mViewRoot.findViewById(R.id.Exit);
		mCloseButton.setOnClickListener(this);

		mPauseTips = (TextView) mViewRoot.findViewById(R.id.PauseTips);
		mPauseTips.setText(Html.fromHtml(mActivity
				.getString(R.string.PauseTutorialTips)));
		mPauseTips.setVisibility(View.INVISIBLE);

		mCloseConfirmUI = (RelativeLayout) mViewRoot
				.findViewById(R.id.CloseConfirmLayer);
		mCloseConfirmUI.setOnClickListener(this);
		mCloseConfirmUI.setVisibility(View.INVISIBLE);

		mMediaLeftTime = (TextView) mCloseConfirmUI
				.findViewById(R.id.RemainTime);
		mRewardInfo = (TextView) mCloseConfirmUI.findViewById(R.id.ConfirmDesc);
		mRewardInfo.setText(Html.fromHtml(mActivity
				.getString(R.string.CloseTutorialConfirmRewardInfo)));
		mCloseConfirmUI.requestLayout();

		mConfirmClose = (Button) mCloseConfirmUI.findViewById(R.id.Confirm);
		mConfirmClose.setOnClickListener(this);

		mCancelClose = (Button) mCloseConfirmUI.findViewById(R.id.Cancel);
		mCancelClose.setOnClickListener(this);
	}

	/**
	 * Posted to the UI thread; when called from another thread, the fields stay set until the
	 * runnable runs. Releasing the player here keeps mTargetState, and clearing mMediaPath makes
	 * onPause and onResume return early afterwards.
	 */
	private void uninitUI() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "TutorialVideoUtil::uninitUI");
				try {
					releaseMediaPlayer(false);
					mWindowManager.removeViewImmediate(mViewRoot);

					mViewRoot = null;
					mCloseButton = null;
					mCloseConfirmUI = null;
					mMediaLeftTime = null;
					mRewardInfo = null;
					mConfirmClose = null;
					mCancelClose = null;
					mPauseTips = null;
					mMediaPath = "";

					mSurfaceView = null;
					mSurfaceHolder = null;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Runs from surfaceCreated. With an empty path it returns without changing any state.
	 */
	private void openVideo() {
		if (mMediaPath == null || mMediaPath.isEmpty()) {
			return;
		}

		// Any earlier player is released first, so only one exists at a time.
		releaseMediaPlayer(false);
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}

			mDuration = -1;

			AssetFileDescriptor afd = mActivity.getAssets().openFd(mMediaPath);
			try {
				mMediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
			} finally {
				// The player no longer needs the descriptor once setDataSource returns or throws.
				afd.close();
			}

			// prepareAsync returns at once; either onPrepared continues the start or onError is
			// called.
			mMediaPlayer.prepareAsync();
			updateCurState(STATE_PREPARING);
		} catch (IOException ex) {
			Log.w(TAG, String.format("Unable to open content: %s", mMediaPath),
					ex);
			onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, String.format("Unable to open content: %s", mMediaPath),
					ex);
			onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}
	}

	/**
	 * Synchronized with getCurrentPosition, so a position read from another thread sees either a
	 * live player or null. The state moves to IDLE, which sends no event; passing true also
	 * forgets the target, as stop and surfaceDestroyed do.
	 */
	private synchronized void releaseMediaPlayer(boolean isClearTargetState) {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			updateCurState(STATE_IDLE);
			if (isClearTargetState) {
				mTargetState = STATE_IDLE;
			}
		}
	}

	private void onVideoEvent(int inEventType) {
		mActivity.runOnGLThread(new VideoEventRunnable(inEventType));
	}

	/**
	 * Only a real change has effects, so repeating a state sends no second event. Example: pausing
	 * moves PLAYING to PAUSED, shows the tip, requests a layout of the root and sends EVENT_PAUSED
	 * (1).
	 */
	private void updateCurState(int inState) {
		if (mCurrentState != inState) {
			mCurrentState = inState;
			// The pause tip exists only once initUI has run; start with an empty path gets here
			// before that.
			if (mPauseTips != null) {
				int oldVisibility = mPauseTips.getVisibility();
				mPauseTips.setVisibility((mCurrentState == STATE_PAUSED) ? View.VISIBLE : View.INVISIBLE);
				if (oldVisibility != mPauseTips.getVisibility() && mPauseTips.getVisibility() == View.VISIBLE) {
					mViewRoot.requestLayout();
				}
			}

			switch (mCurrentState) {
			case STATE_PLAYING:
				this.onVideoEvent(EVENT_PLAYING);
				break;
			case STATE_PAUSED:
				this.onVideoEvent(EVENT_PAUSED);
				break;
			case STATE_STOPPED:
				this.onVideoEvent(EVENT_STOPPED);
				break;
			case STATE_PLAYBACK_COMPLETED:
				this.onVideoEvent(EVENT_COMPLETED);
				break;
			case STATE_ERROR:
				this.onVideoEvent(EVENT_ERROR);
				break;
			}
		}
	}

	/**
	 * Only a playing or paused video is torn down: its position is kept in mSeekPos and the
	 * overlay window is removed, while mSaveState keeps the state for onResume. Any exception
	 * falls back to a full uninitUI.
	 */
	public void onPause() {
		try {
			mSaveState = mCurrentState;
			if (mMediaPath == null || mMediaPath.isEmpty()) {
				return;
			}

			if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
				mSeekPos = mMediaPlayer.getCurrentPosition();
				releaseMediaPlayer(false);
				this.onVideoEvent(EVENT_ACTIVITY_PAUSED);
				mWindowManager.removeViewImmediate(mViewRoot);
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.uninitUI();
		}
	}

	/**
	 * stop and start both zero mSeekPos and overwrite mSaveState, so both are saved first and
	 * restored afterwards. The new overlay then prepares a fresh player, and onPrepared seeks to
	 * the saved position. Example: paused at 8000 ms, resume rebuilds the window and seeks to 8000
	 * before starting.
	 */
	public void onResume() {
		try {
			if (mMediaPath == null || mMediaPath.isEmpty()) {
				return;
			}

			if (mSaveState == STATE_PLAYING || mSaveState == STATE_PAUSED) {
				int savePos = mSeekPos;
				int saveState = mSaveState;
				this.stop();
				this.start();
				mSeekPos = savePos;
				mSaveState = saveState;
				this.onVideoEvent(EVENT_ACTIVITY_RESUME);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.uninitUI();
		}
	}

	public synchronized int getCurrentPosition() {
		// The player position is only read in states after prepare; otherwise this returns 0.
		// Synchronized with releaseMediaPlayer, since native code calls this on its own thread.
		if (mMediaPlayer != null && mCurrentState != STATE_STOPPED
				&& mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
				&& mCurrentState != STATE_PREPARING) {
			return mMediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	/**
	 * Resumes a paused or completed player directly. From IDLE, ERROR or STOPPED it builds a new
	 * overlay. In PREPARING, PREPARED or PLAYING it changes only the fields below. Setting
	 * mTargetState afterwards is what makes onPrepared start playback.
	 */
	public void start() {
		switch (mCurrentState) {
		case STATE_PAUSED:
			mMediaPlayer.start();
			updateCurState(STATE_PLAYING);
			break;
		case STATE_PLAYBACK_COMPLETED:
			mMediaPlayer.start();
			updateCurState(STATE_PLAYING);
			break;
		case STATE_IDLE:
		case STATE_ERROR:
		case STATE_STOPPED:
			if (mMediaPath == null || mMediaPath.isEmpty()) {
				updateCurState(STATE_ERROR);
				Log.e(TAG, "start: no video path provided.");
			} else {
				initUI();
			}
			break;
		}
		mTargetState = STATE_PLAYING;
		mSaveState = STATE_IDLE;
		mSeekPos = 0;
	}

	public void pause() {
		switch (mCurrentState) {
		case STATE_PLAYING:
			mMediaPlayer.pause();
			updateCurState(STATE_PAUSED);
			break;
		case STATE_PREPARING:
		case STATE_PREPARED:
			// Not started yet, and a player can't pause before it starts; onPrepared reads the
			// target and shows it paused.
			break;
		}
		mTargetState = STATE_PAUSED;
	}

	/**
	 * Every state except IDLE releases the player, clears the target and moves to STOPPED; from
	 * IDLE only the fields below change. mSaveState becomes STOPPED, so a later onResume does
	 * nothing.
	 */
	public void stop() {
		switch (mCurrentState) {
		case STATE_PLAYING:
		case STATE_PAUSED:
		case STATE_PREPARING:
		case STATE_PREPARED:
		case STATE_PLAYBACK_COMPLETED:
		case STATE_STOPPED:
		case STATE_ERROR:
			releaseMediaPlayer(true);
			updateCurState(STATE_STOPPED);
			break;
		default:
			break;
		}
		mTargetState = STATE_STOPPED;
		mSaveState = STATE_STOPPED;
		mSeekPos = 0;
	}

	/**
	 * Full teardown, after which the next start begins from scratch. The current state is assigned
	 * directly, so no event follows the one stop sent. mMediaPath becomes null, which openVideo,
	 * onPause and onResume treat like an empty path.
	 */
	public void reset() {
		this.stop();
		this.uninitUI();
		mCurrentState = STATE_IDLE;
		mTargetState = STATE_IDLE;
		mSeekPos = 0;
		mSaveState = STATE_IDLE;
		mMediaPath = null;
		mDuration = 0;
		mSupressCloseConfirmUI = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Acts only when the caller wants playback and the surface already has the video's exact
		// size, for example a 1280x720 surface for a 1280x720 video. start then resumes a paused
		// or completed player, and it also zeroes mSeekPos, so the seek made here is not repeated
		// by onPrepared.
		boolean isValidState = (mTargetState == STATE_PLAYING);
		boolean hasValidSize = (mMediaPlayer != null && mMediaPlayer.getVideoWidth() == arg2 && mMediaPlayer
				.getVideoHeight() == arg3);
		if (mMediaPlayer != null && isValidState && hasValidSize) {
			if (mSeekPos > 0) {
				mMediaPlayer.seekTo(mSeekPos);
			}
			this.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored before openVideo, so the new player is attached to this surface.
		mSurfaceHolder = holder;
		this.openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceHolder = null;
		// The surface is gone, so the player is released and the target cleared; a new surface
		// opens a fresh player through surfaceCreated.
		this.releaseMediaPlayer(true);
	}

	@Override
	public void onClick(View v) {
		// A tap anywhere on the overlay resumes a paused video.
		if (v == mViewRoot) {
			if (mMediaPlayer != null && mCurrentState == STATE_PAUSED) {
				this.start();
			}
		} else if (v == mConfirmClose) {
			this.stop();
			this.uninitUI();
		} else if (v == mCancelClose || v == mCloseConfirmUI) {
			if (mMediaPlayer != null && mCurrentState == STATE_PAUSED) {
				this.start();
			}
			mCloseConfirmUI.setVisibility(View.GONE);
		} else if (v == mCloseButton) {
			
			if (mSupressCloseConfirmUI) {
				this.stop();
				this.uninitUI();
			} else {
				// Opening the confirm layer pauses playback; pressing again while it is shown does
				// nothing.
				if (mCloseConfirmUI.getVisibility() != View.VISIBLE) {
					mCloseConfirmUI.setVisibility(View.VISIBLE);
	
					// Whole seconds left, truncated and at least 1. Example: duration 30000 ms at
					// position 12500 gives 17. Before onPrepared, mDuration is -1, so the result
					// is negative and is clamped to 1.
					long remainTimeInSec = (mDuration - (long) mMediaPlayer
							.getCurrentPosition()) / 1000;
					if (remainTimeInSec < 1) {
						remainTimeInSec = 1;
					}
	
					String remainTimeStatement = mActivity
							.getString(R.string.CloseTutorialConfirmRemainTime);
					// The string resource holds the token REMAIN_TIME, which is replaced by the
					// number; as a regex pattern it has no special characters.
					remainTimeStatement = remainTimeStatement.replaceAll(
							"REMAIN_TIME", String.format("%d", remainTimeInSec));
					mMediaLeftTime.setText(Html.fromHtml(remainTimeStatement));
	
					if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
						this.pause();
					}
				}
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.d(TAG, "TutorialVideoUtil::onCompletion");
		// COMPLETED first sends EVENT_COMPLETED to native code, and then reset removes the
		// overlay.
		updateCurState(STATE_PLAYBACK_COMPLETED);
		mTargetState = STATE_PLAYBACK_COMPLETED;

		this.reset();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "Error: " + what + "," + extra);
		updateCurState(STATE_ERROR);
		mTargetState = STATE_ERROR;

		// A window token exists only while the overlay is attached, so the dialog is skipped once
		// it has been removed.
		if (mViewRoot.getWindowToken() != null) {
			Resources r = mActivity.getResources();
			int messageId;

			// The title, message and button texts are looked up by name in the platform's
			// "android" package at run time.
			if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				messageId = r.getIdentifier(
						"VideoView_error_text_invalid_progressive_playback",
						"string", "android");
			} else {
				messageId = r.getIdentifier("VideoView_error_text_unknown",
						"string", "android");
			}

			int titleID = r.getIdentifier("VideoView_error_title", "string",
					"android");
			int buttonTextID = r.getIdentifier("VideoView_error_button",
					"string", "android");

			new AlertDialog.Builder(mActivity)
					.setTitle(r.getString(titleID))
					.setMessage(messageId)
					.setPositiveButton(r.getString(buttonTextID),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Dismissing the dialog removes the overlay; the state stays
									// ERROR, from which start can open the video again.
									uninitUI();
								}
							}).setCancelable(false).show();
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(TAG, "TutorialVideoUtil::onPrepared");
		// PREPARED sends no event; the start below moves on to PLAYING.
		updateCurState(STATE_PREPARED);
		if (mMediaPlayer != null) {
			mDuration = mMediaPlayer.getDuration();

			Log.i(TAG, String.format("onPrepared: seek pos:%d", mSeekPos));
			// After onResume restored it, this is the saved position; a fresh start has zeroed it,
			// so playback begins at 0.
			if (mSeekPos > 0) {
				mMediaPlayer.seekTo(mSeekPos);
			}

			if (this.mTargetState == STATE_PLAYING
					|| mSaveState == STATE_PLAYING) {
				mMediaPlayer.start();
				updateCurState(STATE_PLAYING);
			} else if (this.mTargetState == STATE_PAUSED) {
				// Paused while preparing: a tap starts it from here.
				updateCurState(STATE_PAUSED);
			}
		}
	}
}
