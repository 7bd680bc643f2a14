/*
 * Wraps a FreeMarker Configuration that reads template files relative to the working directory and
 * turns loaded templates into ITemplate objects that render to a string. The constructor fixes the
 * exception handler and the template directory. loadTemplate resolves a name through the
 * configuration, and each returned template's process writes into a StringWriter. Checked
 * IOException and TemplateException are rethrown as IllegalStateException at every step.
 */
package ch.peldenia.core.util.freemarker;

import ch.peldenia.api.freemarker.ITemplate;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

/**
 * Loads templates from the file system, by names relative to the working directory.
 */
public class PeldeniaTemplateLoader {

    private final Configuration fConfiguration = new Configuration(Configuration.VERSION_2_3_23);

    public PeldeniaTemplateLoader(TemplateExceptionHandler handler) {
        fConfiguration.setTemplateExceptionHandler(handler);
        // The handler decides; a handler that swallows an exception should not see it logged.
        fConfiguration.setLogTemplateExceptions(false);

        try {
            fConfiguration.setDirectoryForTemplateLoading(new File("."));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ITemplate loadTemplate(String name) {
        final Template template;

        try {
            // A missing file or a syntax error in the template fails here, before any rendering.
            template = fConfiguration.getTemplate(name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        return new ITemplate() {
            @Override
            public String process(Object dataModel) {
                StringWriter out = new StringWriter();

                try {
                    template.process(dataModel, out);
                } catch (TemplateException | IOException e) {
                    // With RETHROW_HANDLER an undefined variable ends up here, as TemplatesTest
                    // checks.
                    throw new IllegalStateException(e);
                }

                return out.toString();
            }
        };
    }
}
