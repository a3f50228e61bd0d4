package com.obraren.business.service;

import android.app.Application;

public class FragmentServiceImpl implements IFragmentService {
    @Override
    public void init(Application application) {
    }
}
