/*
 * Loads entrance materials for one place and reports exposure and click stats. The user id is read
 * from XiaomanModule once, at construction. Each load uses a new MaterialTm and wraps every
 * MaterialBean in XiaomanMaterialWrapper before the listener sees it; with a null listener,
 * results are ignored. Stat calls with a null material fall back to the no-material versions,
 * which send empty strings for both material ids.
 */
package com.velsania.scene.xiaoman;

import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;
import com.bx.xmsdk.util.MaterialTm;
import com.obraren.content.ContentLog;
import com.obraren.content.scene.XiaomanModule;
import com.obraren.content.scene.xiaoman.XiaomanEntrance;
import com.obraren.content.scene.xiaoman.XiaomanEntranceMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * 小满入口实现
 */
public final class XiaomanEntranceImpl implements XiaomanEntrance {

    private final String placeId;
    private final String userId;

    public XiaomanEntranceImpl(String placeId) {
        this.placeId = placeId;
        // Captured once, so a later user change in XiaomanModule needs a new instance.
        this.userId = XiaomanModule.getUserId();
    }

    @Override
    public void loadMaterial(final MaterialListener materialListener) {
        // A new MaterialTm per call, so concurrent loads do not share state here.
        new MaterialTm().loadMaterialData(userId, placeId, new MaterialTm.Callback() {
            @Override
            public void onSuccess(MaterialBean materialBean) {
                if (materialListener != null) {
                    materialListener.onSuccess(new XiaomanMaterialWrapper(materialBean));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (materialListener != null) {
                    materialListener.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void loadMaterials(final MaterialsListener materialsListener) {
        new MaterialTm().loadMaterialDatas(userId, placeId, new MaterialTm.Callbacks() {
            @Override
            public void onSuccess(ArrayList<MaterialBean> materialBeans) {
                if (materialsListener != null) {

                    // Order matches the SDK list; an empty result gives the listener an empty
                    // list.
                    List<XiaomanEntranceMaterial> materials = new ArrayList<>();
                    for (MaterialBean bean : materialBeans) {
                        materials.add(new XiaomanMaterialWrapper(bean));
                    }
                    materialsListener.onSuccess(materials);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (materialsListener != null) {
                    materialsListener.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void statClick() {
        ContentLog.d("scene_xiaoman", "上报入口点击, 自定义的素材");
        // Empty place-material and material ids mark the custom-material case named in the log.
        XMSdk.click(userId, placeId, "", "");
    }

    @Override
    public void statShow() {
        ContentLog.d("scene_xiaoman", "上报入口曝光, 自定义的素材");
        XMSdk.exposure(userId, placeId, "", "");
    }

    @Override
    public void statClick(XiaomanEntranceMaterial material) {
        if (material == null) {
            // A null material is reported as custom material through the no-argument overload.
            statClick();
            return;
        }

        ContentLog.d("scene_xiaoman", "上报入口点击, 小满的素材" +
                "PlaceMaterialId = " + material.getPlaceMaterialId() +
                ", MaterialId = " + material.getMaterialId());
        XMSdk.click(userId, placeId, material.getPlaceMaterialId(), material.getMaterialId());
    }

    @Override
    public void statShow(XiaomanEntranceMaterial material) {
        if (material == null) {
            // Same null fallback as statClick, here for exposure.
            statShow();
            return;
        }

        ContentLog.d("scene_xiaoman", "上报入口曝光, 小满的素材" +
                "PlaceMaterialId = " + material.getPlaceMaterialId() +
                ", MaterialId = " + material.getMaterialId());
        XMSdk.exposure(userId, placeId, material.getPlaceMaterialId(), material.getMaterialId());
    }

}
