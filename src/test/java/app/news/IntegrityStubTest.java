package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.callbacks.RequestCallback;
import harness.AppStatics;
import harness.NetHarness;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** IntegrityTokenHelper.checkUser against the stub's integrity check (the token stands in for Play's). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class IntegrityStubTest {
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Rule public final AppStatics app = new AppStatics();

  private static String check(String token) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    AtomicReference<String> result = new AtomicReference<>();
    new IntegrityTokenHelper().checkUser(token, new RequestCallback() {
      @Override public void onSuccess() { result.set("success"); done.countDown(); }
      @Override public void onFailure() { result.set("failure"); done.countDown(); }
    });
    assertTrue(done.await(20, TimeUnit.SECONDS));
    return result.get();
  }

  @Test public void wellFormedTokenPassesMalformedFails() throws Exception {
    assertEquals("success", check("eyJhbGciOiJBMjU2S1ciLCJlbmMiOiJBMjU2R0NNIn0.a2V5.aXY.Y2lwaGVy.dGFn"));
    assertEquals("failure", check("not-an-integrity-token"));
  }
}
