package com.obraren.tool.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obraren.app.R;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission guide. request(..) asks for permissions (through PermissionX, with the rationale
 * shown before a repeated request) and reports the result; the activity itself shows a message
 * (extra EXTRA_MESSAGE) that leads the user to the app's system settings.
 */
public class PermissionGuideActivity extends AppCompatActivity {

    public static final String EXTRA_MESSAGE = "permission_guide_message";

    public interface PermissionCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    public static void request(Activity activity, String rationale, PermissionCallback callback, String... permissions) {
        if (activity instanceof FragmentActivity) {
            PermissionX.init((FragmentActivity) activity)
                    .permissions(permissions)
                    .onExplainRequestReason((scope, deniedList) -> {
                        if (!TextUtils.isEmpty(rationale)) {
                            scope.showRequestReasonDialog(deniedList, rationale,
                                    activity.getString(R.string.permission_guide_ok),
                                    activity.getString(R.string.permission_guide_cancel));
                        }
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        if (callback != null) {
                            callback.onResult(allGranted, grantedList, deniedList);
                        }
                    });
            return;
        }
        // Without a FragmentActivity nothing can be asked: report what is granted now.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (callback != null) {
            callback.onResult(denied.isEmpty(), granted, denied);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (TextUtils.isEmpty(message)) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.permission_guide_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton(R.string.permission_guide_cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
