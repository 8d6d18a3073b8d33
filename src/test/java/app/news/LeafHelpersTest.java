/*
 * Tests small helper classes on a plain Application: Base64Decoder on blank input,
 * LayoutParamsFactory's margin rules, EndlessScrollListener's page requests, and MessageThread's
 * posting. The scroll test measures and lays out a real RecyclerView so that scrollBy moves actual
 * rows and fires the listener. The thread test drives delayed work through Robolectric's clock
 * rather than by waiting.
 */
package app.news;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

// Leaf classes need no app start: a plain Application stands in for MainApp.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LeafHelpersTest {
    @Test
    public void blankBase64DecodesToEmpty() {
        // Input of only spaces and newlines decodes to an empty string instead of failing.
        assertEquals("", Base64Decoder.decode("  \n "));
        assertEquals("ok", Base64Decoder.decode("b2s="));
    }

    @Test
    public void zeroMarginsStayUnset() {
        // With every margin at zero, none is set and the params do not become margin-relative.
        LinearLayout.LayoutParams p = LayoutParamsFactory.createParamsWithMargins(10, 20, 0, 0, 0, 0);
        assertEquals(0, p.leftMargin);
        assertFalse(p.isMarginRelative());
        // A non-zero start margin switches the params to relative margins, and the bottom margin
        // is still applied alongside it.
        p = LayoutParamsFactory.createParamsWithMargins(10, 20, 8, 0, 0, 4);
        assertEquals(8, p.getMarginStart());
        assertEquals(4, p.bottomMargin);
        assertTrue(p.isMarginRelative());
    }

    @Test
    public void endlessScrollAsksForTheNextPageOnceNearTheEnd() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        RowsAdapter adapter = new RowsAdapter(20);
        list.setAdapter(adapter);
        List<Integer> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                pages.add(page);
            }
        });
        // Without a measured layout the list has no children, so scrollBy would move nothing and
        // the listener would never fire.
        layout(list);

        // 5 rows of 100 show at a time: rows 9-13 leave 6 below, rows 10-14 leave 5.
        list.scrollBy(0, 900);
        assertTrue(pages.isEmpty());
        // A further 100 px makes rows 10-14 visible with 5 left below, which reaches the
        // threshold, and page 2 is requested.
        list.scrollBy(0, 100);
        assertEquals(List.of(2), pages);
        // Scrolling to rows 13-17 (2 left) asks for nothing more because the item count has not
        // grown since the last request.
        list.scrollBy(0, 300);
        assertEquals(List.of(2), pages);

        // Growing the list to 30 rows and laying it out again rearms the listener. Scrolling 700
        // more, from 1300 to 2000 px, shows rows 20-24 with 5 left, so page 3 is requested.
        adapter.count = 30;
        adapter.notifyItemRangeInserted(20, 10);
        layout(list);
        list.scrollBy(0, 700);
        assertEquals(List.of(2, 3), pages);
    }

    @Test
    public void messageThreadRunsPostedWorkOnItsOwnThread() throws InterruptedException {
        MessageThread thread = new MessageThread("leaf-worker");
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        thread.post(() -> {
            ranOn.set(Thread.currentThread());
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Posted work runs on the MessageThread object itself, not on the main looper.
        assertSame(thread, ranOn.get());

        CountDownLatch delayed = new CountDownLatch(1);
        thread.postDelayed(delayed::countDown, 1000);
        assertFalse(delayed.await(300, TimeUnit.MILLISECONDS));
        // Real waiting does not move the looper's clock; only advancing it by the full 1000 ms
        // releases the delayed task.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
        // Quits the looper from its own thread so the worker ends once the test finishes.
        thread.post(() -> Looper.myLooper().quit());
    }

    /**
     * An exact 300x500 size with 100 px rows keeps exactly five rows visible, which the scroll
     * numbers above rely on.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
    }

    /**
     * Its count is mutable so the test can grow the list; rows are blank 100 px views and binding
     * does nothing.
     */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
