/*
 * Names string keys for each driver's settings and data, grouped by driver. Lookups by these keys
 * are exact and case-sensitive.
 */
package com.synetec.omnidriver.api

object KeyConst {
    /** Printer */
    const val PRINTER_TEXT = "text"
    const val PRINTER_ASC_SIZE = "ascSize"
    const val PRINTER_ASC_SCALE = "ascScale"
    const val PRINTER_HZ_SIZE = "hzSize"
    const val PRINTER_HZ_SCALE = "hzScale"
    const val PRINTER_XSPACE = "xSpace"
    const val PRINTER_YSPACE = "ySpace"

    /** Scanner */
    const val SCANNER_DECODE_PROPERTY = "scanDecodeProperty"
    /**
     * The same "timeout" string is used in the Scanner, ICCard, RFCard and MagCard groups, so one
     * map or Bundle keyed by these strings holds only one timeout.
     */
    const val SCANNER_TIMEOUT = "timeout"
    const val SCANNER_ENABLE_BEEP = "enableBeep"
    const val SCANNER_TITLE = "title"
    const val SCANNER_ENABLE_FLASH_LIGHT = "enableFlashLight"
    const val SCANNER_TYPE = "scannerType"

    /** ICCard */
    const val ICCARD_DEVICE_NAME = "deviceName"
    const val ICCARD_TIMEOUT = "timeout"

    /** RFCard */
    const val RFCARD_DEVICE_NAME = "deviceName"
    const val RFCARD_TIMEOUT = "timeout"
    const val RFCARD_ANTI_CONFLICT = "antiConflict"
    const val RFCARD_ENABLE_EMV_MODE = "enableEMVMode"

    /** MagCard */
    const val MAGCARD_TIMEOUT = "timeout"
    const val MAGCARD_CHECK_TRACK_STATE = "checkTrackState"
    const val MAGCARD_RETAIN_CTRL_CHAR = "retainCtrlChar"
    const val MAGCARD_CHECK_TRACK_LRC = "checkTrackLRC"
    const val MAGCARD_TRACK_MODE = "trackMode"
    const val MAGCARD_ENCRYPT_TRACK = "encryptTrack"
    const val MAGCARD_TRACK1 = "track1"
    const val MAGCARD_TRACK2 = "track2"
    const val MAGCARD_TRACK3 = "track3"
    const val MAGCARD_CARD_NO = "cardNo"
    const val MAGCARD_SERVICE_CODE = "serviceCode"
    const val MAGCARD_EXPIRE_DATE = "expireDate"
    const val MAGCARD_TRACK_STATES = "trackStates"
    /**
     * "deviceName" is likewise shared by the ICCard, RFCard, MagCard and Led keys.
     */
    const val MAGCARD_DEVICE_NAME = "deviceName"

    /** Led */
    const val LED_DEVICE_NAME = "deviceName"
}
