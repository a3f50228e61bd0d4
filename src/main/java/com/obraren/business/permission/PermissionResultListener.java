/*
 * Receives the stages and the outcome of a PermissionRequest: onGranted, onDeniedRecently and
 * onRequesting report stages, and then onResult delivers the merged lists.
 */
package com.obraren.business.permission;

import java.util.List;

public interface PermissionResultListener {

    /**
     * deniedForeverList carries the rationale-needing names on early returns and the permanently
     * denied names after a system request.
     */
    void onResult(boolean granted, List<String> grantedList, List<String> deniedList, List<String> deniedForeverList);

    /**
     * @param granted 此次请求中已授权的权限
     */
    void onGranted(List<String> granted);

    /**
     * 最近已拒绝的权限
     */
    void onDeniedRecently(List<String> denied);

    /**
     * 即将发起请求下列权限
     */
    void onRequesting(List<String> requestingPermissions);
}
