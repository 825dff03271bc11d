/*
 * Callback that receives the user when a login reports a newly created account.
 */
package com.lorlenix.sdk.api.listener;

import com.lorlenix.sdk.api.info.WyUserInfo;

public interface RegisterAccountListener { void onRegisterAccount(WyUserInfo userInfo); }
