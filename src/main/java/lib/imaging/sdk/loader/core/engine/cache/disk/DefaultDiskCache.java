/*
 * Keeps byte arrays on disk, one file per key inside a folder. Each file name is a name-based UUID
 * made from the key's bytes, so the same key always maps to the same file-safe name. get reads a
 * whole file back and put writes one, creating the folder first if needed; both treat an I/O error
 * as a miss.
 */
package lib.imaging.sdk.loader.core.engine.cache.disk;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import lib.imaging.sdk.loader.core.DiskCache;

/**
 * Image bytes kept as one file per key in a folder.
 */
public class DefaultDiskCache implements DiskCache {

    private final File dir;

    public DefaultDiskCache(File dir) {
        this.dir = dir;
    }

    private File file(String key) {
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes()).toString());
    }

    public byte[] get(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The buffer is sized from the file length, so one readFully fills the whole entry.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, byte[] data) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException ignored) {
            // An entry that cannot be written is simply fetched again next time.
        }
    }
}
