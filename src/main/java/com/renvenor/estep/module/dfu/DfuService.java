package com.renvenor.estep.module.dfu;

import android.app.Activity;
import android.content.Context;

import com.hjq.language.MultiLanguages;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 功能模块: 蓝牙固件升级服务
 */
public class DfuService extends DfuBaseService{
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Tapping the upgrade progress notification opens NotificationActivity.
        return NotificationActivity.class;
    }

    /**
     * here you can override some parameters or calls
     *
     * @param newBase the original Context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        /*
        如果不想开启多语言的话，
        把里面的内容替换成 super.attachBaseContext(newBase) 即可
         */
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    /**
     * Return true if debug logs should be logged.
     */
    @Override
    protected boolean isDebug() {
        // Always true, so the DFU library writes its debug logs in every build.
        return true;
    }
}
