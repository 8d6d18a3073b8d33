package harness;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stands in for the auth server behind the Base64-hidden base URL (any host: the stub never needs
 * its name): the Play Integrity user check (POST /integrity/check), the sign-in token check
 * (POST /auth/check-token) against data/auth.json.
 */
final class AuthStub {
  private static final Map<String, Object> DATA = StubRoutes.load("auth.json");
  /** A Play Integrity token is a compact JWE: five base64url parts joined by dots. */
  private static final Pattern JWE = Pattern.compile("[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+){4}");

  static StubTlsProxy.Response checkUser(Map<String, String> p) {
    if (!JWE.matcher(p.getOrDefault("token", "")).matches()) {
      return StubRoutes.error(400, "malformed integrity token");
    }
    int appCode = StubRoutes.intParam(p, "app_code");
    for (Object known : (List<?>) DATA.get("appCodes")) {
      if (((Number) known).intValue() == appCode) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "ok");
        body.put("app_code", appCode);
        return StubRoutes.json(200, body);
      }
    }
    return StubRoutes.error(403, "unknown app " + p.get("app_code"));
  }

  /** 200 with the account's email, token and trial flag; 401 with a CheckTokenErrorDto otherwise. */
  @SuppressWarnings("unchecked")
  static StubTlsProxy.Response checkToken(String host, Map<String, String> p) {
    String email = p.get("email"), token = p.get("token");
    if (StubRoutes.blank(email) || StubRoutes.blank(token)) return StubRoutes.error(400, "email and token required");
    for (Map<String, Object> a : (List<Map<String, Object>>) DATA.get("accounts")) {
      if (((String) a.get("email")).equalsIgnoreCase(email.trim()) && a.get("token").equals(token)) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("email", a.get("email"));
        body.put("token", token);
        body.put("trial", a.get("trial"));
        return StubRoutes.json(200, body);
      }
    }
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("stub_title", "Sign-in link not valid");
    body.put("stub_message", "The sign-in link for " + email + " is wrong or out of date.");
    body.put("stub_button_title", "Get a new link");
    body.put("stub_button_action", "https://" + host + "/auth/help?email="
        + URLEncoder.encode(email, StandardCharsets.UTF_8));
    return StubRoutes.json(401, body);
  }

  private AuthStub() {}
}
