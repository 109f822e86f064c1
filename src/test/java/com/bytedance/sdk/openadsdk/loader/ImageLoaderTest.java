/*
 * Tests ImageLoader's file and image loads against a local HTTP server bound to a free port on
 * 127.0.0.1. The server answers /file with fixed text and counts those hits, /missing with status
 * 404, and any other path with a 3x2 PNG. Each test clears the loader singleton first, then polls
 * with await, which also runs the main looper so results posted there are delivered. Listener
 * returns fixed cached and target files and records the response it is given.
 */
package com.bytedance.sdk.openadsdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import sdk.component.support.network.request.core.Response;
import sdk.component.support.network.request.loader.FileLoader;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * Requests to /file, counted to show that joined and cached loads send no second request.
     */
    private final AtomicInteger fileHits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; url() reads it back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/file") ? "served bytes".getBytes() : png.toByteArray();
            if (path.equals("/file")) {
                fileHits.incrementAndGet();
            }
            // The length sent is the body size, so a 404 answer still carries a PNG body.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Cleared so getInstance builds a new loader for each test.
        ImageLoader.instance = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Checks up to 500 times, 10 ms apart (about 5 s), running due main-looper tasks each time,
     * then fails if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadFileDownloadsOnceForJoinedCallsAndDeliversCachedFiles() throws Exception {
        File target = new File(tmp.getRoot(), "a.bin");
        Listener first = new Listener(null, target);
        Listener joined = new Listener(null, target);
        // Two loads of one url started back to back: the second joins the first, so the server
        // sees one request and both listeners receive the target file.
        ImageLoader.getInstance().loadFile(url("/file"), first);
        ImageLoader.getInstance().loadFile(url("/file"), joined);
        await(() -> first.response != null && joined.response != null);
        assertEquals(1, fileHits.get());
        assertEquals("served bytes", new String(Files.readAllBytes(target.toPath())));
        assertEquals(target, first.response.result);
        assertEquals(target, joined.response.result);

        // A listener that offers a cached file gets that file back, and the hit count stays at 1.
        Listener cached = new Listener(target, null);
        ImageLoader.getInstance().loadFile(url("/file"), cached);
        await(() -> cached.response != null);
        assertEquals(target, cached.response.result);
        assertEquals(1, fileHits.get());

        // No target: the file goes to the loader's cache folder, named after the url ("???" makes a
        // slash in standard Base64).
        Listener untargeted = new Listener(null, null);
        ImageLoader.getInstance().loadFile(url("/file?q=???"), untargeted);
        await(() -> untargeted.response != null);
        // No error, and the returned file holds exactly the served bytes.
        assertFalse(untargeted.failed);
        assertEquals("served bytes", new String(Files.readAllBytes(untargeted.response.result.toPath())));

        File missing = new File(tmp.getRoot(), "b.bin");
        Listener failed = new Listener(null, missing);
        // A 404 reaches onErrorResponse with a null result, and no target file is left behind.
        ImageLoader.getInstance().loadFile(url("/missing"), failed);
        await(() -> failed.response != null);
        assertTrue(failed.failed);
        assertNull(failed.response.result);
        assertFalse(missing.exists());
    }

    @Test
    public void loadImageShowsBitmapOrErrorImage() throws Exception {
        ImageView shown = new ImageView(RuntimeEnvironment.getApplication());
        ImageView broken = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().loadImage(url("/img"), shown);
        // The explicit target shows ic_delete when the load fails; the other view gets the decoded
        // bitmap, 3 pixels wide.
        ImageLoader.getInstance().loadImage(url("/missing"), broken,
                ImageLoader.createTarget(url("/missing"), broken, 0, android.R.drawable.ic_delete));
        await(() -> shown.getDrawable() != null && broken.getDrawable() != null);
        assertEquals(3, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        assertEquals(android.R.drawable.ic_delete, shadowOf(broken.getDrawable()).getCreatedFromResId());
    }

    /**
     * Gives the loader fixed answers: findCachedFile returns cached and getTargetFile returns
     * target, either possibly null. Response and failed are volatile because the callbacks can run
     * on another thread while await polls them.
     */
    private static class Listener implements FileLoader.FileLoadListener {
        final File cached;
        final File target;
        volatile Response<File> response;
        volatile boolean failed;

        Listener(File cached, File target) {
            this.cached = cached;
            this.target = target;
        }

        @Override
        public File findCachedFile(String url) {
            return cached;
        }

        @Override
        public File getTargetFile(String url) {
            return target;
        }

        @Override
        public void onResponse(Response<File> response) {
            this.response = response;
        }

        @Override
        public void onErrorResponse(Response<File> response) {
            failed = true;
            this.response = response;
        }
    }
}
