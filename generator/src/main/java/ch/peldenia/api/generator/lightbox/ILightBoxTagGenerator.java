/*
 * Lightbox support: contributeToHead adds the lightbox's files and setup text to a head, and
 * generateCompleteTag appends an anchor around an image tag.
 */
package ch.peldenia.api.generator.lightbox;

import ch.peldenia.api.generator.header.IHTMLHead;
import ch.peldenia.api.generator.image.IFreemarkerImage;

public interface ILightBoxTagGenerator {

  void contributeToHead(IHTMLHead htmlHead);

  StringBuilder generateCompleteTag(StringBuilder builder, IFreemarkerImage lightBoxImage, String imageTag, String groupName);
}
