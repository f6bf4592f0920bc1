package welvedex.runchinaup.core.ycimpl.data;

/**
 * A reply with a payload in "data".
 */
public class YCRespData<T> extends YCResp {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
