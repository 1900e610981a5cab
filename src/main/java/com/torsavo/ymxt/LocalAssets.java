/*
 * Serves game resources to a WebView from the APK's assets instead of the network. This happens
 * when the path left after removing resUrl and any query is reported local by GameResEnum. One
 * shared instance keeps the first response built per asset path, with its MIME type, encoding and
 * CORS headers. The whole cache is dropped after three minutes since the last reset, and every
 * request still opens a fresh asset stream. init must supply an Activity before doLoadRes can open
 * anything.
 */
package com.torsavo.ymxt;

import android.app.Activity;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalAssets {
    private Activity mainContext = null;
    public String resUrl = "https://res.game.example/jzxxBC/";
    private static LocalAssets _instance;

    /**
     * Keyed by asset path without query string; only the stored type, encoding and headers are
     * reused, never the stream.
     */
    private HashMap<String, WebResourceResponse> saveMap = new HashMap<String, WebResourceResponse>();


    //保存时间是三分钟
    private int clearTime = 3 * 60 * 1000;

    /**
     * Time of the last cache reset; zero means no request has started the timer yet.
     */
    private long startTime = 0L;


    public LocalAssets() {
        GameResEnum.initEnum();
    }

    /**
     * Runs at the start of each request, and the first call only starts the clock. Later calls
     * empty saveMap once clearTime has passed, or when the clock reads earlier than startTime.
     * With startTime 1000 and a call at 181000, the interval is exactly 180000, so the cache is
     * cleared and the timer restarts.
     */
    private synchronized void clearAllMapRes() {
        if(startTime == 0L) {
            startTime = System.currentTimeMillis();
            return;
        }
        long curTime = System.currentTimeMillis();
        long intervalTime = curTime - startTime;
        boolean needClear = (intervalTime < 0L || intervalTime >= clearTime);     //时间判断
        if (!needClear) return;
        startTime = curTime;
        if (saveMap.size() <= 0) {
            return;
        }
        saveMap.clear();    //清空
    }

    public static LocalAssets getInstance() {
        if( _instance != null){
            return _instance;
        }
        _instance = new LocalAssets();
        return _instance;
    }

    private synchronized WebResourceResponse getSaveRes(String assetFile) {
        if(saveMap.containsKey(assetFile)) {
            return saveMap.get(assetFile);
        }
        return null;
    }

    /**
     * The first response stored for a path wins; later ones for the same path are ignored.
     */
    private synchronized void putInMap(String assetFile, WebResourceResponse webData) {
        if(webData == null) return;
        if(!saveMap.containsKey(assetFile)) {
            saveMap.put(assetFile, webData);
        }
    }

    public WebResourceResponse doLoadRes(WebView view, String url) {
        WebResourceResponse webRes = null;
        String assetFile = "";
        clearAllMapRes();
        try {
            // A URL made of resUrl followed by js/main.js?v=3 becomes js/main.js, so query
            // variants of one file share one cache entry.
            assetFile = url.replace(resUrl,"");
            int last = assetFile.indexOf("?");
            if(last != -1) {
                assetFile = assetFile.substring(0, last);
            }
            if(GameResEnum.isLocalRes(assetFile)) {
                webRes = getSaveRes(assetFile);

                // A new stream is opened for every request, even on a cache hit, because a stream
                // can be read only once. Requests may run at once, so each gets its own response
                // around it, with the stored one's type and headers. mainContext must be set through
                // init first; otherwise the exception is caught and null is returned.
                InputStream inputStream = mainContext.getAssets().open(assetFile);
                if(webRes != null) {
                    WebResourceResponse copy = new WebResourceResponse(webRes.getMimeType(), webRes.getEncoding(), inputStream);
                    copy.setResponseHeaders(webRes.getResponseHeaders());
                    return copy;
                }
                // The MIME type is guessed from the URL's extension, and UTF-8 is declared for
                // every file type.
                webRes = new WebResourceResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)),
                        "UTF-8",
                        inputStream
                );

                Map<String, String> map = new HashMap<>();
                map.put("Access-Control-Allow-Origin", "*");
                map.put("Access-Control-Allow-Headers", "X-Requested-With");
                map.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                map.put("Access-Control-Allow-Credentials", "true");
                webRes.setResponseHeaders(map);
                putInMap(assetFile, webRes);
                return webRes;
            }
        }  catch (FileNotFoundException e) {
            // 本地没有该资源，返回null交给WebView正常加载
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must run before doLoadRes; always returns true.
     */
    public boolean init(Activity main) {
        mainContext = main;
        return true;
    }

}
