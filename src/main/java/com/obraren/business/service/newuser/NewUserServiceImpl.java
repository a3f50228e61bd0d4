package com.obraren.business.service.newuser;

/**
 * The program's new-user service: the flow of {@link INewUserService} as it stands.
 */
public class NewUserServiceImpl extends INewUserService {
}
