/*
 * Plays one video file whose path and name arrive in the intent, with a preview image covering the
 * surface until playback starts. onCreate locks portrait, binds views, gives the MediaPlayer its
 * data source, and starts a three-second timer that hides the back button and title. Preparation
 * waits for the SurfaceView: surfaceCreated attaches the display and calls prepareAsync, and
 * onPrepared connects VideoController to this activity. The activity answers the controller's
 * play, pause, seek and state calls by passing them to the player. Touches bring the controller
 * back; onStop stops the player and onDestroy releases it.
 */
package com.example.templateui_videohider.view.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.templateui_videohider.view.controller.VideoController;
import com.photo.video.hider.photovideohider212.R;

import java.io.IOException;

public class ShowVideoActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, View.OnClickListener, VideoController.VideoControllerListener {

    private ImageView playImage, previewImage, backImage;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private TextView titleText;
    private String videoNameString, videoPathString;

    private int videoWidth;
    private int videoHeight;

    private VideoController videoController;
    /**
     * Starts true to match the portrait lock set in onCreate; toggleFullScreen flips it along with
     * the requested orientation.
     */
    private Boolean isPortrait = true;
    private CountDownTimer hideControlsTimer;
    /**
     * True while the hide timer runs, so a second touch does not restart the countdown before it
     * finishes.
     */
    private Boolean controlsShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bindViews();
        initPlayer();
        // Three seconds in one-second ticks. Each tick, starting right after start(), keeps the
        // back button and title visible. onFinish hides them and lets the next touch restart the
        // cycle.
        hideControlsTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                backImage.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
            }

            public void onFinish() {
                backImage.setVisibility(View.INVISIBLE);
                titleText.setVisibility(View.INVISIBLE);
                controlsShown = false;
            }
        };

        if (!controlsShown) {
            hideControlsTimer.start();
            controlsShown = true;
        }

    }

    public void bindViews() {
        backImage = findViewById(R.id.imv_BackShowVideo);
        titleText = findViewById(R.id.txt_NameShowVideo);
        playImage = findViewById(R.id.imgPlay);
        surfaceView = findViewById(R.id.videoView);
        previewImage = findViewById(R.id.imgVideoSlowAndSpeed);

        backImage.setOnClickListener(this);
        playImage.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void initPlayer() {
        // Both extra keys end with a space, so the sender must use exactly "PATHVIDEO " and
        // "NAMEVIDEO ".
        videoPathString = getIntent().getStringExtra("PATHVIDEO ");
        videoNameString = getIntent().getStringExtra("NAMEVIDEO ");
        titleText.setText(videoNameString);
        // Glide draws the file into the preview image, which stays over the surface until play is
        // tapped or the controller calls start.
        Glide.with(this).load(videoPathString).into(previewImage);

        // Names ending in gif get no play button; the preview image shows the file, and onClick
        // does not start the player for them.
        if (videoNameString.endsWith("gif")) {
            playImage.setVisibility(View.GONE);
        }
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        mediaPlayer = new MediaPlayer();
        videoController = new VideoController(this);

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // An exception here is only printed and the screen still opens, leaving the player
            // with no source.
            mediaPlayer.setDataSource(this, Uri.parse(videoPathString));
            mediaPlayer.setOnPreparedListener(this);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }

        // Runs once the prepared stream's size is known; the width and height it reports are not
        // used.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // the surface takes the size of the preview image
                videoWidth = previewImage.getWidth();
                videoHeight = previewImage.getHeight();

   Log.d("!45", String.valueOf(videoHeight));
                // Example: a 720x405 preview makes the surface 720x405 and centred, whatever the
                // video's own size.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        videoWidth,videoHeight, Gravity.CENTER);
                surfaceView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch shows the controller, but the back/title timer restarts only after the
        // previous countdown has finished. Returning false leaves the event unconsumed.
        videoController.show();
        if (!controlsShown) {
            hideControlsTimer.start();
            controlsShown = true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgPlay:
                // Play hides both overlays before starting. Any exception from start is discarded,
                // and the overlays stay hidden.
                if (!videoNameString.endsWith("gif")) {
                    playImage.setVisibility(View.INVISIBLE);
                    previewImage.setVisibility(View.INVISIBLE);
                    try {
                        mediaPlayer.start();

                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.imv_BackShowVideo:
                onBackPressed();
                break;
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stopped player has to be prepared again before it can play. When a new surface is
        // created on return, surfaceCreated calls prepareAsync for that.
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player goes with the screen; no surface callback reaches it after its release.
        surfaceHolder.removeCallback(this);
        mediaPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The controller is attached only after preparation, so its duration and position queries
        // reach a prepared player.
        videoController.setMediaPlayer(this);
        videoController.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));
    }

    /**
     * Called by the controller's play button; it hides both overlays the same way the play image
     * does.
     */
    @Override
            public void start() {
        playImage.setVisibility(View.INVISIBLE);
        previewImage.setVisibility(View.INVISIBLE);
        try {
            mediaPlayer.start();
        } catch (Exception e) {}
    }

    @Override
    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (Exception e) {}
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Pause and seeking in both directions are always allowed; seekTo passes its millisecond
     * position straight to the player.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean getAudioSessionId() {
        return true;
    }

    @Override
    public void onControllerHidden() {

    }

    @Override
    public void toggleFullScreen() {
        // Each call switches between the two fixed orientations, and isPortrait decides which one
        // is requested next.
        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isPortrait = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs for each new surface, so the display is reattached and preparation restarted every
        // time the surface comes back.
        mediaPlayer.setDisplay(holder);
        // A player whose data source failed in initPlayer is still idle and cannot prepare.
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching the display stops the player from drawing to a surface that is going away. The
        // play image reappears so that returning to the screen offers play again.
        mediaPlayer.setDisplay(null);
        playImage.setVisibility(View.VISIBLE);

    }

}
