/*
 * Each test writes files under the Robolectric activity's cache directory and runs one of the
 * bundled SDK's classes on them. It then checks which files remain, which listener counter rose,
 * and the number stored under the pollfish_pref_queue key. await polls a counter while idling the
 * main looper so that callbacks posted there can run. A local HttpServer receives the posted
 * request so its body can be compared.
 */
package com.pollfish.io;

import android.app.Activity;
import android.os.Looper;

import com.pollfish.interfaces.a_2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundled survey SDK's request queue (c, b) and cache cleaner (d).
 */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    private Activity activity;
    private File queue;
    /**
     * Slot 0 counts the first listener handed to replay and slot 1 the second; the other tests'
     * listeners also bump slot 1.
     */
    private final int[] calls = new int[2];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        queue = new File(activity.getCacheDir(), "pollfish_queue");
        queue.mkdirs();
    }

    private static File write(File dir, String name, String text) throws IOException {
        // Creating the folder first lets callers write into directories that do not exist yet,
        // such as the nested pollfish_indicator one.
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private void await(int call, int count) throws InterruptedException {
        // Polls for up to 200 rounds of 50 ms, about 10 s, then asserts the exact count, so a
        // count that has overshot fails too.
        for (int i = 0; i < 200 && calls[call] < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, calls[call]);
    }

    private c replay() {
        return new c(new com.pollfish.classes.c(), new a_2.c() {
            @Override
            public void a() {
                calls[0]++;
            }
        }, new a_2.e() {
            @Override
            public void a() {
                calls[1]++;
            }
        }, activity);
    }

    @Test
    public void queuedRequestsArePostedToTheirServerAndRemoved() throws Exception {
        File broken = write(queue, "broken", "not json");
        replay().c(new Void[]{});
        // Only the file's disappearance is awaited, so the loop sleeps without idling the looper.
        // A body that is not JSON is expected to be deleted, leaving the stored count at 1.
        for (int i = 0; i < 200 && broken.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(broken.exists());
        assertEquals(1, com.pollfish.util.b.a(activity, "pollfish_pref_queue"));

        // Synchronized because the HttpServer handler runs on the server's dispatch thread, not on
        // the test thread.
        final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The \A delimiter makes the whole body one token, so next() returns all of it.
                bodies.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            // The test expects serverUrl to choose the destination and to be left out of the
            // posted body, which keeps only the device field.
            write(queue, "request", "{\"serverUrl\":\"http://127.0.0.1:" + server.getAddress().getPort()
                    + "/survey\",\"device\":\"robolectric\"}");
            replay().c(new Void[]{});
            await(0, 1);
            assertEquals(Arrays.asList("{\"device\":\"robolectric\"}"), bodies);
            assertEquals(0, queue.list().length);
            assertEquals(2, com.pollfish.util.b.a(activity, "pollfish_pref_queue"));
        } finally {
            server.stop(0);
        }

        // With the queue now empty, the second listener is expected to fire and the stored count
        // to read 0.
        replay().c(new Void[]{});
        await(1, 1);
        assertEquals(0, com.pollfish.util.b.a(activity, "pollfish_pref_queue"));
    }

    @Test
    public void sentFileIsRemovedAndTheEmptyQueueReported() throws Exception {
        write(queue, "first", "{}");
        write(queue, "second", "{}");
        a_2.e listener = new a_2.e() {
            @Override
            public void a() {
                calls[1]++;
            }
        };
        // a runs on the test thread, so its effects are checked without waiting. The named file
        // goes, and the listener fires only once the folder is empty.
        new b("first", activity, listener).a(new Void[0]);
        assertEquals(Arrays.asList("second"), Arrays.asList(queue.list()));
        assertEquals(0, calls[1]);
        new b("second", activity, listener).a(new Void[0]);
        assertEquals(0, queue.list().length);
        assertEquals(1, calls[1]);
    }

    @Test
    public void cacheIsClearedAsItsFlagsSay() throws Exception {
        File root = new File(activity.getCacheDir(), "pollfish_cache");
        File old = write(root, "old", "x");
        File excluded = write(root, "excluded", "x");
        File indicator = write(new File(root, "pollfish_indicator"), "shown", "x");
        ArrayList<String> exclusions = new ArrayList<>(Arrays.asList(excluded.getAbsolutePath()));
        d.a_2 done = new d.a_2() {
            @Override
            public void a() {
                calls[1]++;
            }
        };

        // Three runs differ only in the two booleans, and calls[1] is cumulative, hence awaits of
        // 1, 2 and 3. With both false only the unexcluded file goes; the first flag also removes
        // the indicator file, and the second removes the root.
        new d(activity, done, exclusions, false, root.getAbsolutePath(), false).execute(new Void[0]);
        await(1, 1);
        assertFalse(old.exists());
        assertTrue(excluded.exists() && indicator.exists());

        new d(activity, done, exclusions, true, root.getAbsolutePath(), false).execute(new Void[0]);
        await(1, 2);
        assertTrue(excluded.exists());
        assertFalse(indicator.exists());

        new d(activity, done, exclusions, false, root.getAbsolutePath(), true).execute(new Void[0]);
        await(1, 3);
        assertFalse(root.exists());
    }
}
