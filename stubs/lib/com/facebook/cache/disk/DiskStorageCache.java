/* Stand-in for Fresco, the image pipeline React Native brings (served only as Android AARs): downloads a URL into a disk cache file keyed by it and finds it again. */
package com.facebook.cache.disk;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** One file a key, named by the SHA-1 of the key. */
public class DiskStorageCache {
    private final File directory;

    public DiskStorageCache(File directory) {
        this.directory = directory;
    }

    private File fileOf(CacheKey key) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(key.getUriString().getBytes("UTF-8"));
            return new File(directory, String.format("%040x", new BigInteger(1, sha)) + ".cnt");
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public BinaryResource getResource(CacheKey key) {
        File file = fileOf(key);
        return file.isFile() ? new FileBinaryResource(file) : null;
    }

    public BinaryResource insert(CacheKey key, InputStream data) throws IOException {
        directory.mkdirs();
        File file = fileOf(key);
        File temp = new File(directory, file.getName() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = data.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Cannot store " + file);
        }
        return new FileBinaryResource(file);
    }
}
