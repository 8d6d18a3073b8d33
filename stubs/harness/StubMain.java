package harness;

/**
 * Stands in for all of the app's remote hosts in a run, as its own process:
 * java -cp <test class path> harness.StubMain [port] [maxSeconds].
 * Prints "stub ready on 127.0.0.1:PORT"; ends after maxSeconds (default 1800) or when killed.
 */
public final class StubMain {
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    long maxSeconds = args.length > 1 ? Long.parseLong(args[1]) : 1800;
    StubTlsProxy stub = NetHarness.start(port);
    System.out.println("stub ready on 127.0.0.1:" + stub.port());
    System.out.flush();
    Thread.sleep(maxSeconds * 1000);
    stub.close();
  }
}
