package harness;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stands in for the request routing of every remote host the app calls: routes on method and path
 * only (any host), reads query and form parameters, and serves the shared pieces (JSON, paging,
 * the strategy images). The answers themselves come from GlossaryStub, StrategiesStub, AuthStub.
 */
final class StubRoutes {
  static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

  static StubTlsProxy.Response route(StubTlsProxy.Request r) throws IOException {
    Map<String, String> p = params(r);
    String[] seg = r.path().substring(1).split("/");
    boolean get = r.method.equals("GET");
    boolean post = r.method.equals("POST");
    if (get && r.path().equals("/glossary")) return GlossaryStub.page(p);
    if (get && r.path().equals("/strategies")) return StrategiesStub.list(p);
    if (get && seg.length == 2 && seg[0].equals("strategies")) return StrategiesStub.info(seg[1], p);
    if (post && seg.length == 3 && seg[0].equals("strategies") && seg[2].equals("rating")) {
      return StrategiesStub.rate(seg[1], p);
    }
    if (post && r.path().equals("/integrity/check")) return AuthStub.checkUser(p);
    if (post && r.path().equals("/auth/check-token")) return AuthStub.checkToken(r.host, p);
    if (get && seg.length == 2 && seg[0].equals("images") && seg[1].endsWith(".png")) {
      return png(seg[1].substring(0, seg[1].length() - 4));
    }
    return null;
  }

  /** Query parameters, then form fields of a urlencoded body. */
  static Map<String, String> params(StubTlsProxy.Request r) {
    Map<String, String> p = new LinkedHashMap<>();
    decode(r.query(), p);
    if (r.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
      decode(new String(r.body, StandardCharsets.UTF_8), p);
    }
    return p;
  }

  private static void decode(String s, Map<String, String> into) {
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
  }

  @SuppressWarnings("unchecked")
  static Map<String, Object> load(String name) {
    try (InputStream in = StubRoutes.class.getResourceAsStream("/data/" + name)) {
      return (Map<String, Object>) JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new IllegalStateException("stub data " + name, e);
    }
  }

  /** An int parameter, or -1 when it is missing or not a number. */
  static int intParam(Map<String, String> p, String name) {
    try {
      return Integer.parseInt(p.getOrDefault(name, ""));
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  static boolean blank(String s) {
    return s == null || s.trim().isEmpty();
  }

  /** One page of items with the pagination block the app's JsonParser reads. */
  static Map<String, Object> page(List<?> all, int page, int limit) {
    int offset = (page - 1) * limit;
    Map<String, Object> pagination = new LinkedHashMap<>();
    pagination.put("currentPage", page);
    pagination.put("maxPage", (all.size() + limit - 1) / limit);
    pagination.put("itemCount", all.size());
    pagination.put("limit", limit);
    pagination.put("offset", offset);
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("items", new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
    body.put("pagination", pagination);
    return body;
  }

  static StubTlsProxy.Response json(int code, Object body) {
    return new StubTlsProxy.Response(code, "application/json; charset=utf-8", JSON.toJson(body));
  }

  static StubTlsProxy.Response error(int code, String message) {
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("error", message);
    return json(code, body);
  }

  /** A small PNG drawn now: a plain field coloured from the name, with a rising line. */
  static StubTlsProxy.Response png(String name) throws IOException {
    int w = 240, h = 160, rgb = 0x404040 | (name.hashCode() & 0x7f7f7f);
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < w; x++) {
      int lineY = h - 20 - x * (h - 40) / w;
      for (int y = 0; y < h; y++) img.setRGB(x, y, Math.abs(y - lineY) < 2 ? 0xffffff : rgb);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return new StubTlsProxy.Response(200, "image/png", out.toByteArray());
  }

  private StubRoutes() {}
}
