package com.obraren.business.service.clean;

import android.app.Application;

public class CleanServiceImpl implements ICleanService {
    @Override
    public void init(Application application) {
    }
}
