/*
 * Deploys a named bundle by walking its source folder and collecting every regular file. Each file
 * is copied to the same relative place under the target directory, and parent folders are created
 * first.
 */
package ch.peldenia.core.services.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Copies the files below bundles/&lt;name&gt; into site/&lt;targetDirectory&gt;, keeping sub-folders
 * and replacing files already there.
 */
public class FileBundleService implements IFileBundleService {

  private final Path fBundles;

  private final Path fSite;

  public FileBundleService(Path bundles, Path site) {
    fBundles = bundles;
    fSite = site;
  }

  @Override
  public void deploy(FileBundle bundle) {
    Path source = fBundles.resolve(bundle.getName());
    Path target = fSite.resolve(bundle.getTargetDirectory());

    try (Stream<Path> walk = Files.walk(source)) {
      List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
      for (Path file : files) {
        // Resolving the relative path as a string lets it join the target even when the two paths
        // come from different file systems; css/a.css under bundles/lightbox lands at
        // site/_js/lightbox/css/a.css.
        Path copy = target.resolve(source.relativize(file).toString());
        Files.createDirectories(copy.getParent());
        Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
      }
    } catch (IOException e) {
      // Any walk or copy failure surfaces unchecked, including a missing source folder; files
      // copied before the failure stay in place.
      throw new UncheckedIOException(e);
    }
  }
}
