/*
 * Drives the video screen from the album to playback under Robolectric. A click on the first row
 * of an album opened through AlbumFixture starts ShowVideoActivity, and the test builds that
 * activity from the captured intent. It then fires surface creation by hand so the media player
 * prepares, and works the VideoController's buttons and seek bar. ShadowMediaPlayer stands in for
 * the device player: a create listener records each player made so a test can check that it was
 * released, and ShadowMediaPlayer.addException makes opening a chosen path fail. Surface creation
 * has to come before the controller is looked up and before any player assertion.
 */
package com.example.templateui_videohider.openalbum;

import static com.example.templateui_videohider.openalbum.AlbumFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.example.templateui_videohider.view.controller.VideoController;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.activity.OpenAlbumActivity;
import com.example.templateui_videohider.view.view.activity.ShowVideoActivity;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** Job 20: a video of the album played in ShowVideoActivity through VideoController. */
@RunWith(RobolectricTestRunner.class)
public class ShowVideoTest {
    /**
     * Every MediaPlayer created while the listener from playerFor is installed, in creation order;
     * leavingTheScreenReleasesThePlayer reads index 0, the player the activity made. The first
     * test installs no listener, so nothing is added to this list there.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Test
    public void playVideo_play_pause_seek_fullScreen() throws Exception {
        MediaItem2 video = video("Clips", "v.mp4", 3f, "Movies");
        OpenAlbumActivity album = open("Clips");
        // Clicking the first row of the album list is what launches the player screen; the started
        // intent is only captured, not run, so the test builds the activity from it itself.
        row(albumList(album), 0).performClick();
        idle();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), next.getComponent().getClassName());

        // setup() runs create, start and resume, but no surface has been created yet, so the
        // player is not prepared at this point.
        ShowVideoActivity player = Robolectric.buildActivity(ShowVideoActivity.class, next).setup().get();
        assertEquals("v.mp4", ((android.widget.TextView) player.findViewById(R.id.txt_NameShowVideo)).getText().toString());
        // The device creates the surface; the player then prepares and hands itself to the controller.
        created(player);
        ViewGroup container = player.findViewById(R.id.videoSurfaceContainer);
        // The controller is taken as the container's last child, so it must be added after the
        // surface view; if that order changes, this cast fails.
        VideoController controller = (VideoController) container.getChildAt(container.getChildCount() - 1);
        assertEquals(View.GONE, controller.getVisibility());

        // A single ACTION_DOWN dispatched to the activity is enough to show the hidden controller.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, controller.getVisibility());
        // The bar's children are found by index: 0 is play/pause, 2 is the seek bar and 4 is full
        // screen, and the children in between are skipped; any change to the bar's layout moves
        // these indexes.
        ViewGroup bar = (ViewGroup) controller.getChildAt(0);
        View playPause = bar.getChildAt(0);
        SeekBar seekBar = (SeekBar) bar.getChildAt(2);
        View fullScreen = bar.getChildAt(4);

        // Each click toggles playback, so the second click must leave the player paused again.
        playPause.performClick();
        assertTrue(player.isPlaying());
        playPause.performClick();
        assertFalse(player.isPlaying());

        // The listener is called directly with fromUser true, as a drag would call it; 62500 is
        // the position the controller seeks to for progress 500 of this video, and idle() comes
        // before the read so the seek can take effect.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
        idle();
        assertEquals(62500, player.getCurrentPosition());

        // Full screen is a toggle too: landscape on the first click, portrait on the second.
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        // The intent also carried the video's path under the key "PATHVIDEO ", trailing space
        // included.
        assertEquals(video.getPath(), next.getStringExtra("PATHVIDEO "));
    }

    @Test
    public void leavingTheScreenReleasesThePlayer() throws Exception {
        ActivityController<ShowVideoActivity> screen = playerFor(video("Clips", "v.mp4", 3f, "Movies"));
        created(screen.get());

        // END is the state ShadowMediaPlayer enters on release(), so the screen must release its
        // player somewhere in pause, stop or destroy.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void aVideoThatCannotBeOpenedKeepsTheScreenUp() throws Exception {
        MediaItem2 video = video("Clips", "gone.mp4", 3f, "Movies");
        // The file is removed and its data source is registered to throw FileNotFoundException, so
        // setting the data source fails as it would for a missing file.
        new File(video.getPath()).delete();
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getPath()), new FileNotFoundException(video.getPath()));
        ActivityController<ShowVideoActivity> screen = playerFor(video);

        created(screen.get());
        // The failure must be handled inside the activity: it neither crashes nor finishes.
        assertFalse(screen.get().isFinishing());
        // The lifecycle is still run to the end, so teardown after a failed open is exercised as
        // well.
        screen.pause().stop().destroy();
    }

    /** Opens the video from its album; its player fails on a wrong state as the device's does. */
    private ActivityController<ShowVideoActivity> playerFor(MediaItem2 video) {
        // The listener has to be installed before the activity is built, or the player the
        // activity creates is never recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        OpenAlbumActivity album = open(video.getAlbumName());
        row(albumList(album), 0).performClick();
        idle();
        return Robolectric.buildActivity(ShowVideoActivity.class, shadowOf(album).getNextStartedActivity()).setup();
    }

    /** The device creates the surface, which starts the preparation. */
    private static void created(ShowVideoActivity player) {
        // Robolectric never creates the surface by itself, so each callback the activity
        // registered on the fake holder is called by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // idle() follows so that the preparation started in surfaceCreated can finish before the
        // caller inspects the player.
        idle();
    }
}
