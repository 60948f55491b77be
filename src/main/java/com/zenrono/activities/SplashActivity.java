/*
 * Shows the splash layout, fades the logo in from above, and after a fixed delay opens either the
 * landing screen or the main screen, then finishes itself. The activity is its own Runnable:
 * onCreate posts it to a Handler, run does the navigation, and onDestroy withdraws it.
 */
package com.zenrono.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zenrono.R;
import com.zenrono.config.AppConfig;

public class SplashActivity extends BaseActivity implements Runnable {
    /**
     * Delay before run fires; it is longer than ANIM_MS, so the logo animation ends before the
     * next screen opens.
     */
    private static final long DELAY_MS = 1500;
    private static final long ANIM_MS = 1000;

    private ImageView logoView;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        bindViews();
        scheduleLaunch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the view runs the animation after the logo is laid out; it replays on every
        // resume, not just the first.
        logoView.post(this::playLogoAnimation);
    }

    @Override
    protected void onDestroy() {
        // Withdraws the pending launch, so a splash closed before the delay ends does not still
        // open the next screen.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        // A missing firstLaunch preference counts as true, so the landing screen shows unless the
        // flag has been stored as false.
        startActivity(AppConfig.preferences.getBoolean("firstLaunch", true)
                ? new Intent(this, LandingActivity.class)
                : new Intent(this, MainActivity.class));
        finish();
    }

    private void bindViews() {
        handler = new Handler();
        logoView = findViewById(R.id.splash_logo);
    }

    private void scheduleLaunch() {
        handler.postDelayed(this, DELAY_MS);
    }

    private void playLogoAnimation() {
        YoYo.with(Techniques.FadeInDown)
                .duration(ANIM_MS)
                .playOn(logoView);
    }
}
