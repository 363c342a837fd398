/*
 * Resolves the API host addresses, letting a JSON file on external storage override compiled-in
 * defaults. ensureConfigFile creates the directory and a template file with empty entries when
 * they are missing, and stores the file in the shared static configFile. Each getter calls it
 * first, so configFile is set before it is read. Each getter then re-reads and parses the whole
 * file on every call and returns the entry only when it is non-empty. A missing key, an empty
 * value or an unparseable file falls back to the default.
 */
package com.obsarex.util;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * 宿主配置
 */
public class HostConfig {
    /**
     * These defaults are returned when the matching config entry is empty or unreadable.
     */
    private final static String hostV1Url = "https://api.app.example/v1/";
    private final static String hostV2Url = "https://api.app.example/v2/";
    private final static String hostSimpleUrl = "https://api.app.example";

    private static File configFile;

    // Creates the external config file with empty host entries if it does not exist yet
    public static void ensureConfigFile() {
        File rootDir = new File(Environment.getExternalStorageDirectory() + "/com.example.client");
        if (!rootDir.exists()) {
            // mkdir creates only this last directory level, and its result is not checked; if it
            // fails, createNewFile below throws IOException, which is printed and leaves no file.
            rootDir.mkdir();
        }
        configFile = new File(rootDir, "appConfig.json");
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
                AssetReader.writeFile(configFile.getAbsolutePath(),
                        "{\n" +
                                "\"host_v1_url\":\"\",\n" +
                                "\"host_v2_url\":\"\",\n" +
                                "\"host_simple_url\":\"\",\n" +
                                "\"sample_url\":\"http://192.168.2.121:8081/v1/\"\n" +
                                "}"
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // A non-empty entry in the config file overrides the built-in default
    public static String getHostV1Url() {
        ensureConfigFile();
        StringBuilder sb = AssetReader.readFile(configFile.getAbsolutePath(), "utf-8");
        try {
            JSONObject config = JSON.parseObject(sb.toString());
            String url = config.getString("host_v1_url");
            // For example, the template's empty host_v1_url value fails this check, and the
            // default below is returned.
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostV1Url;
    }

    /**
     * Same lookup as getHostV1Url, keyed on host_v2_url.
     */
    public static String getHostV2Url() {
        ensureConfigFile();
        StringBuilder sb = AssetReader.readFile(configFile.getAbsolutePath(), "utf-8");
        try {
            JSONObject config = JSON.parseObject(sb.toString());
            String url = config.getString("host_v2_url");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostV2Url;
    }

    /**
     * Same lookup again for host_simple_url, whose default has no version path.
     */
    public static String getHostSimpleUrl() {
        ensureConfigFile();
        StringBuilder sb = AssetReader.readFile(configFile.getAbsolutePath(), "utf-8");
        try {
            JSONObject config = JSON.parseObject(sb.toString());
            String url = config.getString("host_simple_url");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostSimpleUrl;
    }
}
