package harness;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the glossary API of https://api.provider.example (GET /glossary): entries per
 * language from data/glossary.json, filtered by the text query and paged.
 */
final class GlossaryStub {
  private static final Map<String, Object> DATA = StubRoutes.load("glossary.json");

  @SuppressWarnings("unchecked")
  static StubTlsProxy.Response page(Map<String, String> p) {
    if (StubRoutes.blank(p.get("key"))) return StubRoutes.error(401, "missing key");
    if (!"json".equals(p.get("format"))) return StubRoutes.error(400, "unsupported format");
    List<Map<String, Object>> entries =
        ((Map<String, List<Map<String, Object>>>) DATA.get("entries")).get(p.get("lang"));
    if (entries == null) return StubRoutes.error(400, "unsupported language");
    int page = StubRoutes.intParam(p, "page");
    if (page < 1) return StubRoutes.error(400, "bad page");
    String query = p.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
    List<Map<String, Object>> found = new ArrayList<>();
    for (Map<String, Object> e : entries) {
      String title = (String) e.get("title"), text = (String) e.get("text");
      if (title.toLowerCase(Locale.ROOT).contains(query) || text.toLowerCase(Locale.ROOT).contains(query)) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("text", text);
        found.add(item);
      }
    }
    return StubRoutes.json(200, StubRoutes.page(found, page, ((Number) DATA.get("limit")).intValue()));
  }

  private GlossaryStub() {}
}
