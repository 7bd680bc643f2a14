package ch.peldenia.core.services.file;

/**
 * A named folder of files and the site directory they are deployed to.
 */
public class FileBundle {

  private final String fName;

  private final String fTargetDirectory;

  public FileBundle(String name, String targetDirectory) {
    fName = name;
    fTargetDirectory = targetDirectory;
  }

  public String getName() {
    return fName;
  }

  public String getTargetDirectory() {
    return fTargetDirectory;
  }
}
