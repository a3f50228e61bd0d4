package com.obraren.business.service.main;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.R;
import com.obraren.business.module.shake.ShakeManager;

public class MainActivityServiceImpl implements IMainActivityService {

    @Override
    public void init(Application application) {
    }

    /**
     * Fills the home activity's @Autowired fields (e.g. the tab id) from its intent, and puts the shake
     * feature on the home screen: its floating icon, its dialog, and the accelerometer while the home
     * screen is in front.
     */
    @Override
    public void initMainPage(Activity activity) {
        ARouter.getInstance().inject(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View shakeIcon = LayoutInflater.from(activity).inflate(R.layout.shake_float_icon, content, false);
        content.addView(shakeIcon);
        ShakeManager shake = ShakeManager.getInstance();
        shake.bindShakeView(null, shakeIcon);
        shake.checkAndShowDialog(activity);
        shake.adjustListenerCount(true);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    ShakeManager.setSuspended(false);
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    ShakeManager.setSuspended(true);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    shake.dismissDialog();
                    shake.adjustListenerCount(false);
                }
            });
        }
    }
}
