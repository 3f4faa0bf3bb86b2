/*
 * Ad-init callback that settles the global ad flag and then opens the main screen; onFail does
 * nothing.
 */
package app.callback.impl;

import android.content.Context;

import app.helper.PrefHelper;

import app.ad.flow.AdGlobalConfig;
import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;

public class LaunchCallback implements AdGlobalConfig.InitCallback {

    @Override
    public void onFail() {
    }


    @Override
    public void onInit(Context context) {
        if (!AppContext.isAdSwitchFixed())
            AdGlobalConfig.adEnabled = PrefHelper.isAdIgnoreSwitch(AdGlobalConfig.adEnabled);

        // Runs after the preference step, so audit mode always ends with ads off.
        if (AppContext.isAuditMode())
            AdGlobalConfig.adEnabled = false;

        MainHappytribeActivity.start(context);
    }

}
