/*
 * Turns JSON text into model objects: a paged list of article summaries, a single article detail,
 * and a paged list of news entries. Each method catches JSONException, prints the trace and
 * returns the model built with false, so callers check that flag instead of catching. Missing
 * string fields become "", missing pagination numbers become 0, and a timeframe array contributes
 * only its first element.
 */
package app.news;

import app.utils.AppUtils;

import java.util.ArrayList;

import app.model.ArticleDetail;
import app.model.ArticleSummary;
import app.model.NewsEntry;
import app.model.NewsPage;
import app.model.ShortNewsPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser {

    /**
     * Succeeds only when a pagination object is present. Items parsed without one are discarded
     * and ShortNewsPage(false) is returned. The JSON "limit" key becomes itemsPerPage.
     */
    public static ShortNewsPage parseItems(String string) {
        ArrayList<ArticleSummary> entries;
        int currentPage, maxPage, itemCount, itemsPerPage, offset;

        try {
            JSONObject json = new JSONObject(string);
            entries = new ArrayList<>();
            if(json.has("items") && json.get("items") instanceof JSONArray) {
                JSONArray array = json.getJSONArray("items");
                // Non-object entries are skipped, and an item must have both title and text to be
                // kept, so the has() checks inside the constructor call always take their true
                // branch.
                for(int k = 0; k < array.length(); k++) {
                    if(array.get(k) instanceof JSONObject) {
                        JSONObject item = array.getJSONObject(k);
                        if(item.has("title") && item.has("text")) {
                            entries.add(new ArticleSummary(
                                    item.has("title") ? AppUtils.emptyIfNull(item.getString("title")) : "",
                                    item.has("text") ? AppUtils.emptyIfNull(item.getString("text")) : ""
                            ));
                        }
                    }
                }
            }
            if(json.has("pagination") && json.get("pagination") instanceof JSONObject) {
                JSONObject item = json.getJSONObject("pagination");
                // Example: {"currentPage":2,"maxPage":5,"limit":20} gives currentPage 2, maxPage
                // 5, itemCount 0, itemsPerPage 20 and offset 0.
                currentPage = item.has("currentPage") ? item.getInt("currentPage") : 0;
                maxPage = item.has("maxPage") ? item.getInt("maxPage") : 0;
                itemCount = item.has("itemCount") ? item.getInt("itemCount") : 0;
                itemsPerPage = item.has("limit") ? item.getInt("limit") : 0;
                offset = item.has("offset") ? item.getInt("offset") : 0;
                return new ShortNewsPage(true, currentPage, maxPage, itemCount, itemsPerPage, offset, entries);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return new ShortNewsPage(false);
    }

    /**
     * Any JSON object counts as success even with none of these keys; only a JSONException, such
     * as from malformed input, yields ArticleDetail(false). The text is read twice, once as is and
     * once through AppUtils.parseHtmlElements for the last argument.
     */
    public static ArticleDetail parseDetail(String string) {
        try {
            JSONObject json = new JSONObject(string);
            String timeframe = "";
            // Takes only the first timeframe, so ["H1","D1"] gives "H1"; an empty or non-array
            // value leaves "".
            if(json.has("timeframe") && json.get("timeframe") instanceof JSONArray) {
                JSONArray array = json.getJSONArray("timeframe");
                if (array.length() > 0) {
                    timeframe = array.getString(0);
                }
            }
            return new ArticleDetail(true,
                    json.has("id") ? AppUtils.emptyIfNull(json.getString("id")) : "",
                    json.has("title") ? AppUtils.emptyIfNull(json.getString("title")) : "",
                    json.has("text") ? AppUtils.emptyIfNull(json.getString("text")) : "",
                    timeframe,
                    json.has("created_at") ? AppUtils.emptyIfNull(json.getString("created_at")) : "",
                    json.has("rating") ? AppUtils.emptyIfNull(json.getString("rating")) : "",
                    json.has("device_vote_condition") ? AppUtils.emptyIfNull(json.getString("device_vote_condition")) : "",
                    json.has("device_vote") ? AppUtils.emptyIfNull(json.getString("device_vote")) : "",
                    AppUtils.parseHtmlElements(json.has("text") ? AppUtils.emptyIfNull(json.getString("text")) : ""));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return new ArticleDetail(false);
    }

    /**
     * Uses the same paging rules as parseItems, but items need no particular keys: every object in
     * items becomes a NewsEntry with "" for each missing field.
     */
    public static NewsPage parseNewsPage(String string) {
        ArrayList<NewsEntry> entries;
        int currentPage, maxPage, itemCount, itemsPerPage, offset;
        try {
            JSONObject json = new JSONObject(string);
            entries = new ArrayList<>();
            if(json.has("items") && json.get("items") instanceof JSONArray) {
                JSONArray array = json.getJSONArray("items");
                for(int k = 0; k < array.length(); k++) {
                    if(array.get(k) instanceof JSONObject) {
                        JSONObject item = array.getJSONObject(k);
                        String timeframe = "";
                        // Applies the same first-element rule as parseDetail, per item.
                        if(item.has("timeframe") && item.get("timeframe") instanceof JSONArray) {
                            JSONArray timeframes = item.getJSONArray("timeframe");
                            if (timeframes.length() > 0) {
                                timeframe = timeframes.getString(0);
                            }
                        }
                        entries.add(new NewsEntry(
                                item.has("id") ? AppUtils.emptyIfNull(item.getString("id")) : "",
                                item.has("title") ? AppUtils.emptyIfNull(item.getString("title")) : "",
                                timeframe,
                                item.has("created_at") ? AppUtils.emptyIfNull(item.getString("created_at")) : "",
                                item.has("image") ? AppUtils.emptyIfNull(item.getString("image")) : ""
                        ));
                    }
                }
            }
            // Without a pagination object the entries built above are dropped and NewsPage(false)
            // is returned.
            if(json.has("pagination") && json.get("pagination") instanceof JSONObject) {
                JSONObject item = json.getJSONObject("pagination");
                currentPage = item.has("currentPage") ? item.getInt("currentPage") : 0;
                maxPage = item.has("maxPage") ? item.getInt("maxPage") : 0;
                itemCount = item.has("itemCount") ? item.getInt("itemCount") : 0;
                itemsPerPage = item.has("limit") ? item.getInt("limit") : 0;
                offset = item.has("offset") ? item.getInt("offset") : 0;
                return new NewsPage(true, currentPage, maxPage, itemCount, itemsPerPage, offset, entries);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return new NewsPage(false);
    }
}
