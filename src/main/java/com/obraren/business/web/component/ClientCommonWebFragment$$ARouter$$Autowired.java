package com.obraren.business.web.component;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.app.StringCodec;

public class ClientCommonWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClientCommonWebFragment substitute = (ClientCommonWebFragment)target;
    substitute.mDirectUrl = substitute.getArguments().getString(StringCodec.decodeText(""), substitute.mDirectUrl);
  }
}
