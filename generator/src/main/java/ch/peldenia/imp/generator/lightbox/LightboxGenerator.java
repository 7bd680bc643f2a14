/*
 * Produces the page-head content and anchor markup for a jQuery lightbox gallery. contributeToHead
 * adds the stylesheet, the plugin script, jQuery and an inline setup script to the head, then
 * deploys the lightbox file bundle. generateCompleteTag wraps an already rendered image tag in a
 * link whose rel names a group, which the inline script uses to show that group's images together.
 */
package ch.peldenia.imp.generator.lightbox;

import ch.peldenia.api.generator.css.CSSMediaType;
import ch.peldenia.api.generator.header.IHTMLHead;
import ch.peldenia.api.generator.image.IFreemarkerImage;
import ch.peldenia.api.generator.lightbox.ILightBoxTagGenerator;
import ch.peldenia.core.services.data.InjectorProvider;
import ch.peldenia.core.services.file.FileBundle;
import ch.peldenia.core.services.file.IFileBundleService;

import com.google.inject.Inject;

final public class LightboxGenerator implements ILightBoxTagGenerator {

  @Inject
  private LightboxGenerator() {
    // do nothing
  }

  @Override
  public void contributeToHead(IHTMLHead htmlHead) {
    this.addCSSFileTo(htmlHead);
    this.addJavascriptFileTo(htmlHead);
    this.addjQueryTo(htmlHead);
    this.addLightboxScriptTo(htmlHead);
    // Copies the "lightbox" bundle to _js/lightbox, the folder that the CSS, script and image
    // paths above point into.
    this.deployLightboxFiles();
  }

  @Override
  public StringBuilder generateCompleteTag(StringBuilder builder, IFreemarkerImage lightBoxImage, String imageTag, String groupName) {
    // For group "trip" and path p/a.jpg this gives <a href="p/a.jpg" rel="lightbox[trip]"
    // title="…">, then imageTag unescaped, then </a> and a newline.
    this.generateBeginATag(builder, lightBoxImage, groupName);
    builder.append(imageTag);
    this.generateEndATag(builder);
    return builder;
  }

  private void addCSSFileTo(IHTMLHead htmlHead) {
    htmlHead.includeCSSFile("_js/lightbox/css/jquery.lightbox-0.5.css", CSSMediaType.screen);
  }

  private void addJavascriptFileTo(IHTMLHead htmlHead) {
    htmlHead.includeJavascriptFile("_js/lightbox/js/jquery.lightbox-0.5.min.js");
  }

  private void addjQueryTo(IHTMLHead htmlHead) {
    htmlHead.includeAndDeployJQuery();
  }

  private void addLightboxScriptTo(IHTMLHead htmlHead) {
    // The script collects every anchor whose rel contains "lightbox", keyed by the word inside the
    // brackets. It then starts the plugin once per group, so previous and next buttons stay within
    // one group.
    htmlHead.addHeaderString(
        new StringBuilder("<script type=\"text/javascript\">\n")
          .append("  $(function() {\n")
          .append("    var groupNameToLinks = new Object(); \n")
          .append("    $('a[rel*=lightbox]').each(function(index, value) {\n")
          .append("        var regExp = /lightbox\\[(\\w*)\\]/; \n")
          .append("        var relValue = $(this).attr('rel');\n")
          .append("        var groupId = regExp.exec(relValue)[1];\n")
          .append("        if (!(groupId in groupNameToLinks)) { \n")
          .append("          groupNameToLinks[groupId] = new Array();\n")
          .append("         }\n")
          .append("        groupNameToLinks[groupId].push(value);\n")
          .append("      });  \n")
          .append("    for(var links in groupNameToLinks) {\n")
          .append("      $(groupNameToLinks[links]).lightBox({")
          .append(this.getConfiguration(htmlHead.buildRelativePath("_js/lightbox")))
          .append("});\n")
          .append("    }\n")
          .append("  });\n")
          .append("</script>")
          .toString());
  }

  private void deployLightboxFiles() {
    IFileBundleService service = InjectorProvider.getInstance(IFileBundleService.class);
    service.deploy(new FileBundle("lightbox", "_js/lightbox"));
  }

  /**
   * Path and title are escaped, but groupName is inserted as is. The rel value must look like
   * lightbox[word] for the head script to find its group.
   */
  private StringBuilder generateBeginATag(StringBuilder builder, IFreemarkerImage image, String groupName) {
    return builder
        .append("<a href=\"")
        .append(this.escape(image.getPath()))
        .append("\" rel=\"lightbox")
        .append("[")
        .append(groupName)
        .append("]")
        .append("\" title=\"")
        .append(this.escape(image.getTitle()))
        .append("\">");
  }

  /**
   * Escapes a value for a double-quoted attribute; null gives "null", as before.
   */
  private String escape(String value) {
    // The ampersand is replaced first so that entities added by the later replacements are not
    // escaped again; for example, a"b&c becomes a&quot;b&amp;c.
    return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private StringBuilder generateEndATag(StringBuilder builder) {
    return builder.append("</a>\n");
  }

  /**
   * upPathPart is the page-relative path to _js/lightbox from buildRelativePath and prefixes each
   * image URL. txtOf and txtImage are written as template expressions, not as resolved text.
   */
  private String getConfiguration(String upPathPart) {
    StringBuilder builder = new StringBuilder();
    builder.append("fixedNavigation: true,\n")
        .append("imageLoading: '").append(upPathPart).append("/images/lightbox-ico-loading.gif").append("',\n")
        .append("imageBtnClose: '").append(upPathPart).append("/images/lightbox-btn-close.gif").append("',\n")
        .append("imageBtnPrev: '").append(upPathPart).append("/images/prev.gif").append("',\n")
        .append("imageBtnNext: '").append(upPathPart).append("/images/next.gif").append("',\n")
        .append("imageBlank: '").append(upPathPart).append("/images/lightbox-blank.gif").append("',\n")
        .append("txtOf: '").append("$(imagegallery.imageOf?javaScript)").append("',\n")
        .append("txtImage: '").append("$(imagegallery.image?javaScript)").append("'\n");

    return builder.toString();
  }
}
