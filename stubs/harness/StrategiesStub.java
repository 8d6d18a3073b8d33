package harness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the strategies API of https://api.backend.example: the filtered, paged list
 * (GET /strategies), one strategy's info (GET /strategies/{id}) and ratings
 * (POST /strategies/{id}/rating), from data/strategies.json. Ratings are stored per strategy and
 * device for the life of the stub; one vote per device.
 */
final class StrategiesStub {
  private static final Map<String, Object> DATA = StubRoutes.load("strategies.json");
  private static final Map<Integer, Map<String, Float>> VOTES = new ConcurrentHashMap<>();

  static StubTlsProxy.Response list(Map<String, String> p) {
    if (StubRoutes.blank(p.get("key"))) return StubRoutes.error(401, "missing key");
    if (!"json".equals(p.get("format"))) return StubRoutes.error(400, "unsupported format");
    List<String> timeframes = strings(DATA.get("timeframes"));
    List<Object> groups = list(DATA.get("pairGroups"));
    List<String> pairs = strings(DATA.get("pairs"));
    int page = StubRoutes.intParam(p, "page");
    int tf = StubRoutes.intParam(p, "timeframe");
    int group = StubRoutes.intParam(p, "pairs");
    int pair = StubRoutes.intParam(p, "pair");
    if (page < 1 || tf < 0 || tf > timeframes.size() || group < 0 || group >= groups.size()
        || pair < 0 || pair >= pairs.size()) {
      return StubRoutes.error(400, "bad page or filter");
    }
    String lang = StubRoutes.blank(p.get("lang")) ? "en" : p.get("lang");
    List<Map<String, Object>> found = new ArrayList<>();
    for (Map<String, Object> s : strategies()) {
      List<String> own = strings(s.get("pairs"));
      if (tf > 0 && !strings(s.get("timeframe")).contains(timeframes.get(tf - 1))) continue;
      if (group > 0 && Collections.disjoint(own, strings(groups.get(group)))) continue;
      if (pair > 0 && !own.contains(pairs.get(pair))) continue;
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("id", String.valueOf(id(s)));
      item.put("title", text(s, lang).get("title"));
      item.put("timeframe", s.get("timeframe"));
      item.put("created_at", s.get("created_at"));
      item.put("image", "https://static.backend.example/images/strategy-" + id(s) + ".png");
      found.add(item);
    }
    found.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("created_at")).reversed());
    return StubRoutes.json(200, StubRoutes.page(found, page, ((Number) DATA.get("limit")).intValue()));
  }

  /** The info names no language: title and text are the English ones. */
  static StubTlsProxy.Response info(String idText, Map<String, String> p) {
    if (StubRoutes.blank(p.get("key"))) return StubRoutes.error(401, "missing key");
    if (!"json".equals(p.get("format"))) return StubRoutes.error(400, "unsupported format");
    Map<String, Object> s = find(idText);
    if (s == null) return StubRoutes.error(404, "no strategy " + idText);
    Map<String, Float> votes = votes(s);
    Float own = votes.get(p.getOrDefault("device_id", ""));
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("id", String.valueOf(id(s)));
    body.put("title", text(s, "en").get("title"));
    if ("1".equals(p.get("full"))) body.put("text", text(s, "en").get("text"));
    body.put("timeframe", s.get("timeframe"));
    body.put("created_at", s.get("created_at"));
    double sum = 0;
    for (float v : votes.values()) sum += v;
    body.put("rating", String.format(Locale.US, "%.1f", votes.isEmpty() ? 0 : sum / votes.size()));
    body.put("device_vote_condition", own == null ? "0" : "1");
    body.put("device_vote", own == null ? "0" : String.format(Locale.US, "%.1f", own));
    return StubRoutes.json(200, body);
  }

  /** "1" when the vote was stored; "0" for a bad vote or a device that already voted. */
  static StubTlsProxy.Response rate(String idText, Map<String, String> p) {
    if (StubRoutes.blank(p.get("key"))) return StubRoutes.error(401, "missing key");
    Map<String, Object> s = find(idText);
    if (s == null) return StubRoutes.error(404, "no strategy " + idText);
    float rating;
    try {
      rating = Float.parseFloat(p.getOrDefault("rating", ""));
    } catch (NumberFormatException e) {
      rating = -1;
    }
    String device = p.get("device_id");
    boolean stored = rating > 0 && rating <= 5 && !StubRoutes.blank(device)
        && votes(s).putIfAbsent(device, rating) == null;
    return new StubTlsProxy.Response(200, "text/plain", stored ? "1" : "0");
  }

  private static Map<String, Float> votes(Map<String, Object> s) {
    return VOTES.computeIfAbsent(id(s), k -> {
      Map<String, Float> v = new ConcurrentHashMap<>();
      for (Map.Entry<String, Object> e : map(s.get("votes")).entrySet()) {
        v.put(e.getKey(), ((Number) e.getValue()).floatValue());
      }
      return v;
    });
  }

  private static Map<String, Object> find(String idText) {
    for (Map<String, Object> s : strategies()) {
      if (String.valueOf(id(s)).equals(idText)) return s;
    }
    return null;
  }

  /** The strategy's title and text in the language, or in English when it has no translation. */
  private static Map<String, Object> text(Map<String, Object> s, String lang) {
    Map<String, Object> texts = map(s.get("texts"));
    return map(texts.containsKey(lang) ? texts.get(lang) : texts.get("en"));
  }

  private static int id(Map<String, Object> s) {
    return ((Number) s.get("id")).intValue();
  }

  @SuppressWarnings("unchecked")
  private static List<Map<String, Object>> strategies() {
    return (List<Map<String, Object>>) DATA.get("strategies");
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> map(Object o) {
    return (Map<String, Object>) o;
  }

  @SuppressWarnings("unchecked")
  private static List<Object> list(Object o) {
    return (List<Object>) o;
  }

  @SuppressWarnings("unchecked")
  private static List<String> strings(Object o) {
    return (List<String>) o;
  }

  private StrategiesStub() {}
}
