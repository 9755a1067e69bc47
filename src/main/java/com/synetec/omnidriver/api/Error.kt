/*
 * Holds int error codes grouped by driver, in the same Int form as the exceptions' error field and
 * the listeners' onFail(error). Each group's _NONE constant is 0x0000. In most groups 0x0001 is a
 * general failure and 0x0002 means the device is not opened. Values overlap across groups, so a
 * code identifies a failure only together with the driver that produced it.
 */
package com.synetec.omnidriver.api

object Error {
    /** All drivers */
    const val NONE = 0x0000
    const val ERROR_OTHER = 0x0001
    const val ERROR_DEVICE_NOT_OPENED = 0x0002
    const val ERROR_TIMEOUT = 0x008A
    /**
     * 0x008B is the parameter error in every group except Scanner, whose nearest code is
     * SCANNER_PARAM_NOT_SUPPORTED at 0x000E.
     */
    const val ERROR_PARAM = 0x008B

    /** ICCard */
    const val ICCARD_NONE = 0x0000
    const val ICCARD_FAIL = 0x0001
    const val ICCARD_DEVICE_NOT_OPENED = 0x0002
    /**
     * 0x00FB is also PRINTER_MOTO_ERR, so read this value only with the ICCard driver in mind.
     */
    const val ICCARD_NOCARD = 0x00FB
    const val ICCARD_PARAM = 0x008B
    /**
     * Here the "other" code is 0x008F, not 0x0001 as in ERROR_OTHER; 0x0001 is ICCARD_FAIL in this
     * group.
     */
    const val ICCARD_OTHER = 0x008F
    const val ICCARD_TIMEOUT = 0x008A
    const val ICCARD_NEEDRESTART = 0x00C1

    /** Printer */
    const val PRINTER_NONE = 0x0000
    const val PRINTER_OTHER = 0x0001
    const val PRINTER_NOT_OPENED = 0x0002
    const val PRINTER_PARAM = 0x008B
    /**
     * Printer-specific codes run from 0x00B0 to 0x00FC and are not declared in numeric order;
     * 0x00F4 follows 0x00F5.
     */
    const val PRINTER_CUT_ERROR = 0x00B0
    const val PRINTER_OPEN_COVER = 0x00B1
    const val PRINTER_CUT_CLEAN = 0x00B2
    const val PRINTER_CUT_FAULT = 0x00B3
    const val PRINTER_COMM_TIMEOUT = 0x00B6
    const val PRINTER_NO_PRINTER = 0x00B8
    const val PRINTER_LIFT_HEAD = 0x00E0
    const val PRINTER_LOW_VOL = 0x00E1
    const val PRINTER_CUT_POSITION_ERR = 0x00E2
    const val PRINTER_LOW_TEMP = 0x00E3
    const val PRINTER_COM_ERR = 0x00E5
    const val PRINTER_WORK_ON = 0x00E6
    const val PRINTER_PRINT_END = 0x00E9
    const val PRINTER_PAPER_JAM = 0x00EE
    const val PRINTER_PAPER_END = 0x00F0
    const val PRINTER_HARD_ERR = 0x00F2
    const val PRINTER_OVER_HEAT = 0x00F3
    const val PRINTER_BUF_OVERFLOW = 0x00F5
    const val PRINTER_PAPER_ENDING = 0x00F4
    const val PRINTER_NO_BM = 0x00F6
    const val PRINTER_BUSY = 0x00F7
    const val PRINTER_BM_BLACK = 0x00F8
    const val PRINTER_MOTO_ERR = 0x00FB
    const val PRINTER_PE_NO_FOUND = 0x00FC

