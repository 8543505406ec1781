/*
 * Plays a video packaged in the app's assets through the Jzvd player, taking the current url of
 * the player's data source as an asset path. prepare() starts a new media thread with its handler,
 * then builds, configures and asynchronously prepares the MediaPlayer on that thread, with this
 * object receiving the player's callbacks; the rest of the behaviour is inherited from
 * JZMediaSystem.
 */
package com.renvenor.estep.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media engine for Jzvd that plays a file from the app's assets: the url given to setUp is the
 * asset path (e.g. "2.mp4"). Everything else works as in JZMediaSystem.
 */
public class JZMediaSystemAssertFolder extends JZMediaSystem {

    public JZMediaSystemAssertFolder(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // new Handler() binds to the calling thread's Looper, so prepare() must run on a thread
        // that has one.
        handler = new Handler();
        mMediaHandler.post(() -> {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                mediaPlayer.setOnPreparedListener(JZMediaSystemAssertFolder.this);
                mediaPlayer.setOnCompletionListener(JZMediaSystemAssertFolder.this);
                mediaPlayer.setOnBufferingUpdateListener(JZMediaSystemAssertFolder.this);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnSeekCompleteListener(JZMediaSystemAssertFolder.this);
                mediaPlayer.setOnErrorListener(JZMediaSystemAssertFolder.this);
                mediaPlayer.setOnInfoListener(JZMediaSystemAssertFolder.this);
                mediaPlayer.setOnVideoSizeChangedListener(JZMediaSystemAssertFolder.this);
                // openFd works only for assets stored uncompressed; otherwise it throws, the catch
                // below prints the trace and the player is never prepared.
                AssetFileDescriptor afd = jzvd.getContext().getAssets()
                        .openFd(jzvd.jzDataSource.getCurrentUrl().toString());
                // The descriptor points into the APK, so the start offset and length select the
                // asset's bytes; setDataSource keeps its own reference, which lets the asset
                // descriptor be closed right after.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepareAsync();
                if (SAVED_SURFACE != null) {
                    mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
