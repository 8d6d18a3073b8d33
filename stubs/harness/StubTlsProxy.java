package harness;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509ExtendedKeyManager;
import okhttp3.tls.HeldCertificate;

/**
 * Stands in for the network between the app and its remote hosts (api.provider.example,
 * api.backend.example, the Base64-hidden auth host, the image host): a local stub reached as an
 * HTTP(S) proxy. For "CONNECT host:443" it answers 200, mints a leaf
 * certificate for that host signed by the stub CA, terminates TLS itself (JDK SunJSSE server,
 * RSA and EC leaf so any ECDHE/DHE_RSA or ECDHE_ECDSA suite works) and answers the tunnelled
 * HTTP/1.1 requests with {@link Handler}. Plain "GET http://host/..." proxy requests are
 * answered by the same handler. Nothing is forwarded anywhere.
 */
public final class StubTlsProxy implements Closeable {

  public static final class Request {
    public final String method, host, target; // target = path + "?" + query (origin form)
    public final Map<String, String> headers; // lower-case names
    public final byte[] body;

    Request(String method, String host, String target, Map<String, String> headers, byte[] body) {
      this.method = method; this.host = host; this.target = target; this.headers = headers;
      this.body = body;
    }

    public String path() { int q = target.indexOf('?'); return q < 0 ? target : target.substring(0, q); }

    public String query() { int q = target.indexOf('?'); return q < 0 ? "" : target.substring(q + 1); }
  }

  public static final class Response {
    final int code; final String contentType; final byte[] body;

    public Response(int code, String contentType, String body) {
      this(code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public Response(int code, String contentType, byte[] body) {
      this.code = code; this.contentType = contentType; this.body = body;
    }
  }

  public interface Handler { Response handle(Request request) throws Exception; }

  private final HeldCertificate ca;
  private final Handler handler;
  private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
  private final ServerSocket server;

  public StubTlsProxy(HeldCertificate ca, int port, Handler handler) throws IOException {
    this.ca = ca;
    this.handler = handler;
    this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    Thread t = new Thread(this::acceptLoop, "stub-proxy-accept");
    t.setDaemon(true);
    t.start();
  }

  public int port() { return server.getLocalPort(); }

  @Override public void close() throws IOException { server.close(); }

  private void acceptLoop() {
    while (!server.isClosed()) {
      try {
        Socket s = server.accept();
        Thread t = new Thread(() -> serve(s), "stub-proxy-conn");
        t.setDaemon(true);
        t.start();
      } catch (IOException e) {
        if (!server.isClosed()) e.printStackTrace();
      }
    }
  }

  private void serve(Socket raw) {
    try (Socket s = raw) {
      InputStream in = raw.getInputStream();
      OutputStream out = raw.getOutputStream();
      String first = readLine(in);
      if (first == null) return;
      String[] parts = first.split(" ");
      Map<String, String> proxyHeaders = readHeaders(in);
      if (parts[0].equals("CONNECT")) {
        String authority = parts[1];
        int colon = authority.lastIndexOf(':');
        String host = colon < 0 ? authority : authority.substring(0, colon);
        // A real proxy reaches the target host before it answers CONNECT and reports a failure if
        // it cannot; here 200 is sent at once with no upstream attempt, so a tunnel is always
        // opened.
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        SSLSocket tls = (SSLSocket) contextFor(host).getSocketFactory()
            .createSocket(raw, host, raw.getPort(), true);
        tls.setUseClientMode(false);
        tls.startHandshake();
        if (Boolean.getBoolean("stub.verbose")) {
          System.err.println("stub-proxy: CONNECT " + authority + " -> " + tls.getSession().getProtocol()
              + " " + tls.getSession().getCipherSuite() + " via " + tls.getClass().getName());
        }
        httpLoop(tls.getInputStream(), tls.getOutputStream(), host, null);
      } else {
        // plain-http proxy request in absolute form: GET http://host/path HTTP/1.1
        httpLoop(in, out, null, new Object[] {first, proxyHeaders});
      }
    } catch (Exception e) {
      if (!(e instanceof java.net.SocketException) && !(e instanceof java.io.EOFException)) {
        System.err.println("stub-proxy: " + e);
      }
    }
  }

  private void httpLoop(InputStream in, OutputStream out, String tunnelHost, Object[] pending)
      throws Exception {
    while (true) {
      String line;
      Map<String, String> headers;
      if (pending != null) {
        line = (String) pending[0];
        @SuppressWarnings("unchecked") Map<String, String> h = (Map<String, String>) pending[1];
        headers = h;
        pending = null;
      } else {
        line = readLine(in);
        if (line == null || line.isEmpty()) return;
        headers = readHeaders(in);
      }
      String[] parts = line.split(" ");
      String method = parts[0];
      String target = parts[1];
      String host = tunnelHost;
      if (target.startsWith("http://") || target.startsWith("https://")) {
        URI uri = URI.create(target);
        host = uri.getHost();
        target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
      }
      if (host == null) {
        String h = headers.getOrDefault("host", "");
        host = h.contains(":") ? h.substring(0, h.lastIndexOf(':')) : h;
      }
      byte[] body = readBody(in, headers);
      Response r;
      try {
        // Unlike a real proxy, which relays the request to the remote host, the request is
        // answered here by the Handler, and a thrown exception becomes a 500 with the exception
        // text as its body.
        r = handler.handle(new Request(method, host, target, headers, body));
      } catch (Exception e) {
        r = new Response(500, "text/plain", "stub error: " + e);
      }
      // A Handler that returns null gets a 404, so an unrouted request never reaches a real host.
      if (r == null) r = new Response(404, "text/plain", "stub: no route for " + method + " " + target);
      // Unlike a real server, which sends the reason phrase that matches the status, this sends
      // "OK" for every code below 400 and "Error" for all others, so 404 goes out as "404 Error".
      String head = "HTTP/1.1 " + r.code + " " + (r.code < 400 ? "OK" : "Error") + "\r\n"
          + "Content-Type: " + r.contentType + "\r\n"
          + "Content-Length: " + r.body.length + "\r\n\r\n";
      out.write(head.getBytes(StandardCharsets.ISO_8859_1));
      out.write(r.body);
      out.flush();
      if ("close".equalsIgnoreCase(headers.get("connection"))) return;
    }
  }

  private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    String len = headers.get("content-length");
    if (len != null) {
      body.write(in.readNBytes(Integer.parseInt(len.trim())));
    } else if ("chunked".equalsIgnoreCase(headers.getOrDefault("transfer-encoding", ""))) {
      while (true) {
        int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16);
        if (size == 0) { readHeaders(in); break; }
        body.write(in.readNBytes(size));
        readLine(in);
      }
    }
    return body.toByteArray();
  }

