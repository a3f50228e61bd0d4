package com.obraren.tool.tooldebug.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.tool.tooldebug.R;
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity;

/**
 * Debug panel group that jumps to a page: the page that opens a typed or scanned url.
 */
public class CreateJumpPage {

    public static DebugModel buildModel(Activity activity) {
        return DebugModel.newDebugModel(activity, activity.getString(R.string.tooldebug_jump_page))
                .appendItem(new DebugModelItemButtonFac().createButtonItem(
                        new DebugModelItemButtonFac.MISettingButton(activity.getString(R.string.tooldebug_open_url)) {
                            @Override
                            public void onClick(Context context) {
                                context.startActivity(new Intent(context, DebugURLActivity.class));
                            }
                        }));
    }
}
