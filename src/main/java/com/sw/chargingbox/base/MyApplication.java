/*
 * Application entry point that sets up storage, toasts, logging and channel data, picks the app
 * configuration by package name, configures HTTP, then starts third-party SDKs. The SDKs that need
 * user consent start in initSDK only after SpFirst reports the agreement flag, which
 * LoginDisclaimerDialog stores when the user agrees; preInitSDK runs before that regardless of the
 * flag. The static instance, set first in onCreate, is shared by getAppContext, initSDK, initTbs
 * and the refresh-header factory. Foreground and background changes are posted as OnFrontEvent and
 * OnBackEvent on EventBusHelper.
 */
package com.sw.chargingbox.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.silas.log.KLog;
import com.silas.toast.ToastUtil;
import com.silas.toast.style.BlackToastStyle;
import com.silas.umeng.statistics.StatisticsHelper;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.tt_active.RangersAppLogHelper;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;
import com.sw.chargingbox.R;
import com.sw.chargingbox.advertisement.AdManage;
import com.sw.chargingbox.advertisement.config.AdConfigManager;
import com.sw.chargingbox.chache.SpFirst;
import com.sw.chargingbox.config.APP;
import com.sw.chargingbox.config.ConfigManager;
import com.sw.chargingbox.event.EventBusHelper;
import com.sw.chargingbox.event.OnBackEvent;
import com.sw.chargingbox.event.OnFrontEvent;
import com.sw.chargingbox.http.HttpConfig;
import com.sw.chargingbox.util.AppFrontBackHelper;
import com.sw.chargingbox.util.AppInfoUtils;
import com.sw.chargingbox.util.DeviceUtils;
import com.sw.chargingbox.util.NeverCrash;
import com.sw.chargingbox.util.bugly.BuglyPlug;
import com.sw.chargingbox.util.share.UmSharePlug;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;

public class MyApplication extends BaseApplication {

    /**
     * Null until onCreate assigns it, so the static helpers that read it rely on onCreate having
     * run first.
     */
    private static MyApplication instance;

    static {

        // Registered once when the class loads, before any instance exists; the factory itself
        // runs later, whenever a SmartRefreshLayout needs a header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {

                //指定为经典Header，默认是贝塞尔雷达Header
                layout.setPrimaryColorsId(R.color.white, R.color.black);

                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setEnableLastTime(false);
                try {
                    // Reads the colour through the application instance rather than the passed
                    // context; any exception is caught and printed and the header is still
                    // returned.
                    classicsHeader.setAccentColor(ContextCompat.getColor(instance, R.color.black));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return classicsHeader;
            }
        });
    }


    public static Context getAppContext() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before every other step because SPUtils, MMKV, initSDK and initTbs all reach
        // the application through this field.
        instance = this;

        //初始化SharedPreferences
        SPUtils.initContext(this);
        MMKV.initialize(instance);

        //吐司初始化
        ToastUtil.init(this);
        //设置样式
        ToastUtil.setStyle(new BlackToastStyle());
        KLog.init(false, "ChargingBox");
        ChannelHelper.init(this);

        // Must run before initSDK, which reads ConfigManager and AdConfigManager values that
        // depend on the app chosen here.
        initApp();
        new HttpConfig().initHttp();
        preInitSDK();
        initSDK();


        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                EventBusHelper.INSTANCE.post(new OnFrontEvent());
            }

            @Override
            public void onBack() {
                EventBusHelper.INSTANCE.post(new OnBackEvent());
            }
        });

    }

    /**
     * Does nothing until the agreement flag is set; being public and static, it can be called
     * again after the user agrees to start the SDKs then.
     */
    public static void initSDK() {
        if (SpFirst.getIsKnow()) {
            initTbs();
            UmSharePlug.getInstance().init(instance);
            BuglyPlug.getInstance().init(instance);
            AdManage.getInstance().init(instance);
            RangersAppLogHelper.getInstance().init(instance, AdConfigManager.getInstance().getApplogAppID());
            CsjActivationAnalysisReportHelper.init(ChannelHelper.getChannel(instance), ConfigManager.getInstance().getAD_ID());
            // The main-thread and uncaught handlers both send the throwable to Umeng as a custom
            // log and to Bugly as a caught exception.
            NeverCrash.getInstance()
                    .setDebugMode(AdConfig.IS_DEBUG)
                    .setMainCrashHandler((t, e) -> {
                        UMCrash.generateCustomLog(e, "UmengException");
                        CrashReport.postCatchedException(e);
                    })
                    .setUncaughtCrashHandler((t, e) -> {
                        UMCrash.generateCustomLog(e, "UmengException");
                        CrashReport.postCatchedException(e);
                    })
                    .register(instance);
            StatisticsHelper.init(DeviceUtils.getDeviceId(instance));
            KsEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());
            TtEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());
        }
    }

    private void preInitSDK(){
        UmSharePlug.getInstance().preInit(this);
    }

    /**
     * Gives the X5 WebView a data directory suffix from the current process name, turns on the two
     * loader settings, then starts the X5 environment with no callback.
     */
    private static void initTbs() {
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(getAppContext()));
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        com.tencent.smtt.sdk.QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(getAppContext(), null);
    }

    private void initApp() {
        // Only the package name matching BuildConfig.APPLICATION_ID sets both managers; any other
        // name leaves ConfigManager.app and AdConfigManager.app unchanged.
        switch (AppInfoUtils.getPackageName(instance)) {
            case "com.sw.app46":
                ConfigManager.app = APP.ChargingBox;
                AdConfigManager.app = APP.ChargingBox;
                break;
        }
    }
}
