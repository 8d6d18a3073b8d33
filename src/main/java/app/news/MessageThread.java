/*
 * Runs a Looper on its own thread, which the constructor starts, and lets other threads queue
 * Runnables onto it. post and postDelayed block on a latch until run has created the Handler, so
 * early calls wait instead of reaching a null handler. Incoming Messages go to onMessage, which
 * does nothing unless a subclass overrides it.
 */
package app.news;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

public class MessageThread extends Thread {

    final private CountDownLatch readyLatch = new CountDownLatch(1);
    private volatile Handler handler = null;

    public MessageThread(String name) {
        setName(name);
        start();
    }

    public void post(Runnable r) {
        this.postDelayed(r, 0);
    }

    public void postDelayed(Runnable r, long delay) {
        try {
            readyLatch.await();
            if (delay <= 0) {
                handler.post(r);
            } else {
                handler.postDelayed(r, delay);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onMessage(Message msg) {
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onMessage(msg);
            }
        };
        readyLatch.countDown();
        Looper.loop();
    }
}
