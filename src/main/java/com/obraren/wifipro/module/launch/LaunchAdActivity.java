/*
 * Full-screen ad splash page opened by ApplicationObserver. It shows the StartupView, plays it at
 * once and closes itself when the view reports that it is done.
 */
package com.obraren.wifipro.module.launch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.app.R;
import com.obraren.tool.utils.StatusBarHelper;
import com.obraren.wifipro.module.launch.widgets.StartupView;

@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends AppCompatActivity {


    StartupView mStartupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch_ad);
        StatusBarHelper.applyImmersive(this, false);

        mStartupView = (StartupView) findViewById(R.id.startupview);
        // The hitClose value is ignored, so any end of the view, whether the user closed it or
        // not, finishes the page.
        mStartupView.setFinishListener(hitClose -> finish());
        mStartupView.play();

    }


    @Override
    public void onBackPressed() {
        // 开屏期间屏蔽返回键
    }
}
