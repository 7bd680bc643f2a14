/*
 * Collects the dotted variable names a template reads by running the template with this collector
 * as its data model. Each get returns the collector itself, so reading "a.b.c" becomes three calls
 * that append "a", "b" and "c" to fBuilder. When the template needs a string and gets this hash
 * instead, the resulting NonStringException reaches handleTemplateException, which sets a flag.
 * The next get stores the finished name in fResult and starts a new one. After processing, process
 * adds the name still being built.
 */
package ch.peldenia.imp.freemarker.properties;

import ch.peldenia.api.freemarker.ITemplate;
import ch.peldenia.core.util.freemarker.PeldeniaTemplateLoader;

import freemarker.core.Environment;
import freemarker.core.NonStringException;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class TemplateVarCollector
implements TemplateHashModel, TemplateExceptionHandler {

    /**
     * Creates a single-use collector for templateName and returns the names in the order the
     * template reads them, with repeats kept.
     */
    public static List<String> collectVariables(String templateName) {
        TemplateVarCollector collector = new TemplateVarCollector(templateName);
        return collector.process();
    }

    private final ITemplate fTemplate;

    private final List<String> fResult = new ArrayList<String>();

    /**
     * True until the first get and after each finished name, so the next get opens a fresh
     * builder.
     */
    private boolean fNewVar = true;

    /**
     * Set by a NonStringException; it marks the current name as complete, but the name is stored
     * only on the next get or at the end of process.
     */
    private boolean fLastCallExpectedScalar;

    private StringBuilder fBuilder;

    private TemplateVarCollector(String templateName) {

        PeldeniaTemplateLoader loader = new PeldeniaTemplateLoader(this);

        fTemplate = loader.loadTemplate(templateName);

    }

    @Override
    public TemplateModel get(String key) {

        // A name ends only after a string was expected. Without one, a later get extends the same
        // name.
        if (fLastCallExpectedScalar) {
            buildAndAddVarToResult();
            fLastCallExpectedScalar = false;
            fNewVar = true;
        }

        if (fNewVar) {
            createVarBuilder();
            fNewVar = false;
        }

        addToVarBuilder(key);

        return this;
    }

    @Override
    public void handleTemplateException(
        TemplateException te, Environment env, Writer out)
    throws TemplateException {
        if (te instanceof NonStringException) {
            fLastCallExpectedScalar = true;
        } else {
            // Any other template error is rethrown, which stops processing.
            throw te;
        }
    }

    @Override
    public boolean isEmpty() {
        // Always false, so FreeMarker treats the collector as holding any name.
        return false;
    }

    private void addLastVarToResult() {
        // A template that reads no variable has no builder.
        if (fBuilder != null) {
            buildAndAddVarToResult();
        }
    }

    private void addToVarBuilder(String key) {

        if (fBuilder.length() > 0) {
            fBuilder.append(".");
        }

        fBuilder.append(key);
    }

    private void buildAndAddVarToResult() {
        fResult.add(fBuilder.toString());
    }

    private void createVarBuilder() {
        fBuilder = new StringBuilder();
    }

    private List<String> process() {

        fTemplate.process(this);

        addLastVarToResult();

        return fResult;
    }

}
