/*
 * Serves WebView requests from offline web projects that H5CacheManager has extracted. A URL whose
 * host has a recorded project URL is mapped to a file under that project's local web dir. The path
 * is checked to stay inside that dir, and the file is returned with a MIME type chosen from the
 * URL's ending. Both shouldInterceptRequest overloads lead to interceptUrl, and a null return lets
 * the WebView load the request normally.
 */
package app.webview.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import lib.quick.core.util.common.Logger;

import app.http.request.H5CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class OfflineResourceLoader {

    public static final OfflineResourceLoader INSTANCE = new OfflineResourceLoader();

    public static OfflineResourceLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when the file does not exist; the charset is utf-8 for every type, images
     * included.
     */
    public final WebResourceResponse createLocalResponse(Context context, String path, String mimeType) {
        FileInputStream fis = null;
        File file = new File(path);
        boolean fileExists = file.exists();
        if (!fileExists) {
            Logger.log("getLocalFileRes not exists " + path);
            return null;
        }
        Logger.log("H5Offline File: " + path);
        try {
            fis = new FileInputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log("FileInputStream open failed " + path + "," + e.toString());
        }
        return new WebResourceResponse(mimeType, "utf-8", fis);
    }

    public WebResourceResponse shouldInterceptRequest(Context context, WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(context, view, request.getUrl().toString());
    }

    public WebResourceResponse shouldInterceptRequest(Context context, WebView view, String url) {
        return interceptUrl(context, view, url);
    }

    public final WebResourceResponse interceptUrl(Context context, WebView view, String url) {

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // A host with no entry means no config has been seen for it yet, so nothing is
        // intercepted.
        String projectUrl = H5CacheManager.getInstance().getHostUrl(host);

        if (TextUtils.isEmpty(host)) {
            return null;
        } else if (TextUtils.isEmpty(host) || TextUtils.isEmpty(projectUrl)) {//还没更新本地离线包
            return null;
        }

        // Takes everything after the first occurrence of the host plus one character, query and
        // fragment included; for host a.b and a url ending a.b/js/app.js this gives js/app.js.
        String appDirectoryPath = url.substring(url.indexOf(host) + host.length() + 1);//分离出文件路径
        // The dir comes from the host of the stored project URL, which is where unzipProject
        // extracted the files.
        String localWebDir = H5CacheManager.getInstance().getLocalWebDir(context, projectUrl);
        String assetFilePath = localWebDir + File.separator + appDirectoryPath;
        // The canonical-path check rejects a path that climbs out of the dir, for example through
        // ../ segments.
        if (!isInsideDir(localWebDir, assetFilePath)) {
            Logger.log("H5Offline path outside local web dir: " + assetFilePath);
            return null;
        }

        // Extensions are tested on the whole URL, so a query after them stops a match; only html
        // and htm also use contains.
        if (url.endsWith(".css")) {
            return createLocalResponse(context, assetFilePath, "text/css");
        } else if (url.endsWith(".js")) {
            return createLocalResponse(context, assetFilePath, "application/x-javascript");
        } else if (url.endsWith(".html") ||
                url.contains(".html")) {

            // Cuts everything after the first .html, dropping any query or hash, so page.html?x=1
            // resolves to page.html; the cut path is checked again.
            String resPath = assetFilePath.substring(0, assetFilePath.indexOf(".html") + 5);
            if (!isInsideDir(localWebDir, resPath)) {
                return null;
            }
            return createLocalResponse(context, resPath, "text/html");

        } else if (url.endsWith(".htm") ||
                url.contains(".htm")) {

            // Reached only when .html is absent; cuts the path just after the first .htm.
            String resPath = assetFilePath.substring(0, assetFilePath.indexOf(".htm") + 4);
            if (!isInsideDir(localWebDir, resPath)) {
                return null;
            }
            return createLocalResponse(context, resPath, "text/html");

        } else if (url.endsWith(".svg")) {
            return createLocalResponse(context, assetFilePath, "image/svg+xml");
        } else if (url.endsWith(".gif")) {
            return createLocalResponse(context, assetFilePath, "image/gif");
        } else if (url.endsWith(".jpeg")) {
            return createLocalResponse(context, assetFilePath, "image/jpeg");
        } else if (url.endsWith(".jpg")) {
            return createLocalResponse(context, assetFilePath, "image/jpg");
        } else if (url.endsWith(".png")) {
            return createLocalResponse(context, assetFilePath, "image/png");
        } else if (url.endsWith(".webp")) {
            return createLocalResponse(context, assetFilePath, "image/webp");
        } else if (url.endsWith(".ico")) {
            return createLocalResponse(context, assetFilePath, "image/x-icon");
        } else if (url.endsWith("/#/index")) {
            return createLocalResponse(context, assetFilePath, "text/html");
        }
        return null;
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            // Both paths are made canonical, which resolves . and .. and symlinks. The trailing
            // separator stops a sibling such as web2 from matching a base named web.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            // Any IO failure counts as outside the dir, so the request is not intercepted.
            return false;
        }
    }
}
