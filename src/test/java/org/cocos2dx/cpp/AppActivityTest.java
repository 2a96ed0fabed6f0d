/*
 * Robolectric tests of the game activity's Java helpers: TutorialVideoUtil, which plays a video in
 * an overlay window and sends event codes to native code, and UIUtils, which shows a progress
 * dialog and copies text to the clipboard. The NativeSide shadow takes the place of the native
 * callback and records each code, so the tests compare code sequences. ShadowMediaPlayer gives
 * every source a 30.5 s duration; tests fire the surface callbacks themselves and move the main
 * looper's clock to play the video forward.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.hig.util.TutorialVideoUtil;
import com.hy.hig.util.UIUtils;
import com.xuangames.ycyfk.dn.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Shadows apply only to instrumented classes, so com.hy.hig.util is listed for NativeSide to reach
 * TutorialVideoUtil.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppActivityTest.NativeSide.class, instrumentedPackages = "com.hy.hig.util")
public class AppActivityTest {
    /** The game's native side: records the video events it is sent. */
    @Implements(TutorialVideoUtil.class)
    public static class NativeSide {
        /**
         * Static, so it is shared by all tests and cleared before each.
         */
        static final List<Integer> events = new ArrayList<>();

        @Implementation
        protected static void nativeExecuteVideoCallback(int event) {
            events.add(event);
        }
    }

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        NativeSide.events.clear();
        // Duration 30500 ms and no preparation delay, for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30500, 0));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        // Overlay windows are told apart from dialogs and other windows by holding an Exit view.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view.findViewById(R.id.Exit) != null) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a video and, as the window system would, creates its surface. */
    private ViewGroup play(String name, boolean suppressConfirm) {
        TutorialVideoUtil.startTutorialVideo(name, suppressConfirm);
        idle();
        // The first overlay window; its first child is the video's SurfaceView.
        ViewGroup overlay = (ViewGroup) overlays().get(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) overlay.getChildAt(0)).getFakeSurfaceHolder();
        // Robolectric does not create surfaces, so surfaceCreated is called on every callback the
        // view registered.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Before the looper runs again the position is still 0; the idle after it runs the work
        // posted from surfaceCreated.
        assertEquals(0, TutorialVideoUtil.getCurPosMS());
        idle();
        return overlay;
    }

    private static void playFor(int seconds) {
        // Moves the looper's clock, and with it the shadow player's position: 5 s gives 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void launchBuildsBothHelpersForTheActivity() {
        assertSame(activity, Cocos2dxActivity.getContext());
        UIUtils.showProgressDialog();
        idle();
        // The dialog's context wraps the activity rather than being it, so its base context is
        // compared.
        assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertSame(activity, play("assets/intro.mp4", false).getContext());
    }

    @Test
    public void playsTheAssetAndReportsPlaying() {
        play("assets/intro.mp4", false);
        assertEquals(List.of(0), NativeSide.events);
    }

    @Test
    public void pauseShowsTipAndTapResumes() {
        // A 1000 ms preparation delay keeps the video preparing when pauseVideo is called.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30500, 1000));
        ViewGroup overlay = play("assets/intro.mp4", false);
        TutorialVideoUtil.pauseVideo(); // while still preparing
        // After 2 s preparation has finished and the pause tip is expected to show.
        playFor(2);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.PauseTips).getVisibility());
        overlay.performClick();
        assertEquals(View.INVISIBLE, overlay.findViewById(R.id.PauseTips).getVisibility());
        TutorialVideoUtil.pauseVideo();
        idle();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.PauseTips).getVisibility());
        overlay.performClick();
        assertEquals(View.INVISIBLE, overlay.findViewById(R.id.PauseTips).getVisibility());
        // Each pause adds 1 and each tap adds 0; nothing is added before the first pause, while
        // the player is still preparing.
        assertEquals(List.of(1, 0, 1, 0), NativeSide.events);
    }

    @Test
    public void positionFollowsThePlayer() {
        play("assets/intro.mp4", false);
        playFor(5);
        assertEquals(5000, TutorialVideoUtil.getCurPosMS());
    }

    @Test
    public void exitAsksWithTimeLeftThenCancelOrConfirm() {
        ViewGroup overlay = play("assets/intro.mp4", false);
        playFor(12);
        overlay.findViewById(R.id.Exit).performClick();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.CloseConfirmLayer).getVisibility());
        // 30.5 s minus the 12 s played leaves 18.5 s, shown as 18.
        assertEquals("Only 18 seconds left.", ((TextView) overlay.findViewById(R.id.RemainTime)).getText().toString());
        overlay.findViewById(R.id.Cancel).performClick();
        assertEquals(View.GONE, overlay.findViewById(R.id.CloseConfirmLayer).getVisibility());
        overlay.findViewById(R.id.Exit).performClick();
        overlay.findViewById(R.id.Confirm).performClick();
        // After the first 0, each Exit adds 1, Cancel adds 0, and Confirm adds 2 and removes the
        // overlay.
        assertEquals(List.of(0, 1, 0, 1, 2), NativeSide.events);
        assertTrue(overlays().isEmpty());

        // With suppressConfirm true, Exit closes the video at once, without the confirm layer, and
        // still adds 2.
        play("assets/intro.mp4", true).findViewById(R.id.Exit).performClick();
        assertTrue(overlays().isEmpty());
        assertEquals(2, (int) NativeSide.events.get(NativeSide.events.size() - 1));
    }

    @Test
    public void activityPauseReleasesAndResumeReopensAtPosition() {
        play("assets/intro.mp4", false);
        playFor(4);
        // Pausing the activity removes the overlay; resuming adds a new one whose surface must be
        // created again.
        controller.pause();
        assertTrue(overlays().isEmpty());
        controller.resume();
        ViewGroup overlay = (ViewGroup) overlays().get(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) overlay.getChildAt(0)).getFakeSurfaceHolder();
        holder.getCallbacks().iterator().next().surfaceCreated(holder);
        idle();
        // Playback picks up at the 4000 ms reached before the pause; the codes added are 5 and 6
        // between the two 0s.
        assertEquals(4000, TutorialVideoUtil.getCurPosMS());
        assertEquals(List.of(0, 5, 6, 0), NativeSide.events);
    }

    @Test
    public void completionReportsAndRemovesOverlay() {
        play("assets/intro.mp4", false);
        // 31 s passes the 30.5 s duration, so completion has run.
        playFor(31);
        assertTrue(NativeSide.events.contains(3));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void missingAssetOrEmptyNameReportsError() {
        // A missing asset adds only 4 and shows an alert; its positive button removes the overlay.
        play("assets/missing.mp4", false);
        assertEquals(List.of(4), NativeSide.events);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(overlays().isEmpty());

        NativeSide.events.clear();
        // An empty name adds 4 without ever opening an overlay.
        TutorialVideoUtil.startTutorialVideo("", false);
        idle();
        assertEquals(List.of(4), NativeSide.events);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void progressDialogShowsHidesAndIsDismissedOnStop() {
        UIUtils.showProgressDialog();
        idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read through the shadow, since ProgressDialog has no getter for it.
        assertEquals("Loading...", ((ShadowProgressDialog) Shadow.extract(dialog)).getMessage().toString());
        UIUtils.hideProgressDialog();
        idle();
        assertFalse(dialog.isShowing());
        UIUtils.showProgressDialog();
        idle();
        // Stopping the activity dismisses a dialog that is still showing.
        controller.pause().stop();
        assertTrue(shadowOf(dialog).hasBeenDismissed());
    }

    @Test
    public void copiesTextToClipboard() {
        UIUtils.copyToClipboard("邀请码 ABC123");
        // Lets any work the helper posted to the main looper run before the clipboard is read.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
