// Stand-in for the maker's com.silas Umeng sign-in library (not served here): the signed-in user.
package com.silas.umeng.login;

public class ThreePlatformUserInfoEntity {
    private final String id, name, iconUrl;
    /** 2 WeChat, 3 tourist. */
    private final int loginPlatform;

    public ThreePlatformUserInfoEntity(String id, String name, String iconUrl, int loginPlatform) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getIconUrl() { return iconUrl; }

    public int getLoginPlatform() { return loginPlatform; }
}
