/*
 * Shows a full-screen exit confirmation screen. onCreate hides the system bars, extends the window
 * into the display cutout, inflates the layout, optionally locks landscape and pads the content by
 * a stored safe inset. It then moves the shared static banner view into this screen's ad container
 * and wires the two buttons. Yes ends the whole task, while No closes only this screen.
 */
package com.ralvaria.kolb_general.ads;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import br.com.dalvelio.realpercussion.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import ads.BannerHolder;
import nf.LibraryPreferences;

public class ExitAd extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CUTOUT
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // Build.VERSION_CODES.P for CutOut
            try {
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } catch (Exception ignore) {
            }
        }
        // Calling the focus handler directly hides the bars at once instead of waiting for the
        // first real focus event.
        onWindowFocusChanged(true);

        setContentView(R.layout.activity_exit_ad);

        if (!LibraryPreferences.get(this).isDeviceRotate()) {
            // Unless the stored preference allows rotation, the screen stays in landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        LinearLayout layoutContent = findViewById(R.id.layoutContent);
        int padding = LibraryPreferences.get(this).getSafeInset();
        // A zero or negative inset leaves the layout's own padding. Otherwise only the sides are
        // padded: an inset of 40 gives 40 px left and right, with 0 at top and bottom.
        if (padding>0) {
            try {
                layoutContent.setPadding(padding, 0, padding, 0);
            } catch (Exception ignore) {}
        }

        try {
            final LinearLayout adLayout = findViewById(R.id.adLayout);

            if (BannerHolder.bannerView != null) {
                // A view can have only one parent, so the shared banner is detached from wherever
                // it was last shown before being added here. The cast expects that parent to be a
                // LinearLayout, and any failure is swallowed so the screen still opens without the
                // ad.
                if (BannerHolder.bannerView.getParent() != null) {
                    ((LinearLayout)BannerHolder.bannerView.getParent()).removeView(BannerHolder.bannerView);
                }
                adLayout.addView(BannerHolder.bannerView);
            }
        } catch (Exception ignore) {}

        findViewById(R.id.btYes).setOnClickListener(v -> {
            try {
                // finishAndRemoveTask exists from API 21. On older versions only this activity is
                // finished.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            } catch (Exception ignore) {
            }
        });

        findViewById(R.id.btNo).setOnClickListener(v -> finish());

    }
    // CUTOUT
    @Override
    public final synchronized void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus reapplies immersive mode, so bars the system revealed are hidden
        // again when focus returns.
        if (hasFocus) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(),false);
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            // The controller picks its implementation for the running API level.
            WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, decorView);
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
            // Bars revealed by a swipe show briefly and then hide again on their own.
            windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // Build.VERSION_CODES.P for CutOut
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }
}
