// Stand-in for the maker's com.silas Umeng sign-in library (not served here): what an authorisation tells.
package com.silas.umeng.login;

public interface ThreePlatformAuthListener {
    void onAuthComplete(ThreePlatformUserInfoEntity entity);

    void onAuthError();

    void onAuthCancel();
}
