package com.synetec.omnidriver.api

import android.graphics.Bitmap

import com.synetec.omnidriver.aidl.printer.InitOption
import com.synetec.omnidriver.aidl.printer.TextFormat

/**
 * Printer interface that composes print tasks on a canvas.
 */
interface VectorPrinter {
    /**
     * Opens the printer device.
     * @param mode The open mode.
     */
    fun openDevice(mode: Int = 0)

    /**
     * Closes the printer device.
     */
    fun closeDevice()

    /**
     * Initializes the printer task canvas.
     * @param options The initialization option.
     */
    fun init(options: InitOption)

    /**
     * Gets the printer status.
     * @return The printer status code.
     */
    fun getStatus(): Int


    /**
     * Gets the printer's valid width.
     * @return The valid width in pixels.
     */
    fun getValidWidth(): Int

    /**
     * Sets the text format.
     * @param style The text format option.
     */
    fun setFormat(style: TextFormat)

    /**
     * Adds text to the printer task canvas.
     * @param text The text to print.
     * @param align The text alignment. Default is 0.
     * @param position The print position. Default is 0.
     */
    fun addText(text: String, align: Int = 0, position: Int = 0)

    /**
     * Adds columns to the printer task canvas.
     *
     * @param columns The text to print in columns.
     * @param weights The width weight of each column.
     * @param aligns The alignment of each column.
     */
    fun addTextColumns(columns: Array<String>, weights: IntArray, aligns: IntArray)

    /**
     * Adds an image to the printer task canvas.
     *
     * @param position The print position. Default is 0.
     */
    fun addImage(bitmap: Bitmap, align: Int = 0, position: Int = 0)

    /**
     * Adds a barcode to the printer task canvas.
     * @param position The print position. Default is 0.
     */
    fun addBarCode(codeWidth: Int, codeHeight: Int, barcode: String, align: Int = 1, position: Int = 0)

    /**
     * Adds a QR code to the printer task canvas.
     *
     * @param qrcode The QR code content.
     * @param position The print position. Default is 0.
     */
    fun addQrCode(imageSize: Int, ecLevel: Int, qrcode: String, logo: ByteArray, align: Int = 1, position: Int = 0)

    /**
     * Add dividing line with specified stroke style and line spacing.
     * @param strokeStyle The stroke style.
     * @param lineSpace The line spacing.
     */
    fun addDividingLine(strokeStyle: Int = 0, lineSpace: Int = 0)
    /**
     * Feeds the paper with blank lines.
     * @param lines The number of lines to feed.
     */
    fun feedLine(lines: Int)

    /**
     * Feeds the paper with blank pixels.
     * @param pixels The number of pixels to feed.
     */
    fun feedPixel(pixels: Int)

    /**
     * Will return a bitmap preview of task in canvas.
     * @return The preview bitmap.
     */
    fun getPreviewImage(): Bitmap

    /**
     * Continues to execute the print task.
     */
    fun continuePrint(listener: OnPrintListener)

    /**
     * Starts the printing task.
     * @param listener The print task listener.
     */
    fun startPrint(listener: OnPrintListener)
}
