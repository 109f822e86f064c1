/*
 * Checks ImageRequest and ImageLoader against a local server that counts hits per path. The server
 * answers .gif paths with a fixed byte string and other paths with a 16 by 8 PNG, returns 404
 * under /missing, and holds /slow paths until the gate opens. Result records the data or the
 * failure code and releases its latch. start builds a request and sends it into a view, and await
 * drains the main looper until the latch is released.
 */
package app.image.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.bytedance.sdk.component.d.n;
import com.bytedance.sdk.component.d.p;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import app.sdk.component.image.loader.ImageListener;
import app.sdk.component.image.loader.ImageResponse;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    private static final byte[] GIF = "GIF89a-frames".getBytes();
    private final ConcurrentHashMap<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final CountDownLatch gate = new CountDownLatch(1);
    private HttpServer server;
    private byte[] png;
    private String base;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            try {
                if (path.startsWith("/slow")) {
                    // Requests under /slow wait up to five seconds for the gate, so several can
                    // queue before any answer arrives.
                    gate.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
            }
            byte[] body = path.endsWith(".gif") ? GIF : png;
            // Under /missing the PNG body is still sent, and the listener is expected to get 404
            // as its code.
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static class Result implements ImageListener {
        final CountDownLatch done = new CountDownLatch(1);
        Object data;
        int code;

        @Override
        public void onSuccess(ImageResponse<?> response) {
            data = response.data;
            done.countDown();
        }

        @Override
        public void onFailure(int code, String message, Throwable throwable) {
            this.code = code;
            done.countDown();
        }
    }

    private Result start(String path, ImageView view, p type) {
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        builder.url = base + path;
        builder.resultType = type;
        builder.listener = new Result();
        builder.into(view);
        return (Result) builder.listener;
    }

    private static Result await(Result result) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and then waiting 10 ms, so callbacks
        // posted to the main thread get to run; after about five seconds the count must be zero.
        for (int i = 0; i < 500 && result.done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            result.done.await(10, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result.done.getCount());
        return result;
    }

    private Result load(String path, ImageView view, p type) throws InterruptedException {
        return await(start(path, view, type));
    }

    @Test
    public void intoSetsDecodedBitmap() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Result result = load("/a.png", view, null);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The bitmap set on the view equals the data the listener got and is 16 pixels wide, as
        // served.
        assertEquals(result.data, shown);
        assertEquals(16, shown.getWidth());
    }

    @Test
    public void secondRequestIsAnsweredFromCache() throws Exception {
        load("/b.png", null, null);
        assertTrue(load("/b.png", null, null).data instanceof Bitmap);
        // The server counted one hit for /b.png, so the repeat load was answered without a second
        // fetch.
        assertEquals(1, hits.get("/b.png").get());
    }

    @Test
    public void simultaneousRequestsFetchOnce() throws Exception {
        Result first = start("/slow.png", null, null);
        Result second = start("/slow.png", null, null);
        List<ImageRequest> waiting = null;
        // Waits until both requests are listed in pendingRequests under the full url before
        // opening the gate, so the two overlap instead of running one after the other.
        for (int i = 0; i < 500 && (waiting == null || waiting.size() < 2); i++) {
            Thread.sleep(10);
            waiting = ImageLoader.getInstance().pendingRequests.get(base + "/slow.png");
        }
        gate.countDown();
        assertTrue(await(first).data instanceof Bitmap);
        assertEquals(first.data, await(second).data);
        // Both receive the same data while the server saw one hit, so the second request shared
        // the first one's fetch.
        assertEquals(1, hits.get("/slow.png").get());
    }

    @Test
    public void notFoundReachesFailureWithCode() throws Exception {
        assertEquals(404, load("/missing.png", null, null).code);
    }

    @Test
    public void requestQueuedWhileAFailureIsToldGetsItsOwnAnswer() throws Exception {
        Result[] second = new Result[1];
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        builder.url = base + "/missing.png";
        builder.callbackThread = n.CURRENT;
        builder.listener = new Result() {
            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                // On the first failure only, starts a second request for the same url and waits up
                // to 300 ms for it to join the pending list, so it is queued while the failure is
                // still being delivered.
                if (second[0] == null) {
                    second[0] = start("/missing.png", null, null);
                    for (int i = 0; i < 30 && pendingCount(builder.url) < 2; i++) {
                        SystemClock.sleep(10);
                    }
                }
                super.onFailure(code, message, throwable);
            }
        };
        builder.into(null);
        await((Result) builder.listener);
        // The queued request still gets its own 404.
        assertEquals(404, await(second[0]).code);
    }

    private static int pendingCount(String key) {
        List<ImageRequest> waiting = ImageLoader.getInstance().pendingRequests.get(key);
        return waiting == null ? 0 : waiting.size();
    }

    @Test
    public void rawRequestGetsBytes() throws Exception {
        // With p.RAW the answer is the PNG bytes themselves rather than a decoded bitmap.
        assertArrayEquals(png, (byte[]) load("/c.png", null, p.RAW).data);
        // GIF data stays bytes even when a bitmap is asked for; its own url keys its own entry.
        assertArrayEquals(GIF, (byte[]) load("/d.gif", null, p.BITMAP).data);
    }
}
