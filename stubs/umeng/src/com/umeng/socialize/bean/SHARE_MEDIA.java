// Stand-in for Umeng's social (sign-in) SDK (not served here): the platforms, WeChat only.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
