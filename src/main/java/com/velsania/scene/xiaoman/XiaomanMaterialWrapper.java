/*
 * Presents an xm SDK MaterialBean through XiaomanEntranceMaterial, with each getter reading the
 * bean at call time. Callers see the SDK data without depending on the SDK type.
 */
package com.velsania.scene.xiaoman;

import com.bx.xmsdk.bean.MaterialBean;
import com.obraren.content.scene.xiaoman.XiaomanEntranceMaterial;

/**
 * 小满素材包装类
 */
public final class XiaomanMaterialWrapper implements XiaomanEntranceMaterial {

    /**
     * A null bean is accepted here, but every getter would then throw NullPointerException.
     */
    private final MaterialBean bean;

    public XiaomanMaterialWrapper(MaterialBean bean) {
        this.bean = bean;
    }

    @Override
    public String getMaterialId() {
        return bean.getMaterialId();
    }

    @Override
    public String getPlaceMaterialId() {
        return bean.getPlaceMaterialId();
    }

    @Override
    public String getPlaceId() {
        return bean.getPlaceId();
    }

    @Override
    public String getTitle() {
        return bean.getTitle();
    }

    @Override
    public String getSubTitle() {
        return bean.getSubTitle();
    }

    @Override
    public String getButtonTitle() {
        return bean.getButtonTitle();
    }

    @Override
    public String getMaterialPath() {
        return bean.getMaterialPath();
    }

    @Override
    public String getClickUrl() {
        return bean.getClickUrl();
    }

    @Override
    public String getShowUrl() {
        return bean.getShowUrl();
    }

}
