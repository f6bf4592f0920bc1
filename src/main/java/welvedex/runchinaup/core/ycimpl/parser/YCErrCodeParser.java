package welvedex.runchinaup.core.ycimpl.parser;

/**
 * Handles the error codes of replies and failed calls (set on each listener by NetManager).
 */
public interface YCErrCodeParser {
    void parser(Integer errCode, String errMsg);
}
