/*
 * Builds template images in steps: builder() gives an IBuilder whose setters return an IBuilder so
 * calls chain, and build() yields the IFreemarkerImage.
 */
package ch.peldenia.api.generator.image;

public interface IImageInfoFactory {

  IBuilder builder();

  interface IBuilder {

    IBuilder altText(String text);

    IFreemarkerImage build();

    IBuilder description(String text);

    IBuilder heightAndWidth(int height, int width);

    IBuilder includeWidthAndHeight(boolean value);

    IBuilder path(String path);

    IBuilder pathFormater(IPathFormater formater);

    IBuilder show(boolean visible);

    IBuilder tag(String text);

    IBuilder title(String text);

    IBuilder titleVisibel(boolean value);
  }
}
