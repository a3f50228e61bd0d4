package com.obraren.business.service.flash;

import android.app.Application;

public class FlashServiceImpl implements IFlashService {
    @Override
    public void init(Application application) {
    }
}
