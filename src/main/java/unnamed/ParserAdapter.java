/*
 * Adapts a PrinterParserDelegate to the PrinterParser interface, passing the length estimate
 * through and turning the CharSequence into a String for parsing.
 */
package unnamed;

public class ParserAdapter implements PrinterParser {

    private final PrinterParserDelegate delegate;
    private ParserAdapter(final PrinterParserDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A delegate that is already a PrinterParserMarker is returned as is, cast to PrinterParser. A
     * null delegate gives null, because instanceof is false for null. Anything else is wrapped.
     */
    public static PrinterParser wrap(final PrinterParserDelegate delegate) {
        if (delegate instanceof PrinterParserMarker) {
            return  (PrinterParser) delegate;
        }
        if (delegate == null) {
            return null;
        }
        return new ParserAdapter(delegate);
    }

    @Override
    public int estimateParsedLength() {
        return delegate.estimateParsedLength();
    }

    @Override
    public int parseInto(ParseContext bucket, CharSequence text, int position) {
        return delegate.parse(bucket, text.toString(), position);
    }

    public PrinterParserDelegate getDelegate() {
        return this.delegate;
    }
}
