/*
 * Hosts the engine in a full-screen GL surface view, configures the Director once in onCreate, and
 * starts MainMenu as the first scene on the first surface change. Pausing mutes all audio, and
 * resuming restores the volume stored in the GuoDongLinkSound preference. This keeps audio in step
 * with the sound buttons in the menus.
 */
package com.galneza;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tracker.SessionTracker;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Director.IDirectorLifecycleListener;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.PrefUtil;

public class MainActivity extends Activity implements
        IDirectorLifecycleListener {
    static {
        // The native engine, binding and sound libraries must load before any engine class is
        // used, so they load when this class is first initialised.
        System.loadLibrary("wiengine");
        System.loadLibrary("wiengine_binding");
        System.loadLibrary("wisound");
    }
    protected WYGLSurfaceView glSurfaceView;
    private boolean sceneStarted;
    /**
     * Empty body, so the default back handling that would finish the activity never runs.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glSurfaceView = new WYGLSurfaceView(this);
        setContentView(glSurfaceView);

        PrefUtil.setIntPref(
                "GuoDongLinkFullScreen", 0);
        // Hardware volume keys then adjust the music stream.
        setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
        // Registering as listener is what delivers onSurfaceChanged, which starts the first scene.
        Director.getInstance().addLifecycleListener(this);
        Director.getInstance().setDisplayFPS(false);
        Director.getInstance().setScaleMode(1);
        Director.getInstance().setBaseSize(480, 800);

        SessionTracker.init(this);
        SessionTracker.startSession();
        SessionTracker.refreshSession();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing always mutes, whatever the stored preference; onResume restores it.
        AudioManager.setBackgroundVolume(0.0f);
        AudioManager.setEffectVolume(0.0f);
        Director.getInstance().pause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (PrefUtil.getIntPref("GuoDongLinkSound", 0) <= 0) {
            AudioManager.setBackgroundVolume(1.0f);
            AudioManager.setEffectVolume(1.0f);
        } else {
            AudioManager.setBackgroundVolume(0.0f);
            AudioManager.setEffectVolume(0.0f);
        }
        Director.getInstance().resume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Director.getInstance().end();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onDirectorEnded() {
    }

    public void onDirectorPaused() {
    }
    public void onDirectorResumed() {
    }
    public void onDirectorScreenCaptured(String filePath) {
    }
    public void onSurfaceChanged(int w, int h) {
        // The surface can change more than once, such as after resuming, so the flag limits
        // runWithScene to one call.
        if (!sceneStarted) {
            sceneStarted = true;
            Director.getInstance().runWithScene(new MainMenu());
        }
    }
    public void onSurfaceCreated() {
    }
    public void onSurfaceDestroyed() {
    }
}
