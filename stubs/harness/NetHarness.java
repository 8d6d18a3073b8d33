package harness;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the route from the app to its remote hosts: starts the stub and points the JVM's
 * default proxy at it (no app code involved, only JVM-wide settings).
 */
public final class NetHarness {
  private static StubTlsProxy shared;

  /**
   * One stub per class loader (Robolectric shares its sandbox class loader across test classes of
   * the same config), never closed: daemon threads die with the JVM. With -Dstub.external=true
   * the proxy/trust flags point at a stub started outside this JVM and nothing is done here.
   */
  public static synchronized void ensureStub() throws IOException {
    if (Boolean.getBoolean("stub.external") || shared != null) return;
    shared = start(0);
    routeJvmTo(shared.port());
  }

  /** Starts the stub proxy (port 0 = ephemeral) on loopback. */
  public static StubTlsProxy start(int port) throws IOException {
    return new StubTlsProxy(StubTlsProxy.loadCa("/tls/stub-ca.pem"), port, StubRoutes::route);
  }

  /**
   * sun.net.spi.DefaultProxySelector reads these on every select(), so this works even after
   * the app's OkHttpClient was built (OkHttp captures ProxySelector.getDefault() at build time).
   */
  public static void routeJvmTo(int port) {
    System.setProperty("https.proxyHost", "127.0.0.1");
    System.setProperty("https.proxyPort", Integer.toString(port));
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", Integer.toString(port));
  }

  /**
   * Under Robolectric's paused main looper: runs the main looper's tasks until the condition
   * holds (the app's callbacks post there), for at most 20 seconds.
   */
  public static void idleUntil(BooleanSupplier done) throws InterruptedException {
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
    while (!done.getAsBoolean()) {
      if (System.nanoTime() > deadline) throw new AssertionError("no answer from the app within 20 s");
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  private NetHarness() {}
}
