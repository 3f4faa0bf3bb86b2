/*
 * Keeps offline copies of web projects described by ConfigDto. fetchConfig loads a config over
 * HTTP, and checkUpdate records its routes and host mapping, then compares the stored version with
 * the config's updated time. downloadProject fetches the archive into the Download dir.
 * H5DownloadListener then hands off to unzipProject on a new thread, which replaces the local web
 * dir and saves the version under the project URL only if extraction succeeds. The single INSTANCE
 * holds the host map and route list that OfflineResourceLoader and getRouteUrl read.
 */
package app.http.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.google.gson.reflect.TypeToken;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.http.ConfigManager;
import sdk.core.common.request.HttpRequest;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;
import base.util.tool.SharedPrefUtil;
import lib.quick.core.util.common.StorageUtil;
import lib.quick.core.util.common.TarUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.browser.model.ConfigDto;
import xyz.zendenor.happytribe.browser.model.RouterItem;

public class H5CacheManager {

    /**
     * There is one shared instance, so the host map and route list filled by checkUpdate are seen
     * by every caller of getInstance.
     */
    public static final H5CacheManager INSTANCE = new H5CacheManager();

    public static H5CacheManager getInstance() {
        return INSTANCE;
    }

    // host -> project host url
    public final Map<String, String> hostToProjectUrl = new HashMap<>();

    /**
     * Grows on each checkUpdate and nothing here removes items, so if a key is added twice,
     * getRouteUrl returns the url added first.
     */
    public final List<RouterItem> routes = new ArrayList<>();

    public final void checkUpdate(Context context, ConfigDto configDto) {
        if (configDto == null) return;

        // Routes and the host mapping are recorded before the version check, so they are set even
        // when no download follows.
        List<RouterItem> routes = configDto.getRoutesArr();
        if (routes != null)
            this.routes.addAll(routes);

        hostToProjectUrl.put(configDto.getHost(), configDto.getProjectHostUrl());

        String projectUrl = configDto.getProjectUrl();
        // The stored version is keyed by the project URL itself. For example, if 1700 is stored,
        // an updatedTime of 1700 or less returns early, while 1800 goes on to downloadProject.
        long currentVersion = SharedPrefUtil.getLong(context, projectUrl);
        if (currentVersion >= configDto.getUpdatedTime()) {  //没必要更新
            Logger.log("no new version project: " + configDto.getProjectUrl() + "  ,updatedAt: " + configDto.getUpdatedTime());
            return;
        }

        //把需要更新的资源放进去
        downloadProject(context, configDto, projectUrl);
    }

    // Clears the local web dir, extracts the downloaded archive into it and stores the new version if extraction succeeded
    public final void unzipProject(Context context, ConfigDto configDto, String downloadFilePath, String projectUrl) {
        Logger.log("onDownloadSuccess: " + configDto.getProjectUrl() + " ,version: " + configDto.getUpdatedTime());
        // The target dir comes from the host of projectHostUrl, the same value
        // OfflineResourceLoader reaches through hostToProjectUrl, so extracted files land where
        // interception looks for them.
        String dstDirPath = getLocalWebDir(context, configDto.getProjectHostUrl());
        // Old contents are removed first, so files dropped from the new archive do not remain.
        LogFileWriter.deleteDirectory(new File(dstDirPath));
        String dstDir = getLocalWebDir(context, configDto.getProjectHostUrl());
        boolean result = TarUtil.untarGZip(new File(downloadFilePath), dstDir);
        Logger.log("untarGZip: " + configDto.getProjectUrl() + " ,version: " + configDto.getUpdatedTime() + ",result:" + result + ",dstDir: "
                + dstDir + ",dstDirPath: " + dstDirPath);
        // The version is written only after a successful extraction, so a failed untar keeps the
        // old version and the next checkUpdate downloads again.
        if (result)
            SharedPrefUtil.putLong(context, projectUrl, configDto.getUpdatedTime());
    }

    public final void downloadProject(Context context, ConfigDto configDto, String projectUrl) {
        // Projects without an archive URL are skipped; checkUpdate has already recorded their host
        // and routes.
        if (TextUtils.isEmpty(configDto.getProjectUrl())) return;

        Logger.log("downloadH5Cache project: " + configDto.getProjectUrl() + "  ,updatedAt: " + configDto.getUpdatedTime());

        // Names the file after the last path segment of projectHostUrl inside the Download dir and
        // creates it if absent; for example, a host URL ending in /site gives Download/site.
        String filePath = getDownloadDir(context, configDto);
        LogFileWriter.prepareFile(filePath);

        // The download runs asynchronously and this method returns before the file arrives, so the
        // listener carries everything unzipProject will need.
        ConfigManager.getInstance().download(configDto.getProjectUrl(), filePath, new H5DownloadListener(this, context, configDto, filePath, projectUrl));
    }

    public String getHostUrl(String host) {
        // Returns null for an unknown host, which OfflineResourceLoader treats as no offline copy
        // yet.
        return hostToProjectUrl.containsKey(host) ? hostToProjectUrl.get(host) : null;
    }

    public final String getDownloadDir(Context context, ConfigDto configDto) {
        String savePath = getCacheDir(context, configDto);
        Uri uri = Uri.parse(configDto.getProjectHostUrl());
        String filePath = savePath + File.separator + uri.getLastPathSegment();
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        return filePath;
    }

    /**
     * configDto is not read, so every project shares the one Download dir.
     */
    public final String getCacheDir(Context context, ConfigDto configDto) {
        return StorageUtil.getDirPath(context, "Download");
    }

    public String getLocalWebDir(Context context, String projectHostUrl) {
        Uri uri = Uri.parse(projectHostUrl);
        // Uses one dir per host under localWeb; for example, host a.b gives localWeb/a.b.
        return StorageUtil.getDirPath(context, "localWeb/" + uri.getHost());
    }

    public String getRouteUrl(String key) {
        // Scans in insertion order and returns the url of the first matching key, or null when
        // none match.
        for (RouterItem router : routes) {
            if (router.key.equals(key))
                return router.url;
        }

        return null;
    }

    public void fetchConfig(final Context context, final String url) {
        HttpRequest httpRequestBuilder = HttpRequest.create();
        httpRequestBuilder.setUrl(url);
        // The anonymous TypeToken subclass keeps the generic type, so the response is parsed into
        // a ConfigDto.
        Type type = new TypeToken<ConfigDto>() {
        }.getType();
        httpRequestBuilder.setType(type);
        httpRequestBuilder.setTag(context.toString());
        httpRequestBuilder.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                // A null result is ignored; otherwise the parsed config goes straight into
                // checkUpdate.
                if (object != null) {
                    ConfigDto configDto = (ConfigDto) object;
                    checkUpdate(context, configDto);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                Logger.log(url + " onErrorResponse ");
            }
        });
        httpRequestBuilder.execute();
    }
}
