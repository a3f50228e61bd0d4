package com.obraren.tool.tooldebug.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.tool.tooldebug.R;
import com.obraren.tool.tooldebug.debug.activity.AdCheckListActivity;

/**
 * Debug panel group that opens the ad position check (every position loaded, failures listed).
 */
public class CreateAdCheckPage {

    public static DebugModel buildModel(Activity activity) {
        return DebugModel.newDebugModel(activity, activity.getString(R.string.tooldebug_ad_check))
                .appendItem(new DebugModelItemButtonFac().createButtonItem(
                        new DebugModelItemButtonFac.MISettingButton(activity.getString(R.string.tooldebug_ad_check_open)) {
                            @Override
                            public void onClick(Context context) {
                                context.startActivity(new Intent(context, AdCheckListActivity.class));
                            }
                        }));
    }
}
