package ch.peldenia.api.generator.header;

import ch.peldenia.api.generator.css.CSSMediaType;

/**
 * The head of the page being generated; the page hands it in.
 */
public interface IHTMLHead {

  void includeCSSFile(String path, CSSMediaType mediaType);

  void includeJavascriptFile(String path);

  void includeAndDeployJQuery();

  void addHeaderString(String text);

  /**
   * The given site-relative path as seen from the page.
   */
  String buildRelativePath(String path);
}
