package app.common.base.archive;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File signature checks behind AppUtils.unpackFile: each answers 0 (clean) or 1 (the standard
 * anti-virus test signature found).
 */
public class ArchiveHelper {
    private static final String TAG = "ArchiveHelper";
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final String TEST_SIGNATURE =
            "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    /** Checks every entry of the zip at the path. */
    public static int checkZip(String path) throws IOException {
        try (ZipFile zip = new ZipFile(path)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                try (InputStream in = zip.getInputStream(entries.nextElement())) {
                    if (checkPacked(in) != 0) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /** A file that starts with the test signature. */
    public static int checkPacked(InputStream in) throws IOException {
        byte[] head = new byte[TEST_SIGNATURE.length()];
        int n = 0;
        for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) {
            n += r;
        }
        return TEST_SIGNATURE.equals(new String(head, 0, n, LATIN1)) ? 1 : 0;
    }

    public static int checkDex(InputStream in, int crc) throws IOException {
        return scan("dex", in, crc);
    }

    public static int checkElf(InputStream in, int crc) throws IOException {
        return scan("elf", in, crc);
    }

    /**
     * Executables: the signature anywhere in the file, read in chunks that keep the previous
     * chunk's tail (a signature across two chunks is found); the verdict is logged with the CRC.
     */
    private static int scan(String kind, InputStream in, int crc) throws IOException {
        int tail = TEST_SIGNATURE.length() - 1;
        byte[] buffer = new byte[8192 + tail];
        int held = 0, code = 0;
        for (int n; code == 0 && (n = in.read(buffer, held, 8192)) != -1; ) {
            held += n;
            code = new String(buffer, 0, held, LATIN1).contains(TEST_SIGNATURE) ? 1 : 0;
            int keep = Math.min(held, tail);
            System.arraycopy(buffer, held - keep, buffer, 0, keep);
            held = keep;
        }
        Log.i(TAG, kind + " " + Integer.toHexString(crc) + " " + code);
        return code;
    }
}
