/*
 * Declares a render-then-print printer: init takes a BaseOption, and render calls add text,
 * barcodes, QR codes, bitmaps and shapes, each with its own style. startPrint reports the outcome
 * through an OnPrintListener's onSuccess or onFail(error).
 */
package com.synetec.omnidriver.api

import android.graphics.Bitmap
import com.synetec.omnidriver.aidl.printer.BarcodeStyle
import com.synetec.omnidriver.aidl.printer.BaseOption
import com.synetec.omnidriver.aidl.printer.ImageStyle
import com.synetec.omnidriver.aidl.printer.QrCodeStyle
import com.synetec.omnidriver.aidl.printer.ShapeStyle
import com.synetec.omnidriver.aidl.printer.TextStyle

interface CanvasPrinter {
    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun init(options: BaseOption)

    fun getStatus(): Int

    fun getValidWidth(): Int

    fun renderText(text: String, style: TextStyle)

    fun renderBarCode(barcode: String, style: BarcodeStyle)

    /**
     * logo is nullable, so a QR code can be rendered without any logo bytes.
     */
    fun renderQrCode(qrcode: String, logo: ByteArray?, style: QrCodeStyle)

    fun renderImage(bitmap: Bitmap, style: ImageStyle)

    fun renderShape(shape: ShapeStyle)

    fun startPrint(listener: OnPrintListener)
}
