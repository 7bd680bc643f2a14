/*
 * Builds IFreemarkerImage values through a fluent builder that writes straight into the
 * package-private fields of one ImageInfo. Each builder() call creates a fresh ImageInfo. Every
 * setter changes it and returns the builder so calls can chain, and build() hands out that same
 * object.
 */
package ch.peldenia.imp.generator.image;

import ch.peldenia.api.generator.image.IFreemarkerImage;
import ch.peldenia.api.generator.image.IImageInfoFactory;
import ch.peldenia.api.generator.image.IPathFormater;

final public class ImageInfoFactory implements IImageInfoFactory {

  @Override
  public IBuilder builder() {

    // Created before any setter runs, so fields left unset keep ImageInfo's defaults, such as show
    // true, empty strings and zero sizes.
    final ImageInfo result = new ImageInfo();

    return new IBuilder() {

      @Override
      public IBuilder altText(String text) {
        result.fAlt = text;
        return this;
      }

      @Override
      public IFreemarkerImage build() {
        // No copy is made: build() called twice returns the same instance, and setters called
        // after build() still change the image already returned.
        return result;
      }

      @Override
      public IBuilder description(String text) {
        result.fDescription = text;
        return this;
      }

      @Override
      public IBuilder heightAndWidth(int height, int width) {
        result.fHeight = height;
        result.fWidth = width;
        return this;
      }

      @Override
      public IBuilder includeWidthAndHeight(boolean value) {
        result.fIncludeHeightAndWidth = value;
        return this;
      }

      @Override
      public IBuilder path(String path) {
        result.fPath = path;
        return this;
      }

      @Override
      public IBuilder pathFormater(IPathFormater formater) {
        result.fPathFormater = formater;
        return this;

      }

      @Override
      public IBuilder show(boolean visible) {
        result.fIsShowImage = visible;
        return this;
      }

      @Override
      public IBuilder tag(String text) {
        result.fTag = text;
        return this;
      }

      @Override
      public IBuilder title(String text) {
        result.fTitle = text;
        return this;
      }

      @Override
      public IBuilder titleVisibel(boolean value) {
        result.fTitleVisible = value;
        return this;
      }

    };
  }
}