    /** Scanner */
    const val SCANNER_NONE = 0x0000
    const val SCANNER_INIT_FAIL = 0x0001
    /**
     * In this group 0x0002 means already initialized, not device not opened as in other groups;
     * not initialized is 0x000B.
     */
    const val SCANNER_ALREADY_INIT = 0x0002
    const val SCANNER_AUTH_LICENSE = 0x0003
    const val SCANNER_OPEN_CAMERA = 0x0004
    const val SCANNER_DECODE_LIB_NOT_FOUND = 0x0005
    const val SCANNER_NOT_INITED = 0x000B
    const val SCANNER_START_SCAN_ERROR = 0x000C
    const val SCANNER_NO_SUCH_SCANNER = 0x000D
    const val SCANNER_PARAM_NOT_SUPPORTED = 0x000E
    const val SCANNER_TIMEOUT = 0x000F
    /**
     * This is the only code here above 0x00FF, so it can't be held in one byte.
     */
    const val SCANNER_BUSY = 0xA000
    /**
     * 0x00FF is also MAGCARD_INVALID_OPERATION and CASHBOX_INVALID_OPERATION.
     */
    const val SCANNER_OTHER = 0x00FF

    /** RFCard */
    const val RFCARD_NONE = 0x0000
    const val RFCARD_FAIL = 0x0001
    const val RFCARD_NOT_OPENED = 0x0002
    const val RFCARD_COMMAND = 0x0088
    /**
     * 0x0089 for device in use and 0x008D for device disabled have the same values in the MagCard
     * and Cashbox groups.
     */
    const val RFCARD_DEVICE_USED = 0x0089
    const val RFCARD_PARAM = 0x008B
    const val RFCARD_DEVICE_DISABLE = 0x008D
    const val RFCARD_TRANSERR = 0x00A2
    const val RFCARD_PROTERR = 0x00A3
    const val RFCARD_MULTIERR = 0x00A4
    const val RFCARD_CARDTIMEOUT = 0x00A7

    /** MagCard */
    const val MAGCARD_NONE = 0x0000
    const val MAGCARD_FAIL = 0x0001
    const val MAGCARD_DEVICE_NOT_OPENED = 0x0002
    const val MAGCARD_PARAM = 0x008B
    /**
     * 0x0066 is the permission code both here and in Cashbox.
     */
    const val MAGCARD_PERMISSION_NOT_GRANTED = 0x0066
    const val MAGCARD_TIMEOUT = 0x008A
    const val MAGCARD_ERR_HANDLE = 0x008C
    const val MAGCARD_DEVICE_DISABLE = 0x008D
    const val MAGCARD_DEVICE_USED = 0x0089
    const val MAGCARD_NODATA = 0x0090
    const val MAGCARD_TRACK_ERROR = 0x0091
    const val MAGCARD_INVALID_OPERATION = 0x00FF

    /** Cashbox */
    const val CASHBOX_NONE = 0x0000
    const val CASHBOX_DEVICE_NOT_OPENED = 0x0002
    const val CASHBOX_WRITE_MSG_ERR = 0x0002
    const val CASHBOX_ABOLISH = 0x001B
    const val CASHBOX_PERMISSION_NOT_GRANTED = 0x0066
    const val CASHBOX_DEVICE_USED = 0x0089
    const val CASHBOX_TIMEOUT = 0x008A
    const val CASHBOX_ERR_PARAM = 0x008B
    const val CASHBOX_ERR_HANDLE = 0x008C
    const val CASHBOX_DEVICE_DISABLE = 0x008D
    const val CASHBOX_ERR_ALLOC = 0x008E
    const val CASHBOX_PEER_DEVICE_OFFLINE = 0x00C2
    const val CASHBOX_INVALID_OPERATION = 0x00FF

    /** Led */
    const val LED_NONE = 0x0000
    /**
     * The Led and Beeper groups use only the shared values 0x0000, 0x0001, 0x0002 and 0x008B.
     */
    const val LED_FAIL = 0x0001
    const val LED_NOT_OPENED = 0x0002
    const val LED_ERR_PARAM = 0x008B

    /** Beeper */
    const val BEEPER_NONE = 0x0000
    const val BEEPER_FAIL = 0x0001
    const val BEEPER_NOT_OPENED = 0x0002
    const val BEEPER_ERR_PARAM = 0x008B
}
