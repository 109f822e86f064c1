/*
 * Checks DownloadTask against a local HTTP server. The cases are a fresh download, a resume from a
 * half-written temp file, a server that ignores Range, a gzip body, and a Content-Range that does
 * not match the resume point. The task writes into tempFile; on success the whole data ends up in
 * file, tempFile is gone, and progress reaches the total without passing it. The server sends each
 * body in two writes with a pause between them, so the client's reads stop at a boundary the test
 * chooses.
 */
package app.download.resume;

import static org.junit.Assert.*;

import com.sdk.base.network.download.DownloadResponse;
import com.sdk.base.network.download.listener.DownloadListener;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * DATA is filled from a fixed seed before each test, so every run serves the same 100,000
     * bytes, and HALF is 50,000.
     */
    private static final byte[] DATA = new byte[100_000];
    private static final int HALF = DATA.length / 2;
    private static final byte[] ZEROS = new byte[100_000];
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private HttpServer server;
    private volatile int sent;

    /** "/range" honours Range, "/plain" ignores it, "/bad" always answers with the range from 0. */
    @Before
    public void serve() throws IOException {
        new Random(7).nextBytes(DATA);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // For /range the offset is the digits of the Range header, so "bytes=50000-" gives
            // 50000. Every other path starts at 0, which is how /bad answers a resume with a range
            // from the start.
            int from = path.equals("/range") ? Integer.parseInt(ex.getRequestHeaders().getFirst("Range").replaceAll("\\D", "")) : 0;
            if (!path.equals("/plain")) {
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (DATA.length - 1) + "/" + DATA.length);
            }
            // sent records how many bytes this answer carries; a resume from 50,000 leaves 50,000.
            sent = DATA.length - from;
            ex.sendResponseHeaders(path.equals("/plain") ? 200 : 206, sent);
            // The first half arrives alone, so a read ends there.
            ex.getResponseBody().write(DATA, from, HALF - from);
            ex.getResponseBody().flush();
            // The 100 ms pause lets the client take the first part before the rest is written.
            LockSupport.parkNanos(100_000_000);
            ex.getResponseBody().write(DATA, HALF, DATA.length - HALF);
            ex.close();
        });
        // A gzip body whose compressed length (its Content-Length) is also the length of the
        // first part it unpacks to, so the buffer is written out at that odd count.
        server.createContext("/gzip", ex -> {
            ByteArrayOutputStream out;
            int first = 0, head;
            // Each round compresses a first part one byte longer than the last, until the whole
            // gzip body's length equals that part's length. head is the compressed size at the
            // flush, so the first write ends exactly where that first part can be unpacked.
            do {
                out = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(out, true);
                gzip.write(ZEROS, 0, ++first);
                gzip.flush();
                head = out.size();
                gzip.write(ZEROS, first, ZEROS.length - first);
                gzip.close();
            } while (out.size() != first);
            byte[] body = out.toByteArray();
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body, 0, head);
            ex.getResponseBody().flush();
            LockSupport.parkNanos(100_000_000);
            ex.getResponseBody().write(body, head, body.length - head);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static class Heard implements DownloadListener {
        /**
         * Either onFailure or onResponse releases done. overshot records whether any progress
         * report went past its total.
         */
        final CountDownLatch done = new CountDownLatch(1);
        DownloadTask task;
        long progress, total;
        boolean overshot;
        IOException failure;
        DownloadResponse response;

        public void onProgress(DownloadTask t, long current, long total) {
            progress = current;
            this.total = total;
            overshot |= current > total;
        }

        public void onFailure(DownloadTask t, IOException e) {
            failure = e;
            done.countDown();
        }

        public void onResponse(DownloadTask t, DownloadResponse r) {
            response = r;
            done.countDown();
        }
    }

    private Heard download(String path, int held) throws Exception {
        Heard heard = new Heard();
        // Each download targets a file named f in the temp folder. A positive held pre-writes that
        // many leading bytes of DATA into tempFile, so the task finds a partly downloaded file.
        heard.task = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + path, new File(dir.getRoot(), "f"));
        if (held > 0) {
            Files.write(heard.task.tempFile.toPath(), Arrays.copyOf(DATA, held));
        }
        heard.task.start(heard);
        // Waits up to ten seconds and fails the test if neither callback arrived.
        assertTrue(heard.done.await(10, TimeUnit.SECONDS));
        return heard;
    }

    private static void assertWhole(Heard heard) throws IOException {
        assertNull(heard.failure);
        assertTrue(heard.response.success);
        assertEquals(heard.task.file, heard.response.file);
        assertArrayEquals(DATA, Files.readAllBytes(heard.task.file.toPath()));
        assertFalse(heard.task.tempFile.exists());
        assertEquals(DATA.length, heard.progress);
        assertEquals(DATA.length, heard.total);
        assertFalse(heard.overshot);
    }

    @Test
    public void freshDownloadArrivesWholeAndRenamed() throws Exception {
        assertWhole(download("/range", 0));
    }

    @Test
    public void resumeFetchesOnlyTheRest() throws Exception {
        assertWhole(download("/range", HALF));
        // The server sent only the 50,000 bytes after the held half, so the task asked to start at
        // offset 50,000.
        assertEquals(DATA.length - HALF, sent);
    }

    @Test
    public void serverIgnoringRangesStillGivesWholeFile() throws Exception {
        // The server answers 200 with the whole body, yet the file still equals DATA exactly, so
        // the held half is not kept in front of the new data.
        assertWhole(download("/plain", HALF));
    }

    @Test
    public void gzipBodyLongerThanItsHeaderLengthArrivesUnpacked() throws Exception {
        Heard heard = download("/gzip", 0);
        assertNull(heard.failure);
        // The file holds the 100,000 unpacked zeros, not the compressed body.
        assertArrayEquals(ZEROS, Files.readAllBytes(heard.task.file.toPath()));
    }

    @Test
    public void wrongContentRangeFailsAndDeletesTempFile() throws Exception {
        Heard heard = download("/bad", HALF);
        // The /bad server answers a resume at 50,000 with a range from 0. The task reports a
        // failure, gives no response, and leaves neither file behind.
        assertNotNull(heard.failure);
        assertNull(heard.response);
        assertFalse(heard.task.tempFile.exists());
        assertFalse(heard.task.file.exists());
    }
}
