package com.example.templateui_videohider.view.ads;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.photo.video.hider.photovideohider212.R;

/**
 * Base for activities that show an ad each time a layout is set. Back handling differs only for
 * MyBaseMainActivity.
 */
public abstract class MyBaseActivityWithAds extends AppCompatActivity {

    protected boolean adsEnabled = true;

    protected Handler handler = new Handler();

    // Khởi tạo adLoaded với giá trị mặc định là false
    boolean adLoaded = false;

    private boolean exitPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (adsEnabled) {

            AdManager.showAd(this);

            if (AdNetworkChecker.isConnected(getApplicationContext())) {
                adLoaded = true; // Nếu có mạng, quảng cáo đã tải
            }

            // Starts a loop that re-posts itself every 4000 ms until the handler's callbacks are
            // removed.
            handler.post(adChecker);
        }
    }

    Runnable adChecker = new Runnable() {
        @Override
        public void run() {
            // An ad is shown only when the last pass saw no connection and this one does, so it
            // reappears after a reconnect.
            if (!adLoaded && AdNetworkChecker.isConnected(getApplicationContext())) {
                AdManager.showAd(MyBaseActivityWithAds.this); // Sử dụng cờ adLoaded để tránh tải quảng cáo nhiều lần
            } else if (adLoaded) {
                if (AdNetworkChecker.isConnected(getApplicationContext())) {
                }
            }

            // adLoaded ends each pass equal to the current connection state.
            if (AdNetworkChecker.isConnected(getApplicationContext())) {
                adLoaded = true;
            } else {
                adLoaded = false;
            }

            handler.postDelayed(adChecker, 4000);
        }
    };

    public void stopAdChecks() {
        handler.removeCallbacksAndMessages(null); // dừng hẳn
    }

    @Override
    protected void onDestroy() {
        // The loop ends with the activity, however it goes.
        stopAdChecks();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!(this instanceof MyBaseMainActivity)) {
            super.onBackPressed(); // Không phải MyBaseMainActivity → back bình thường
            return;
        }

        // A second press within 2000 ms of the first leaves the app.
        if (exitPressed) {
            // Only the leaving press stops the ad loop; the first one keeps it running.
            handler.removeCallbacksAndMessages(null);
            AdManager.release();  // Giải phóng tài nguyên quảng cáo khi thoát ứng dụng
            super.onBackPressed(); // Bấm lần 2 → thoát app
            return;
        }

        exitPressed = true;
        Toast.makeText(this, getString(R.string.doublebacktoexit), Toast.LENGTH_SHORT).show();

        // This uses its own Handler, so clearing `handler` never cancels the reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPressed = false; // Sau 2 giây, reset lại
            }
        }, 2000);
    }
}
