/*
 * Builds design folders in a temp directory and checks what the provider reads from them.
 * provider() makes a new provider over TestPath on each call, so it sees every file written so
 * far. The tests fix the layout: properties/layout.properties, a file under properties/modules and
 * one under the theme folder merge, with theme over module over layout. Missing files give empty
 * maps, and image settings come from properties/pics/<imageId>.properties.
 */
package ch.peldenia.imp.design.settings.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.peldenia.api.design.settings.provider.IDesignSettingsProvider;
import ch.peldenia.api.image.size.ISizeHint;
import ch.peldenia.api.util.path.IPath;
import ch.peldenia.image.size.SizeHint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesignSettingsProviderTest {

    @TempDir
    Path fDesign;

    /**
     * Six distinct values make each fallback traceable to one argument: width 1, height 2,
     * maxWidth 3, minWidth 4, maxHeight 5, minHeight 6.
     */
    private final ISizeHint fDefaults = new SizeHint(1, 2, 3, 4, 5, 6);

    @Test
    void themeBeatsModuleBeatsLayout() throws IOException {
        write("properties/layout.properties", "a=layout\nb=layout\nc=layout\n");
        write("properties/modules/m.properties", "b=module\nc=module\n");
        write("dark/t.properties", "c=theme\n");

        Map<String, Object> properties = provider().getProperties("dark");

        assertEquals(Map.of("a", "layout", "b", "module", "c", "theme"), properties);
        // For an unknown theme no theme folder exists, so the module values stand, c included.
        assertEquals(Map.of("a", "layout", "b", "module", "c", "module"), provider().getProperties("none"));
    }

    @Test
    void missingFilesAddNothing() {
        assertTrue(provider().getProperties("dark").isEmpty());
        assertTrue(provider().getImageInfo("logo").isEmpty());
    }

    @Test
    void imageInfoComesFromItsFile() throws IOException {
        write("properties/pics/logo.properties", "width=10\n");

        assertEquals(Map.of("width", "10"), provider().getImageInfo("logo"));
    }

    @Test
    void sizeHintFallsBackPerKey() throws IOException {
        // With no image file the defaults come back as the very same object.
        assertSame(fDefaults, provider().getSizeHint("logo", fDefaults));

        write("properties/pics/logo.properties", "width= 10 \nmaxWidth=30\nminHeight=60\n");
        ISizeHint hint = provider().getSizeHint("logo", fDefaults);

        // Keys set in the file win and surrounding spaces are ignored, so " 10 " gives 10; unset
        // keys keep their defaults, so height stays 2 and minWidth stays 4.
        assertEquals(10, hint.getWidth());
        assertEquals(2, hint.getHeight());
        assertEquals(30, hint.getMaxWidth());
        assertEquals(4, hint.getMinWidth());
        assertEquals(5, hint.getMaxHeight());
        assertEquals(60, hint.getMinHeight());
    }

    @Test
    void badValuesAreRefused() throws IOException {
        write("properties/pics/logo.properties", "height=tall\n");

        assertThrows(NumberFormatException.class, () -> provider().getSizeHint("logo", fDefaults));
        // A null design path is refused when the provider is created, before any file is read.
        assertThrows(IllegalArgumentException.class, () -> new ProjectDesignSettingsProviderFactory().createFor(null));
    }

    private IDesignSettingsProvider provider() {
        return new ProjectDesignSettingsProviderFactory().createFor(new TestPath(fDesign));
    }

    private void write(String file, String text) throws IOException {
        Path path = fDesign.resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    private static class TestPath implements IPath {

        private final Path fPath;

        TestPath(Path path) {
            fPath = path;
        }

        @Override
        public IPath addDirectory(String directory) {
            return new TestPath(fPath.resolve(directory));
        }

        @Override
        public IPath addFile(String file) {
            return new TestPath(fPath.resolve(file));
        }

        @Override
        public String getAbsoluteFilePath() {
            // Unlike Example's NioPath, this returns the path as given, which for the temp folder
            // is already absolute.
            return fPath.toString();
        }
    }
}
