package ch.peldenia.imp.generator.image;

import ch.peldenia.api.generator.image.IFreemarkerImage;
import ch.peldenia.api.generator.image.IPathFormater;

/**
 * Fields are package-private so the builder in ImageInfoFactory can set them. Instances stay
 * mutable after build().
 */
final public class ImageInfo implements IFreemarkerImage {

  String fAlt = "";

  int fHeight = 0;

  String fDescription = "";

  String fPath = "";

  String fTag = "";

  int fWidth = 0;

  boolean fIsShowImage = true;

  String fTitle = "";

  IPathFormater fPathFormater;

  /**
   * Defaults to false, unlike the show and width/height flags, which default to true.
   */
  boolean fTitleVisible;

  boolean fIncludeHeightAndWidth = true;

  public String getAlt() {
    return this.fAlt;
  }

  /**
   * The height of the image in pixels.
   */
  public int getHeight() {
    return this.fHeight;
  }

  /**
   * The image description, e.g. "Africa Elephant".
   */
  public String getImageDescription() {
    return this.fDescription;
  }

  /**
   * Maybe the path to the image is manipulated by the path formater
   */
  @Override
  public String getPath() {
    // A hidden image yields an empty path without consulting the formater, and toString follows
    // suit.
    if(!this.isShowImage()) return "";
    if(this.fPathFormater == null) return this.fPath;
    return this.fPathFormater.format(this.fPath);
  }

  /**
   * Ignores both the show flag and the path formater.
   */
  public String getRawPath() {
    return this.fPath;
  }

  public String getTag() {
    return this.fTag;
  }

  /**
   * The title of the image, e.g. "Africa Elephant at the Crater of Ngorongoro.
   */
  @Override
  public String getTitle() {
    return this.fTitle;
  }

  /**
   * The width of the image in pixels.
   */
  public int getWidth() {
    return this.fWidth;
  }

  /**
   * Looks only at the alt text: null, empty or whitespace-only alt gives false.
   */
  public boolean isHasDescription() {
    if(this.getAlt() == null) return false;
    if(this.getAlt().trim().length() == 0) return false;
    return true;
  }

  public boolean isIncludeHeightAndWidth() {
    return this.fIncludeHeightAndWidth;
  }

  public boolean isShowImage() {
    return this.fIsShowImage;
  }

  public boolean isTitleVisible() {
    return this.fTitleVisible;
  }

  @Override
  public String toString() {
    return this.getPath();
  }
}
