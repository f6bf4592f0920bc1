package welvedex.runchinaup.core.ycimpl.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * The form fields of one POST, in the order they are added.
 */
public class YCReqParaObj {

    private final Map<String, String> paraMap = new LinkedHashMap<>();

    public static YCReqParaObj create() {
        return new YCReqParaObj();
    }

    public static YCReqParaObj create(String key, String value) {
        YCReqParaObj ycReqParaObj = new YCReqParaObj();
        ycReqParaObj.addPara(key, value);
        return ycReqParaObj;
    }

    /**
     * A null value (e.g. a user without a sign) is not sent: FormBody does not take nulls.
     */
    public void addPara(String key, String value) {
        if (value != null) {
            paraMap.put(key, value);
        }
    }

    public FormBody getFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : paraMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return paraMap.toString();
    }
}
