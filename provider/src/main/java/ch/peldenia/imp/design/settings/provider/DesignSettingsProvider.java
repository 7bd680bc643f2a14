/*
 * Reads design settings stored as Java properties files under one root folder given at
 * construction. getProperties merges several sources into one map: first the layout file, then
 * every .properties file in the modules folder, then every .properties file in the theme's folder.
 * A later source replaces an earlier value under the same key. getImageInfo reads one per-image
 * file from the pics folder, and getSizeHint turns its entries into integer sizes, falling back
 * field by field to a supplied hint. Missing files and folders add nothing instead of failing,
 * while other read errors surface as PeldeniaIOException.
 */
package ch.peldenia.imp.design.settings.provider;

import ch.peldenia.api.design.settings.provider.IDesignSettingsProvider;
import ch.peldenia.api.image.size.ISizeHint;
import ch.peldenia.api.util.path.IPath;
import ch.peldenia.image.size.SizeHint;
import ch.peldenia.util.assertion.Assert;
import ch.peldenia.util.assertion.PeldeniaIOException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DesignSettingsProvider implements IDesignSettingsProvider {

    private static final String DIR_PICS = "pics";

    private static final String DIR_PROPERTIES = "properties";

    private static final String DIR_MODULE_PROPERTIES = "modules";

    private static final String FILE_LAYOUT_PROPERTIES = "layout.properties";

    private static final String PROPERTIES_EXTENSION = ".properties";

    private static final String WIDTH = "width";

    private static final String HEIGHT = "height";

    private static final String MAX_WIDTH = "maxWidth";

    private static final String MIN_WIDTH = "minWidth";

    private static final String MAX_HEIGHT = "maxHeight";

    private static final String MIN_HEIGHT = "minHeight";

    /**
     * Root folder of the design; every file and folder location below is resolved from it.
     */
    private final IPath fPath;

    public DesignSettingsProvider(IPath path) {
        Assert.assertParamNotNull(path, "IPath param cannot be null");

        fPath = path;
    }

    @Override
    public Map<String, Object> getImageInfo(String imageId) {
        // For image "logo" this reads <root>/properties/pics/logo.properties; a missing file
        // yields an empty map, not null.
        IPath path = getImageInfoPath().addFile(imageId + PROPERTIES_EXTENSION);

        return loadFromFile(path.getAbsoluteFilePath());
    }

    @Override
    public Map<String, Object> getProperties(String themeId) {
        HashMap<String, Object> result = new HashMap<>();

        // Order matters: each step puts into the same map, so theme values override module values,
        // which override layout values.
        addLayoutProperties(result);
        addModuleProperties(result);
        addThemeProperties(themeId, result);

        return result;
    }

    @Override
    public ISizeHint getSizeHint(String imageId, ISizeHint defaults) {
        Map<String, Object> info = this.getImageInfo(imageId);

        if (info == null)
            return defaults;

        // An empty map also covers a missing image file, since loadFromFile then adds nothing.
        if (info.isEmpty())
            return defaults;

        // Each field is resolved separately: a file holding only width=120 gives width 120 and
        // every other size from defaults.
        int width = this.getValueOrDefault(info, WIDTH, defaults.getWidth());
        int minWidth = this.getValueOrDefault(info, MIN_WIDTH, defaults.getMinWidth());
        int maxWidth = this.getValueOrDefault(info, MAX_WIDTH, defaults.getMaxWidth());

        int height = this.getValueOrDefault(info, HEIGHT, defaults.getHeight());
        int minHeight = this.getValueOrDefault(info, MIN_HEIGHT, defaults.getMinHeight());
        int maxHeight = this.getValueOrDefault(info, MAX_HEIGHT, defaults.getMaxHeight());

        // SizeHint takes max before min, unlike the read order above.
        return new SizeHint(width, height, maxWidth, minWidth, maxHeight, minHeight);
    }

    private void addFromFile(String propertyFile, Map<String, Object> result) {
        Properties properties = new Properties();

        // a missing file simply contributes no properties
        try (FileInputStream input = new FileInputStream(propertyFile)) {
            properties.load(input);
        } catch (FileNotFoundException exception) {
            return;
        } catch (IOException exception) {
            throw new PeldeniaIOException(exception);
        }

        addToMap(properties, result);
    }

    private void addLayoutProperties(HashMap<String, Object> result) {
        String layoutPropertiesPath = fPath.addDirectory(DIR_PROPERTIES).addFile(FILE_LAYOUT_PROPERTIES)
                .getAbsoluteFilePath();

        addFromFile(layoutPropertiesPath, result);
    }

    private void addModuleProperties(Map<String, Object> result) {
        IPath path = fPath.addDirectory(DIR_PROPERTIES).addDirectory(DIR_MODULE_PROPERTIES);

        loadAllProperties(result, path);
    }

    private void addThemeProperties(String themeId, HashMap<String, Object> result) {
        IPath path = fPath.addDirectory(themeId);

        loadAllProperties(result, path);
    }

    private void addToMap(Properties properties, Map<String, Object> toMap) {
        for (String name : properties.stringPropertyNames()) {
            // put replaces an earlier value with the same key, which is what gives later files
            // precedence.
            toMap.put(name, properties.getProperty(name));
        }
    }

    private boolean exists(IPath path) {
        return Files.exists(Paths.get(path.getAbsoluteFilePath()));
    }

    private List<String> getAllPropertiesFilesInFolder(String path) {
        DirectoryStream.Filter<Path> filter = new DirectoryStream.Filter<Path>() {
            @Override
            public boolean accept(Path file) {
                return file.getFileName().toString().endsWith(PROPERTIES_EXTENSION);
            }
        };

        List<String> fileNames = new ArrayList<String>();

        // Only direct children of the folder are listed, not subfolders, and the filter matches on
        // the name suffix alone.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(Paths.get(path), filter)) {
            for (Path file : stream) {
                // Full path strings are kept so addFromFile can open them directly.
                fileNames.add(file.toString());
            }
        } catch (IOException exception) {
            throw new PeldeniaIOException(exception);
        }

        return fileNames;
    }

    private IPath getImageInfoPath() {
        return fPath.addDirectory(DIR_PROPERTIES).addDirectory(DIR_PICS);
    }

    private int getValueOrDefault(Map<String, Object> map, String key, int defaultValue) {
        // Values come from Properties.getProperty, so they are Strings; the cast relies on that.
        String value = (String) map.get(key);

        if (value == null)
            return defaultValue;

        // trim accepts padding such as " 120 "; a non-integer value throws NumberFormatException
        // instead of falling back to the default.
        return Integer.parseInt(value.trim());
    }

    private void loadAllProperties(Map<String, Object> result, IPath path) {
        // Without this check, newDirectoryStream would fail on a missing folder and the error
        // would be rethrown as PeldeniaIOException.
        if (!exists(path))
            return;

        List<String> files = getAllPropertiesFilesInFolder(path.getAbsoluteFilePath());

        for (String file : files) {
            addFromFile(file, result);
        }
    }

    private Map<String, Object> loadFromFile(String propertyFile) {
        HashMap<String, Object> result = new HashMap<>();

        addFromFile(propertyFile, result);

        return result;
    }
}
