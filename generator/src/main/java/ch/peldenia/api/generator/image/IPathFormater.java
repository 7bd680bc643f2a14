/*
 * Rewrites an image path, e.g. p to /site/p, before getPath returns it.
 */
package ch.peldenia.api.generator.image;

public interface IPathFormater {

  String format(String path);
}
