package com.x.s.lockscreen;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.KeyValueStore;

final class LockPrefsStore implements LockPrefs {

    private final KeyValueStore sceneSp;
    private final KeyValueStore earnSp;
    private final KeyValueStore lockPrioritySp;
    private final SimpleDateFormat dateFormat;

    public LockPrefsStore() {
        Context context = AppContext2.getContext();
        sceneSp = new KeyValueStore(context, LockScreenConstants.PrefKeys.SCENE_SDK_OTHER_SP);
        earnSp = new KeyValueStore(context, LockScreenConstants.PrefKeys.EARN_PREF_SP);
        lockPrioritySp = new KeyValueStore(context, LockScreenConstants.PrefKeys.LOCK_PRIORITY_SP);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public void setCanShowLockScreen(boolean canShowLockScreen) {
        sceneSp.putBoolean(LockScreenConstants.PrefKeys.KEY_CAN_SHOW_LOCK_SCREEN, canShowLockScreen);
    }

    @Override
    public boolean canShowLockScreen() {
        return sceneSp.getBooleanOrDefault(LockScreenConstants.PrefKeys.KEY_CAN_SHOW_LOCK_SCREEN, false);
    }

    @Override
    public void setShownChargeScreen(boolean hasShown) {
        earnSp.putBoolean( LockScreenConstants.PrefKeys.KEY_SHOWN_CHARGE_SCREEN, hasShown);
    }

    @Override
    public boolean isShownChargeScreen() {
        return earnSp.getBooleanOrDefault(LockScreenConstants.PrefKeys.KEY_SHOWN_CHARGE_SCREEN, true);
    }

    @Override
    public void setLockPriority(String priority) {
        lockPrioritySp.putString(LockScreenConstants.PrefKeys.LOCK_PRIORITY_SP, priority);
    }

    @Override
    public String getLockPriority() {
        return lockPrioritySp.getString(LockScreenConstants.PrefKeys.KEY_LOCK_PRIORITY_ALIAS);
    }

    @Override
    public void setLockTimesToday(int times) {
        String date = dateFormat.format(new Date());
        date = String.format(Locale.CHINESE, "%s#%d", date, times);
        sceneSp.putString(LockScreenConstants.PrefKeys.KEY_LOCK_TIMES, date);
    }

    @Override
    public int getLockTimesToday() {
        String date = dateFormat.format(new Date());
        String saved = sceneSp.getString(LockScreenConstants.PrefKeys.KEY_LOCK_TIMES);
        if (TextUtils.isEmpty(saved) || !saved.startsWith(date)) {
            return 0;
        }
        saved = saved.replace(date + "#", "");
        int savedTimes;
        try {
            savedTimes = Integer.parseInt(saved);
            return savedTimes;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
