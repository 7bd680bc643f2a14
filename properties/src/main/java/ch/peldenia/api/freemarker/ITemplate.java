package ch.peldenia.api.freemarker;

public interface ITemplate {

    /**
     * Renders the template with the data model and returns the output. Template and I/O failures
     * come out unchecked.
     */
    String process(Object dataModel);
}
