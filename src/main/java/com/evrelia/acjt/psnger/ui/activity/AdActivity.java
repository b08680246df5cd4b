/*
 * Shows a start-up ad image taken from the local LitePal table, with a countdown label, and then
 * opens MainActivity. A Handler created on the main thread reruns the countdown runnable once a
 * second. onDestroy removes that runnable so nothing fires after the screen is gone.
 */
package com.evrelia.acjt.psnger.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evrelia.acjt.psnger.MainActivity;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppConfig;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.AdInfo;
import com.evrelia.library.base.BaseActivity;

import org.litepal.crud.DataSupport;

/**
 * Start-up ad: the newest stored type-1 ad for AppConfig.AD_SECONDS seconds, then MainActivity.
 */
public class AdActivity extends BaseActivity {

    private final Handler handler = new Handler();
    private TextView textViewCountdown;
    private int seconds = AppConfig.AD_SECONDS;

    /**
     * Ticks once a second; at 0 it moves on to the main screen.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // With AD_SECONDS of 3, the label shows 3, 2 and 1 a second apart, and the fourth run,
            // about three seconds in, opens the main screen. A value of 0 or less moves on during
            // init.
            if (seconds <= 0) {
                UIHelper.show(mActivity, MainActivity.class, true);
                return;
            }
            textViewCountdown.setText(getString(R.string.page_ad_countdown, seconds));
            seconds--;
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.page_ad;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        textViewCountdown = (TextView) findViewById(R.id.textViewCountdown);
        // MainActivity stores ads with their download time in adtime.
        AdInfo _info = DataSupport.where("adtype = 1").order("adtime desc").findFirst(AdInfo.class);
        // When no ad is stored, the image view keeps its layout content, and the countdown still
        // runs.
        if (_info != null) {
            Picasso.with(this).load(_info.getImgUrl()).into((ImageView) findViewById(R.id.imageViewAd));
        }
        // The first tick runs synchronously, so the label is filled before anything is posted.
        countdown.run();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
