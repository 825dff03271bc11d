/*
 * Callback that receives the new user after an account switch succeeds.
 */
package com.lorlenix.sdk.api.listener;

import com.lorlenix.sdk.api.info.WyUserInfo;

public interface SwitchAccountListener { void onSwitchAccount(WyUserInfo userInfo); }
