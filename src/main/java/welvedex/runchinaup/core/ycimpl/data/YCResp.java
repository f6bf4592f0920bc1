package welvedex.runchinaup.core.ycimpl.data;

import java.io.Serializable;

/**
 * The reply every call of the web service gives: a result code and its message.
 */
public class YCResp implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
