/*
 * Plain data holder that is read and written only through its getters and setters. It performs no
 * checks, so any field, including the permission array, may be null until it is set.
 */
package mitanor.runchinaup.core;

/**
 * One batch of runtime permissions with the texts of the two dialogs: the first explains the
 * request; the "again" one (optional) follows a refusal with "don't ask again".
 */
public class RequestPermissionInfo {

    /**
     * Permission names requested together as one batch.
     */
    private String[] permissionArr;
    /**
     * Title, message, and confirm and cancel labels for the first dialog.
     */
    private String permissionTitle;
    private String permissionMessage;
    private String permissionSureText;
    private String permissionCancelText;
    /**
     * The same four texts for the again dialog.
     */
    private String againPermissionTitle;
    private String againPermissionMessage;
    private String againPermissionSureText;
    private String againPermissionCancelText;

    public String[] getPermissionArr() {
        return permissionArr;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through
     * getPermissionArr.
     */
    public void setPermissionArr(String[] permissionArr) {
        this.permissionArr = permissionArr;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public void setPermissionTitle(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    public String getPermissionSureText() {
        return permissionSureText;
    }

    public void setPermissionSureText(String permissionSureText) {
        this.permissionSureText = permissionSureText;
    }

    public String getPermissionCancelText() {
        return permissionCancelText;
    }

    public void setPermissionCancelText(String permissionCancelText) {
        this.permissionCancelText = permissionCancelText;
    }

    public String getAgainPermissionTitle() {
        return againPermissionTitle;
    }

    public void setAgainPermissionTitle(String againPermissionTitle) {
        this.againPermissionTitle = againPermissionTitle;
    }

    public String getAgainPermissionMessage() {
        return againPermissionMessage;
    }

    public void setAgainPermissionMessage(String againPermissionMessage) {
        this.againPermissionMessage = againPermissionMessage;
    }

    public String getAgainPermissionSureText() {
        return againPermissionSureText;
    }

    public void setAgainPermissionSureText(String againPermissionSureText) {
        this.againPermissionSureText = againPermissionSureText;
    }

    public String getAgainPermissionCancelText() {
        return againPermissionCancelText;
    }

    public void setAgainPermissionCancelText(String againPermissionCancelText) {
        this.againPermissionCancelText = againPermissionCancelText;
    }
}
