package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StreamDataCacheTest {

    @TempDir
    Path dir;

    private final KeyLoader<Path> files = new KeyLoader<>() {
        public boolean canLoad(Path key) {
            return Files.isRegularFile(key);
        }

        public String describe(Path key) {
            return key.getFileName().toString();
        }

        public CompletableFuture<InputStream> load(Path key) {
            try {
                return CompletableFuture.completedFuture(Files.newInputStream(key));
            } catch (IOException e) {
                return CompletableFuture.failedFuture(e);
            }
        }
    };

    private final StreamDataCache<Path, String> cache = new StreamDataCache<>(CacheConfig.DEFAULT, Path.class, String.class, files,
            stream -> new String(stream.readAllBytes(), StandardCharsets.UTF_8));

    @Test
    void decodesOnceAndKeepsTheData() throws Exception {
        Path page = Files.writeString(dir.resolve("page.txt"), "points");

        String first = cache.get(page);

        assertEquals("points", first);
        assertSame(first, cache.get(page));
    }

    @Test
    void missingStreamIsReportedWithItsName() {
        ExecutionException e = assertThrows(ExecutionException.class, () -> cache.get(dir.resolve("gone.txt")));
        assertEquals("gone.txt could not be loaded", e.getMessage());
    }
}
