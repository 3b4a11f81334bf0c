/*
 * Plays the how-to-play video full screen. onCreate hides the status bar and the title, inflates
 * the layout, attaches a MediaController to the VideoView and starts streaming the video from the
 * server.
 */
package com.online.matkanow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import org.matkanow.onlinematkaplay.R;

public class HowToPlay extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen, without a title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must run before setContentView, or Android throws an exception, so this
        // order matters.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.how_to_play);

        videoView = findViewById(R.id.videoView);

        // This is the media controller that will be displayed
        MediaController controller = new MediaController(this);
        // Anchoring to the VideoView places the play and pause bar over the video.
        controller.setAnchorView(videoView);

        // We are associating this controller to the VideoView
        videoView.setMediaController(controller);
        videoView.setVideoPath("https://www.gameapp.example/FinalApi/how2play.mp4");
        videoView.requestFocus();
        // start() may run before the stream has buffered; VideoView begins playback once the media
        // is prepared.
        videoView.start();
    }
}
