/*
 * Deploys a file bundle into the site the service was set up for.
 */
package ch.peldenia.core.services.file;

public interface IFileBundleService {

  void deploy(FileBundle bundle);
}
