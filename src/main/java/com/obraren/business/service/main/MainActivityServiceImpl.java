package com.obraren.business.service.main;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivityServiceImpl implements IMainActivityService {

    @Override
    public void init(Application application) {
    }

    /** Fills the home activity's @Autowired fields (e.g. the tab id) from its intent. */
    @Override
    public void initMainPage(Activity activity) {
        ARouter.getInstance().inject(activity);
    }
}
