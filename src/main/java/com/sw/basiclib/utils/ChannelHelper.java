/*
 * The two values are read from the manifest on first demand and cached in static fields for the
 * life of the process. getChannel() without a context returns only the cache, which is empty until
 * init or one of the context-taking getters has run.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Channel and sub-channel of this build, from the manifest meta-data CHANNEL and SUB_CHANNEL.
 */
public class ChannelHelper {
    private static String channel = "";
    private static String subChannel = "";

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // metaData is null when the manifest declares none; both values then stay empty.
            if (data != null) {
                channel = data.getString("CHANNEL", "");
                subChannel = data.getString("SUB_CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The error is only printed, and both values keep their previous contents.
            e.printStackTrace();
        }
    }

    public static String getChannel() {
        return channel;
    }

    public static String getChannel(Context context) {
        // An empty channel triggers a reread, so a build without CHANNEL reads the manifest again
        // on every call.
        if (channel.isEmpty()) init(context);
        return channel;
    }

    public static String getSubChannel(Context context) {
        // The test is on channel, not subChannel, so an empty SUB_CHANNEL alongside a set CHANNEL
        // is never read again.
        if (channel.isEmpty()) init(context);
        return subChannel;
    }
}
