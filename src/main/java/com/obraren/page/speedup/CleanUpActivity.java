package com.obraren.page.speedup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.page.databinding.ActivityCleanUpBinding;
import com.obraren.page.databinding.CleanUpViewBinding;
import com.obraren.tool.core.bus.MessageBus;

/**
 * The speed-up page of the new-user flow: a few seconds of speeding up (the clean-up view), then
 * the result (WifiBoostResultView counting up, with its feed ad). Closing the page tells the flow
 * on the bus channel {@link #SPEED_UP_FINISHED} whether the speed-up had finished.
 */
@Route(path = CleanUpActivity.PATH)
public class CleanUpActivity extends AppCompatActivity {

    public static final String PATH = "/page/CleanUpActivity";
    /** Bus channel of the page's end: the value is "" once the result was shown, null before. */
    public static final String SPEED_UP_FINISHED = CleanUpActivity.class.getName();

    private static final long SPEED_UP_MILLIS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showResult = this::showResult;
    private ActivityCleanUpBinding binding;
    private boolean finishedSpeedUp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCleanUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CleanUpViewBinding.inflate(getLayoutInflater(), binding.cleanUpFl);
        binding.close.setOnClickListener(v -> finish());
        binding.cleanUpBtn.setOnClickListener(v -> finish());
        handler.postDelayed(showResult, SPEED_UP_MILLIS);
    }

    private void showResult() {
        finishedSpeedUp = true;
        binding.cleanUpFl.setVisibility(View.GONE);
        binding.wifiBoostResultView.setVisibility(View.VISIBLE);
        binding.cleanUpBtn.setVisibility(View.VISIBLE);
        binding.wifiBoostResultView.startAnimations();
        binding.wifiBoostResultView.onVisibilityChanged(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(showResult);
        binding.wifiBoostResultView.release();
        MessageBus.postMessage(SPEED_UP_FINISHED, finishedSpeedUp ? "" : null);
    }
}
