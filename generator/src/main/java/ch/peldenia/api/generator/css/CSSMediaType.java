/*
 * Media types a head can attach to a linked stylesheet; screen only.
 */
package ch.peldenia.api.generator.css;

public enum CSSMediaType {
  screen
}
