// Stand-in for the QuickSDK channel SDK (not served by any registry): sign-in is not rebuilt, login
// signs in one local player and logout succeeds; the last role reported is kept.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Each login carries a fresh random token; setGameRoleInfo only stores the role and the flag for
 * the getters.
 */
public class User {
    private static final User instance = new User();

    private GameRoleInfo gameRoleInfo;
    private boolean roleFlag;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().getLoginNotifier()
                .onSuccess(new UserInfo("local-player", "player", UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean flag) {
        gameRoleInfo = roleInfo;
        roleFlag = flag;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean getRoleFlag() {
        return roleFlag;
    }
}
