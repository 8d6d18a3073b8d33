package app.utils;

import android.content.Context;

import models.LinkItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The About screen's data (links, copyright text, placeholder values by language) from the
 * about.json asset. Empty until load() has run.
 */
public abstract class AppInfo {
    private static volatile List<LinkItem> links = Collections.emptyList();
    private static volatile String copyright = "";
    /**
     * Null, not empty, until a load succeeds, so callers of getCache must handle null.
     */
    private static volatile Map<String, Map<String, String>> cache;

    public static List<LinkItem> getLinks() {
        return links;
    }

    public static String getCopyright() {
        return copyright;
    }

    /**
     * Placeholder name to (language code or "*") to value.
     */
    public static Map<String, Map<String, String>> getCache() {
        return cache;
    }

    public static void load(Context context) throws IOException, JSONException {
        JSONObject json = new JSONObject(readAsset(context, "about.json"));

        List<LinkItem> linkItems = new ArrayList<>();
        // getJSONArray, getString and getInt throw on a missing key or a wrong type, so one bad
        // link aborts the whole load.
        JSONArray array = json.getJSONArray("links");
        for (int i = 0; i < array.length(); i++) {
            JSONObject link = array.getJSONObject(i);
            linkItems.add(new LinkItem(link.getString("title"), link.getInt("type"), link.getString("value")));
        }

        Map<String, Map<String, String>> placeholders = new HashMap<>();
        JSONObject values = json.getJSONObject("placeholders");
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each placeholder must map to an object such as {"*": "a", "de": "b"}, which becomes
            // a two-entry inner map.
            JSONObject byLanguage = values.getJSONObject(key);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> languages = byLanguage.keys(); languages.hasNext(); ) {
                String language = languages.next();
                map.put(language, byLanguage.getString(language));
            }
            placeholders.put(key, map);
        }

        links = linkItems;
        copyright = json.getString("copyright");
        cache = placeholders;
    }

    private static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bytes are gathered before a single UTF-8 decode, so a character split across two
            // 4096-byte reads still decodes whole.
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
