package ch.peldenia.api.util.path;

/**
 * A file system path. Each add returns a new path and leaves this one as it is.
 */
public interface IPath {

    IPath addDirectory(String directory);

    IPath addFile(String file);

    String getAbsoluteFilePath();
}
