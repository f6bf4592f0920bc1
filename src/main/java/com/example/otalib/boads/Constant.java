package com.example.otalib.boads;

/**
 * OTA protocol constants, plus mutable process-wide state shared by every caller.
 */
public class Constant {

    // Indicate that the sending mode is in gatt mode.
    public static final boolean SUPPORT_ALI_GATT_OTA = false;

    /**
     * Bluetooth version
     */
    public static final int BLUETOOTH_VERSION_LOW = 1;
    public static final int BLUETOOTH_VERSION_HIGH = 2;
    public static final int BLUETOOTH_VERSION_HIGHER = 3;
    /**
     * Stays 0 until set, which matches none of the LOW, HIGH or HIGHER levels. The setter accepts
     * any int without checking it.
     */
    private static int bluetoothVersion = 0;
    public static int getBluetoothVersion() {
        return bluetoothVersion;
    }

    public static void setBluetoothVersion(int bluetoothVersion) {
        Constant.bluetoothVersion = bluetoothVersion;
    }

    /**
     * Broadcast recipient sent by the RX command packet
     */
    public static final String RECIVER_RX_CMD_DATA = "RECIVER_RX_CMD_DATA";

    /**
     * Software stop interrupt flag
     */
    public static boolean stopSendFileFlag = false;

    /**
     * Version number 3 bytes according to the new protocol header
     */
    public static final int ALI_VERSION_LEN = 3;
    public static final int ALI_VERSION = 0;


    /**
     * Highest message id, 0x000F = 15, so ids run from 0 to 15.
     */
    public static final int ALI_MAX_MSG_ID = 0x000F;

    // Message serial number and fixed length .4byte
    public static final int ALI_MSG_ID = 0;
    public static final int ALI_MSG_ID_LEN = 4;

    /**
     * Flag bit 1 byte according to the new protocol header
     */
    // Serial number
    public static final int ALI_FRAME_SERIAL_NUMBER = 0;
    // The length of the serial number
    public static final int ALI_FRAME_SERIA_NUMBER_LEN = 4;

    // Encrypted instruction
    public static final int ALI_ENCRYP_INSTRUCTION = 0;
    // Encrypted instruction length
    public static final int ALI_ENCRYP_INSTRUCTION_LEN = 1;

    // Total length of the frame packet
    public static final int ALI_TOTAL_FRAME_PAKCET_LEN = 4;

    /**
     * Obtain version information
     */
    public static final int ALI_INSTRUCT_INQUIRE_OTA_VERSION = 0x20;

    /**
     * Report the version information of the satellite upgrade
     */
    public static final int ALI_INSTRUCT_REPORT_OTA_VERSION = 0x21;
    /**
     * Request to send binary OTA data
     */
    public static final int ALI_INSTRUCT_OPGRADE_REQUEST = 0x22;
    /**
     * Obtain OTA data
     */
    public static final int ALI_INSTRUCT_REPORT_OPGRADE = 0x23;
    /**
     * The phone prompts the data receiver to send data once every 'N' packets arrive
     */
    public static final int ALI_INSTRUCT_REPORT_RECEIVING_DATA_INFO = 0x24;
    /**
     * The mobile phone notifies the watch that the data is sent
     */
    public static final int ALI_INSTRUCT_SEND_DATA_OVER = 0x25;
    /**
     * The watch informs the mobile phone of the checksum result
     */
    public static final int ALI_INSTRUCT_REPORT_CHEACK_FIRMWARE_RESULT = 0x26;
    /**
     * The mobile phone sends a 128-byte copy
     */
    public static final int ALI_INSTRUCT_SEND_OTA_DATA =0x2F;


    /**
     * Status values, indicating whether the command step was successfully executed.
     */
    public static final int NO_ENTRY_ENCRYPT = -1400;
    /**
     * Each failure status is negative and distinct from the others (-1201 to -1203 and -1400 to
     * -1404). ENCRYPT_SUCCESS is 0.
     */
    public static final int LOADBINARYFILEERROR = -1402;
    public static final int EXECFORMATERROR= -1403;
    public static final int FILETOBIGERROR= -1203;
    public static final int INVALIDPARAMETERERROR= -1202;
    public static final int NORESPONSEERROR= -1201;

    public static final int ENCRYPT_ERROR= -1401;
    public static final int USERADDRERROR= -1404;
    public static final int ENCRYPT_SUCCESS= 0;


    /*******************************************************
     * Firmware type
     *******************************************************/
    public static final int CMDCHARC = 1;
    public static final int DATACHARC = 2;
    public static final int APPTYPE = 3;
    public static final int CONFGTYPE = 4;
    public static final int PATCHTYPE= 5;
    public static final int READFLASHCHIP = 5;

    /**
     * Message codes 1000 to 1008 are distinct from each other, from the negative statuses and from
     * the firmware type numbers.
     */
    public static final int MSG_ARG1_SEND_OTA_CMD = 1000;
    public static final int MSG_ARG1_OTA_ENCRPT_KEY_FAILED = 1001;
    public static final int MSG_ARG1_PROGRESS_BAR_MAX = 1002;
    public static final int MSG_ARG1_PROGRESS_BAR_UPDATA = 1003;
    public static final int MSG_ARG1_SEND_OTA_DATA = 1004;

    /**
     * Shares the 1000 range with the ARG1 codes, so a new code must not reuse any of 1000 to 1008.
     */
    public static final int MSG_WHAT_READ_PART = 1005;
    public static final int MSG_ARG1_ISP_ADDR = 1006;
    public static final int MSG_ARG1_ENTRY_ISP = 1007;
    public static final int MSG_ARG1_KBS  = 1008;

}
