// Stand-in for the maker's object storage service: keeps each uploaded object as a file under a
// folder, the setting oss.folder (by default "oss" in the temporary directory), at its key.
package com.fqgj.base.services.oss;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.springframework.beans.factory.annotation.Value;

public class OSSService {

    @Value("${oss.folder:${java.io.tmpdir}/oss}")
    private String folder;

    /** Stores length bytes of the stream under the key, replacing what was there. */
    public void uploadFile(InputStream in, long length, String key) throws IOException {
        Path root = Paths.get(folder).toAbsolutePath().normalize();
        Path target = root.resolve(key).normalize();
        if (!target.startsWith(root) || target.equals(root)) {
            throw new IOException("key " + key + " leaves the storage folder");
        }
        Files.createDirectories(target.getParent());
        long copied = Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        if (copied != length) {
            Files.deleteIfExists(target);
            throw new IOException("key " + key + ": got " + copied + " bytes, expected " + length);
        }
    }
}
