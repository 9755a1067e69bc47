package com.synetec.omnidriver.api

import android.os.Bundle

/**
 * Text methods default to alignment 0, while image, barcode and QR code methods default to 1, so
 * relying on defaults aligns elements differently. setFormat(Bundle) applies to addText and
 * addMixText calls made after it, so set the format before adding that text. setFormat(key, value)
 * is the single-setting overload for options such as font. getValidWidth reports pixels, the unit
 * feedPixel takes, while feedLine counts lines. cutPaper applies only to printers fitted with a
 * cutter. startPrint is the only method that takes a listener.
 */
interface Printer {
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
     * Sets the printer's gray level.
     * @param gray The gray level.
     */
    fun setGray(gray: Int)

    /**
     * To set settings like font.
     * @param key The setting key.
     * @param value The setting value.
     */
    fun setFormat(key: Int, value: Int)

    /**
     * Applies text formatting settings to subsequent print operations such as [addText] and [addMixText].
     * @param format Text styles.
     */
    fun setFormat(format: Bundle)

    /**
     * Prints text in the specified alignment.
     * @param text The text to print.
     * @param align The text alignment. Default is 0.
     * @param position The print position. Default is 0.
     */
    fun addText(text: String, align: Int = 0, position: Int = 0)

    /**
     * Prints a list of differently formatted texts.
     * @param textList The text list to print.
     * @param align The text alignment. Default is 0.
     * @param position The print position. Default is 0.
     */
    fun addMixText(textList: List<Bundle>, align: Int = 0, position: Int = 0)

    /**
     * Prints an image from a byte array.
     * @param image The image data to print.
     * @param align The image alignment. Default is 1.
     * @param position The print position. Default is 0.
     */
    fun addImage(image: ByteArray, align: Int = 1, position: Int = 0)

    /**
     * Prints an image from a file path.
     * @param filePath The image file path to print.
     * @param align The image alignment. Default is 1.
     * @param position The print position. Default is 0.
     */
    fun addImagePath(filePath: String, align: Int = 1, position: Int = 0)

    /**
     * Prints a barcode.
     * @param barcode The barcode content to print.
     * @param align The barcode alignment. Default is 1.
     * @param position The print position. Default is 0.
     */
    fun addBarCode(codeWidth: Int, codeHeight: Int, barcode: String, align: Int = 1, position: Int = 0)

    /**
     * Prints a QR code.
     * @param qrcode The QR code content to print.
     * @param align The QR code alignment. Default is 1.
     * @param position The print position. Default is 0.
     */
    fun addQrCode(expectedHeight: Int, ecLevel: Int, qrcode: String, align: Int = 1, position: Int = 0)

    /**
     * Cuts paper.
     * Apply to printer implemented with cutter knives.
     */
    fun cutPaper()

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
     * Starts the printing task with the specified listener.
     * @param listener The print task listener.
     */
    fun startPrint(listener: OnPrintListener)
}
