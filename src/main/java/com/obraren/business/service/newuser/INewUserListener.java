package com.obraren.business.service.newuser;

/**
 * Hears the end of the new-user flow.
 */
public interface INewUserListener {
    /**
     * @param isNewUser whether the flow ran for a new user
     */
    void onFinish(boolean isNewUser);
}
