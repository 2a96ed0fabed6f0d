/*
 * Lets any thread show or hide one shared loading dialog and copy text to the clipboard. Each
 * static call posts a message to a handler on the thread that built the instance, and the handler
 * calls the matching private method through a weak reference. The dialog is created on first show
 * and reused after that.
 */
package com.hy.hig.util;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.cocos2dx.cpp.AppActivity;

public class UIUtils {

	private final static int MSG_SHOW_PROGRESSDIALOG = 0;
	private final static int MSG_HIDE_PROGRESSDIALOG = 1;
	private final static int MSG_COPY_STRING_TO_CLIPBOARD = 2;
	/**
	 * Static so the static calls can reach it; the latest constructed instance receives all
	 * messages.
	 */
	private static Handler mUIThreadHandler = null;

	private String TAG = "UIUtils";
	private AppActivity mAppActivity;
	private ProgressDialog mProgressDialog;

	// Interfaces:

	public UIUtils(AppActivity inActivity) {
		mAppActivity = inActivity;
		mUIThreadHandler = new UIMsgHandler(this);
	}

	public static void showProgressDialog() {
		Message msg = new Message();
		msg.what = MSG_SHOW_PROGRESSDIALOG;
		mUIThreadHandler.sendMessage(msg);
	}

	public static void hideProgressDialog() {
		Message msg = new Message();
		msg.what = MSG_HIDE_PROGRESSDIALOG;
		mUIThreadHandler.sendMessage(msg);
	}

	public static void copyToClipboard(String inCopyText) {
		Message msg = new Message();
		msg.what = MSG_COPY_STRING_TO_CLIPBOARD;
		msg.obj = inCopyText;
		mUIThreadHandler.sendMessage(msg);
	}

	/**
	 * dismiss here, unlike hide in hideProgressDialogUI, removes the dialog from its window; the
	 * same object is shown again on the next request.
	 */
	public void onStop() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	// Inner Implement :

	private void hideProgressDialogUI() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.hide();
		}
	}

	private void showProgressDialogUI() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mAppActivity);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(true);
		}
		mProgressDialog.show();
	}

	/**
	 * Returns 0 on success and -1 if the clipboard call throws; the handler ignores the result.
	 * The label is only a description attached to the clip.
	 */
	private int copyToClipboardUI(String inCopyText) {
		int result = 0;
		try {
			ClipboardManager clipboard = (ClipboardManager) AppActivity
					.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard
					.setPrimaryClip(ClipData.newPlainText("Copied COB Text",
							inCopyText));
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * Runs on the constructing thread's Looper; the weak reference means queued messages don't
	 * keep the instance reachable.
	 */
	static class UIMsgHandler extends Handler {
		WeakReference<UIUtils> mReference;

		UIMsgHandler(UIUtils inUtil) {
			mReference = new WeakReference<>(inUtil);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_HIDE_PROGRESSDIALOG:
				mReference.get().hideProgressDialogUI();
				break;
			case MSG_SHOW_PROGRESSDIALOG:
				mReference.get().showProgressDialogUI();
				break;
			case MSG_COPY_STRING_TO_CLIPBOARD:
				mReference.get().copyToClipboardUI((String) msg.obj);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	}
}
