package telvemex.runchinaup.ota;

/**
* @说明: OTA Firmware
*/
public enum FirmType {
    /**
     * OTA Firm Type
     */
    DIALOG("dialog"),
    NORDIC("nordic"),
    TI("ti"),
    SYD("盛源达"),
    TELINK("泰凌微"),
    HTX("汉天下"),
    FREQCHIP("富芮坤");


    /**
     * The description argument is not stored, so the constant itself is the only identifier.
     */
    FirmType(String desc){
    }
}
