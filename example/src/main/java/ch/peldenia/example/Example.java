/*
 * Runs the design-settings, template and lightbox pieces once from the command line and prints
 * what each returns. main first reads the theme properties and the image's size hint from the
 * design folder. It then lists and renders a template with those properties. Last, it builds an
 * image and a lightbox tag through the Guice injector. The injector must be stored in
 * InjectorProvider before any getInstance call, so that step sits between the template part and
 * the lightbox part. NioPath carries the design folder into the provider factory, and PrintingHead
 * receives the head calls that the lightbox generator makes.
 */
package ch.peldenia.example;

import ch.peldenia.api.design.settings.provider.IDesignSettingsProvider;
import ch.peldenia.api.generator.css.CSSMediaType;
import ch.peldenia.api.generator.header.IHTMLHead;
import ch.peldenia.api.generator.image.IFreemarkerImage;
import ch.peldenia.api.generator.image.IImageInfoFactory;
import ch.peldenia.api.generator.lightbox.ILightBoxTagGenerator;
import ch.peldenia.api.image.size.ISizeHint;
import ch.peldenia.api.util.path.IPath;
import ch.peldenia.core.services.data.InjectorProvider;
import ch.peldenia.core.services.file.FileBundleService;
import ch.peldenia.core.services.file.IFileBundleService;
import ch.peldenia.core.util.freemarker.PeldeniaTemplateLoader;
import ch.peldenia.image.size.SizeHint;
import ch.peldenia.imp.design.settings.provider.ProjectDesignSettingsProviderFactory;
import ch.peldenia.imp.freemarker.properties.PropertiesModelV2;
import ch.peldenia.imp.freemarker.properties.TemplateVarCollector;
import ch.peldenia.imp.generator.Module;

import com.google.inject.Guice;

import freemarker.template.TemplateExceptionHandler;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Does the host program's part for every job of the three parts. Arguments: design folder, theme
 * id, image id, template file (relative to the working directory) and output folder.
 */
public class Example {

    public static void main(String[] args) {
        String imageId = args[2];
        String template = args[3];
        Path output = Paths.get(args[4]);

        IDesignSettingsProvider provider = new ProjectDesignSettingsProviderFactory()
                .createFor(new NioPath(Paths.get(args[0])));
        Map<String, Object> properties = provider.getProperties(args[1]);
        // SizeHint takes width, height, maxWidth, minWidth, maxHeight, minHeight, so the defaults
        // are 800x600, with widths 0-1024 and heights 0-768. With no pics/<imageId>.properties the
        // provider returns them unchanged, and the next print shows "width 800 (0-1024), height
        // 600 (0-768)".
        ISizeHint size = provider.getSizeHint(imageId, new SizeHint(800, 600, 1024, 0, 768, 0));
        System.out.println("properties: " + properties);
        System.out.println("size hint: width " + size.getWidth() + " (" + size.getMinWidth() + "-"
                + size.getMaxWidth() + "), height " + size.getHeight() + " (" + size.getMinHeight()
                + "-" + size.getMaxHeight() + ")");

        System.out.println("template variables: " + TemplateVarCollector.collectVariables(template));
        // RETHROW_HANDLER makes any variable missing from the theme properties end main here with
        // an IllegalStateException, before the injector exists.
        System.out.println("rendered: " + new PeldeniaTemplateLoader(TemplateExceptionHandler.RETHROW_HANDLER)
                .loadTemplate(template).process(new PropertiesModelV2(properties)));

        // Binds the bundle service to copy from stubs/bundles, relative to the working directory,
        // into the output folder; Module supplies the other bindings.
        InjectorProvider.setInjector(Guice.createInjector(new Module(),
                binder -> binder.bind(IFileBundleService.class).toInstance(
                        new FileBundleService(Paths.get("stubs/bundles"), output))));
        // The image path is site-relative, pics/<imageId>.jpg, and the image takes its pixel size
        // from the size hint.
        IFreemarkerImage image = InjectorProvider.getInstance(IImageInfoFactory.class).builder()
                .path("pics/" + imageId + ".jpg").title(imageId)
                .heightAndWidth(size.getHeight(), size.getWidth()).build();
        ILightBoxTagGenerator lightbox = InjectorProvider.getInstance(ILightBoxTagGenerator.class);
        // Wraps a plain img tag in the lightbox anchor for group "gallery"; the returned tag
        // already ends with a newline, so print is used.
        System.out.print("tag: " + lightbox.generateCompleteTag(new StringBuilder(), image,
                "<img src=\"" + image.getPath() + "\">", "gallery"));
        // Besides the head calls that PrintingHead echoes, this copies the lightbox bundle into
        // output/_js/lightbox, as GeneratorTest shows; a second run replaces the files.
        lightbox.contributeToHead(new PrintingHead());
        System.out.println("deployed to " + output.resolve("_js/lightbox").toAbsolutePath());
    }

    /**
     * A path on java.nio.file.Path; each add returns a new path.
     */
    private static class NioPath implements IPath {

        private final Path fPath;

        NioPath(Path path) {
            fPath = path;
        }

        @Override
        public IPath addDirectory(String directory) {
            return new NioPath(fPath.resolve(directory));
        }

        @Override
        public IPath addFile(String file) {
            return new NioPath(fPath.resolve(file));
        }

        @Override
        public String getAbsoluteFilePath() {
            // Resolved against the working directory, so a relative design-folder argument works
            // from wherever the program starts.
            return fPath.toAbsolutePath().toString();
        }
    }

    /**
     * A head that prints each call it gets.
     */
    private static class PrintingHead implements IHTMLHead {

        @Override
        public void includeCSSFile(String path, CSSMediaType mediaType) {
            System.out.println("head css (" + mediaType + "): " + path);
        }

        @Override
        public void includeJavascriptFile(String path) {
            System.out.println("head script: " + path);
        }

        @Override
        public void includeAndDeployJQuery() {
            System.out.println("head jQuery");
        }

        @Override
        public void addHeaderString(String text) {
            System.out.println("head text:\n" + text);
        }

        @Override
        public String buildRelativePath(String path) {
            // Returning the path unchanged keeps image paths in the printed header text
            // site-relative, e.g. _js/lightbox/images/next.gif rather than the ../ form that
            // GeneratorTest's head produces.
            return path;
        }
    }
}
