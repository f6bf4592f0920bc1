package mitanor.runchinaup.core.callback;

/**
 * @说明: 对话框的回调接口
 */
public abstract class PermissionDialogCallback {
    /**
     * 点击了确定之后
     * @param neverAsk 是否是被限制
     */
    public void onSure(boolean neverAsk){} ;

    /**
     * 点击取消之后
     * @param neverAsk 是否是被限制
     */
    public abstract void onCancel(boolean neverAsk);
}