  private static Map<String, String> readHeaders(InputStream in) throws IOException {
    Map<String, String> headers = new LinkedHashMap<>();
    for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
      int c = l.indexOf(':');
      headers.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
    }
    return headers;
  }

  /** Unbuffered so no TLS bytes are swallowed after the CONNECT header block. */
  private static String readLine(InputStream in) throws IOException {
    StringBuilder sb = new StringBuilder();
    int b;
    while ((b = in.read()) != -1) {
      if (b == '\n') {
        int n = sb.length();
        return n > 0 && sb.charAt(n - 1) == '\r' ? sb.substring(0, n - 1) : sb.toString();
      }
      sb.append((char) b);
    }
    return sb.length() == 0 ? null : sb.toString();
  }

  private SSLContext contextFor(String host) {
    return contexts.computeIfAbsent(host, h -> {
      try {
        HeldCertificate rsa = new HeldCertificate.Builder().commonName(h)
            .addSubjectAlternativeName(h).rsa2048().signedBy(ca).build();
        HeldCertificate ec = new HeldCertificate.Builder().commonName(h)
            .addSubjectAlternativeName(h).ecdsa256().signedBy(ca).build();
        // Explicit SunJSSE: under Robolectric the first provider is Conscrypt.
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(new javax.net.ssl.KeyManager[] {new LeafKeyManager(rsa, ec, ca.certificate())},
            null, null);
        return ctx;
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  /** Offers the RSA leaf for RSA suites and the EC leaf for ECDSA suites. */
  private static final class LeafKeyManager extends X509ExtendedKeyManager {
    private final HeldCertificate rsa, ec;
    private final X509Certificate caCert;

    LeafKeyManager(HeldCertificate rsa, HeldCertificate ec, X509Certificate caCert) {
      this.rsa = rsa; this.ec = ec; this.caCert = caCert;
    }

    private static String alias(String keyType) {
      return "RSA".equals(keyType) ? "rsa" : "EC".equals(keyType) ? "ec" : null;
    }

    private HeldCertificate held(String alias) {
      return "rsa".equals(alias) ? rsa : "ec".equals(alias) ? ec : null;
    }

    @Override public String chooseServerAlias(String keyType, Principal[] issuers, Socket s) {
      return alias(keyType);
    }

    @Override public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine e) {
      return alias(keyType);
    }

    @Override public String[] getServerAliases(String keyType, Principal[] issuers) {
      String a = alias(keyType);
      return a == null ? null : new String[] {a};
    }

    @Override public X509Certificate[] getCertificateChain(String alias) {
      HeldCertificate h = held(alias);
      return h == null ? null : new X509Certificate[] {h.certificate(), caCert};
    }

    @Override public PrivateKey getPrivateKey(String alias) {
      HeldCertificate h = held(alias);
      return h == null ? null : h.keyPair().getPrivate();
    }

    @Override public String[] getClientAliases(String keyType, Principal[] issuers) { return null; }

    @Override public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket s) {
      return null;
    }
  }

  // ---- CA helpers ----

  /** Loads the stub CA (certificate + PKCS#8 private key PEM) from the classpath. */
  public static HeldCertificate loadCa(String resource) throws IOException {
    try (InputStream in = StubTlsProxy.class.getResourceAsStream(resource)) {
      if (in == null) throw new IOException("missing " + resource);
      return HeldCertificate.decode(new String(in.readAllBytes(), StandardCharsets.US_ASCII));
    }
  }

  /** One-off: writes a new stub CA PEM and a PKCS12 trust store holding only its certificate. */
  public static void main(String[] args) throws Exception {
    java.nio.file.Path dir = java.nio.file.Paths.get(args.length > 0 ? args[0] : ".");
    HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
        .commonName("Local Stub CA").rsa2048()
        .duration(3650, java.util.concurrent.TimeUnit.DAYS).build();
    java.nio.file.Files.createDirectories(dir);
    java.nio.file.Files.writeString(dir.resolve("stub-ca.pem"),
        ca.certificatePem() + ca.privateKeyPkcs8Pem());
    KeyStore ks = KeyStore.getInstance("PKCS12");
    ks.load(null, null);
    ks.setCertificateEntry("stub-ca", ca.certificate());
    try (OutputStream o = java.nio.file.Files.newOutputStream(dir.resolve("stub-truststore.p12"))) {
      ks.store(o, "changeit".toCharArray());
    }
    System.out.println("wrote " + dir.toAbsolutePath());
  }
}
