/*
 * Checks the generator module through the same static injector that the program uses. Before each
 * test, one stylesheet with text "first" is written into bundles/lightbox under a temp folder. A
 * fresh injector then binds the bundle service from bundles to site there, replacing the injector
 * stored by the previous test. The tests cover the image factory's path and description rules, the
 * exact anchor the tag generator writes, and the order of head calls together with the file copy
 * that contributeToHead does. RecordingHead stores each head call as a string and prefixes ../ in
 * buildRelativePath, which shows where that method is applied.
 */
package ch.peldenia.imp.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.peldenia.api.generator.css.CSSMediaType;
import ch.peldenia.api.generator.header.IHTMLHead;
import ch.peldenia.api.generator.image.IFreemarkerImage;
import ch.peldenia.api.generator.image.IImageInfoFactory;
import ch.peldenia.api.generator.lightbox.ILightBoxTagGenerator;
import ch.peldenia.core.services.data.InjectorProvider;
import ch.peldenia.core.services.file.FileBundleService;
import ch.peldenia.core.services.file.IFileBundleService;
import ch.peldenia.imp.generator.image.ImageInfo;

import com.google.inject.Guice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratorTest {

  /**
   * Site-relative stylesheet path inside the bundle; the same relative path is expected both under
   * bundles/lightbox and under site/_js/lightbox.
   */
  private static final String CSS = "css/jquery.lightbox-0.5.css";

  @TempDir
  Path fDir;

  @BeforeEach
  void createInjector() throws IOException {
    Path css = fDir.resolve("bundles/lightbox").resolve(CSS);
    Files.createDirectories(css.getParent());
    Files.writeString(css, "first");
    InjectorProvider.setInjector(Guice.createInjector(new Module(), binder -> binder
        .bind(IFileBundleService.class).toInstance(new FileBundleService(fDir.resolve("bundles"), fDir.resolve("site")))));
  }

  @Test
  void imageInfoFactoryBuildsImages() {
    IImageInfoFactory factory = InjectorProvider.getInstance(IImageInfoFactory.class);
    // Two lookups give the same object, so the factory is one shared instance per injector.
    assertSame(factory, InjectorProvider.getInstance(IImageInfoFactory.class));

    assertEquals("p", factory.builder().path("p").build().getPath());
    assertEquals("/site/p", factory.builder().path("p").pathFormater(path -> "/site/" + path).build().getPath());
    // show(false) empties the path even when a formatter is set.
    assertEquals("", factory.builder().path("p").pathFormater(path -> "/site/" + path).show(false).build().getPath());
    // Alt text made only of whitespace counts as no description.
    assertFalse(((ImageInfo) factory.builder().altText(" ").build()).isHasDescription());
    assertTrue(((ImageInfo) factory.builder().altText("Elephant").build()).isHasDescription());
  }

  @Test
  void generateCompleteTagWrapsTheImage() {
    IFreemarkerImage image = InjectorProvider.getInstance(IImageInfoFactory.class).builder().path("p").title("t").build();

    StringBuilder tag = InjectorProvider.getInstance(ILightBoxTagGenerator.class)
        .generateCompleteTag(new StringBuilder(), image, "<img src=\"p\">", "g");

    // The href and title come from the image, rel names the group in brackets, and a newline
    // follows the closing anchor.
    assertEquals("<a href=\"p\" rel=\"lightbox[g]\" title=\"t\"><img src=\"p\"></a>\n", tag.toString());
  }

  @Test
  void contributeToHeadLinksAndDeploysTheBundle() throws IOException {
    ILightBoxTagGenerator generator = InjectorProvider.getInstance(ILightBoxTagGenerator.class);
    RecordingHead head = new RecordingHead();

    generator.contributeToHead(head);

    // Order is stylesheet, then script, then jQuery, then setup text. The first two arrive
    // site-relative, while image paths inside the text pass through buildRelativePath.
    assertEquals("css screen _js/lightbox/" + CSS, head.fCalls.get(0));
    assertEquals("script _js/lightbox/js/jquery.lightbox-0.5.min.js", head.fCalls.get(1));
    assertEquals("jQuery", head.fCalls.get(2));
    assertTrue(head.fCalls.get(3).contains("imageBtnNext: '../_js/lightbox/images/next.gif'"));
    Path deployed = fDir.resolve("site/_js/lightbox").resolve(CSS);
    assertEquals("first", Files.readString(deployed));

    // Changing the bundle file and calling again shows that each call redeploys and replaces the
    // copy already in the site.
    Files.writeString(fDir.resolve("bundles/lightbox").resolve(CSS), "second");
    generator.contributeToHead(head);
    assertEquals("second", Files.readString(deployed));
  }

  private static class RecordingHead implements IHTMLHead {

    final List<String> fCalls = new ArrayList<>();

    @Override
    public void includeCSSFile(String path, CSSMediaType mediaType) {
      fCalls.add("css " + mediaType + " " + path);
    }

    @Override
    public void includeJavascriptFile(String path) {
      fCalls.add("script " + path);
    }

    @Override
    public void includeAndDeployJQuery() {
      fCalls.add("jQuery");
    }

    @Override
    public void addHeaderString(String text) {
      fCalls.add(text);
    }

    @Override
    public String buildRelativePath(String path) {
      return "../" + path;
    }
  }
}
