/*
 * Callbacks a login dialog sends its host: social login, credentials, errors.
 */
package com.pelneto.sample.utils;

public interface ListenerDialogLogin {

    void clickFacebookLogin(boolean isOnline);

    void clickButtonLogin(String userName, String password);

    void errorFacebook(String msg);
}
