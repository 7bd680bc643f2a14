package ch.peldenia.api.generator.image;

/**
 * An image as templates see it.
 */
public interface IFreemarkerImage {

  String getPath();

  String getTitle();
}
