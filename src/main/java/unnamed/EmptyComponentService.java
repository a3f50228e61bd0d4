/*
 * Implements IComponentService with no behavior. Every init, setter and handler registration does
 * nothing, every boolean query returns false, and every object getter returns null. Callers
 * therefore see a service that never reports itself initialized and has every feature off. They
 * must accept null from getContentId, getApplication, getWallpaperServiceName and getVersion.
 */
package unnamed;

import android.app.Application;

import com.tt.union.IComponentService;

public class EmptyComponentService implements IComponentService {
    @Override
    public void init(Application application, String channel, String androidId, String imei, boolean forceInit) {

    }

    @Override
    public void init(Application application, String channel, String androidId, boolean forceInit) {

    }

    @Override
    public void registerCallbacks(Application application) {

    }

    /**
     * Always false, so a caller that checks readiness before use treats this service as not ready,
     * even after either init overload was called.
     */
    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public void setWriteLogFile(boolean z) {

    }

    /**
     * False whatever setWriteLogFile received, since no setter in this class keeps any state.
     */
    @Override
    public boolean canWriteLogFile() {
        return false;
    }

    @Override
    public void setLogcatEnabled(boolean z) {

    }

    @Override
    public boolean isLogcatEnabled() {
        return false;
    }

    @Override
    public void setTestHandler(ITestHandler iTestHandler) {

    }

    @Override
    public void setContentId(String str) {

    }

    @Override
    public String getContentId() {
        return null;
    }

    @Override
    public void setRandomUrlEnable(boolean z) {

    }

    @Override
    public void setSysCloseOldStyle(boolean z) {

    }

    @Override
    public boolean isSysCloseOldStyle() {
        return false;
    }

    @Override
    public void setSysShowFlowAD(boolean z) {

    }

    @Override
    public boolean isSysShowFlowAD() {
        return false;
    }

    @Override
    public void setSysShowSplashAd(boolean z) {

    }

    @Override
    public boolean isSysShowSplashAd() {
        return false;
    }

    @Override
    public void setNewSceneOSEnable(boolean z) {

    }

    @Override
    public boolean isNewSceneOSEnable() {
        return false;
    }

    @Override
    public void setOAEnabled(boolean z) {

    }

    @Override
    public boolean isOAEnabled() {
        return false;
    }

    @Override
    public void setIsHalfTimes(boolean z) {

    }

    @Override
    public boolean isIsHalfTimes() {
        return false;
    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean z) {

    }

    @Override
    public boolean isDoubleIntervalWhenWallpaperServiceAlive() {
        return false;
    }

    @Override
    public void setIsDoubleDelayInitTime(boolean z) {

    }

    @Override
    public boolean isDoubleDelayInitTime() {
        return false;
    }

    @Override
    public void useCustomLockScreenStyle() {

    }

    @Override
    public void setAutoStartHandler(IAutoStartHandler iAutoStartHandler) {

    }

    @Override
    public void setTimeTaskHandler(ITimeTaskHandler iTimeTaskHandler) {

    }

    @Override
    public void setShownCountHandler(IShownCountHandler iShownCountHandler) {

    }

    /**
     * Returns null even after init was handed an Application, because neither init overload stores
     * it.
     */
    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public void setWallpaperServiceName(String str) {

    }

    @Override
    public String getWallpaperServiceName() {
        return null;
    }

    /**
     * No version is reported, and the result is null rather than an empty string.
     */
    @Override
    public String getVersion() {
        return null;
    }

    /**
     * False even after updateTestMode(true), because updateTestMode keeps nothing.
     */
    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public void requestConfigBySceneSdk() {

    }

    @Override
    public void updateTestMode(boolean z) {

    }

    @Override
    public void testPageResultReport() {

    }
}
