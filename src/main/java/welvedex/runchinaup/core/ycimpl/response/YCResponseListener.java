/*
 * Receives one call's outcome: subclasses implement onSuccess, while onError by default only
 * forwards code and message to the YCErrCodeParser set through cfgYCErrCodeParser, and does
 * nothing when none is set.
 */
package welvedex.runchinaup.core.ycimpl.response;

import welvedex.runchinaup.core.ycimpl.parser.YCErrCodeParser;

/**
 * Result of one call, delivered on the main thread by YCResponseParser.
 */
public abstract class YCResponseListener<T> {

    private YCErrCodeParser ycErrCodeParser = null;

    public void cfgYCErrCodeParser(YCErrCodeParser ycErrCodeParser) {
        this.ycErrCodeParser = ycErrCodeParser;
    }

    public abstract void onSuccess(T result);

    public void onError(int code, String msg) {
        if (ycErrCodeParser != null) {
            ycErrCodeParser.parser(code, msg);
        }
    }
}
