package com.obraren.business.service.newuser;

import com.obraren.business.service.AppModuleService;

/**
 * Entry to the new-user service: the instance that AppModuleService registered, or else one made
 * here; the same instance on every call.
 */
public class NewUserProcess {

    private static INewUserService sService;

    public static synchronized INewUserService getNewUserService() {
        if (sService == null) {
            INewUserService registered = AppModuleService.getService(INewUserService.class);
            sService = registered != null ? registered : new NewUserServiceImpl();
        }
        return sService;
    }
}
