/*
 * Stand-in printers for the terminal's device service (see OmniDriverStandIn): they keep what a
 * job adds as readable lines and "print" them onto the stand-in's paper log. No fonts, no real
 * barcode or image encoding.
 */
package com.synetec.omnidriver.stubs

import android.graphics.Bitmap
import android.os.Bundle
import android.os.IInterface
import com.synetec.omnidriver.aidl.printer.BarcodeStyle
import com.synetec.omnidriver.aidl.printer.BaseOption
import com.synetec.omnidriver.aidl.printer.ICanvasPrinter
import com.synetec.omnidriver.aidl.printer.IPrinter
import com.synetec.omnidriver.aidl.printer.IVectorPrinter
import com.synetec.omnidriver.aidl.printer.ImageStyle
import com.synetec.omnidriver.aidl.printer.InitOption
import com.synetec.omnidriver.aidl.printer.OnPrintListener
import com.synetec.omnidriver.aidl.printer.QrCodeStyle
import com.synetec.omnidriver.aidl.printer.ShapeStyle
import com.synetec.omnidriver.aidl.printer.TextFormat
import com.synetec.omnidriver.aidl.printer.TextStyle
import com.synetec.omnidriver.aidl.type.BitmapWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.aidl.type.ResultWrapper
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.KeyConst

/** The terminal's paper roll, 58 mm: what was printed on it, one line per item. */
class Paper {
    val log = mutableListOf<String>()
    var out = false
        private set

    /** The person's action: the roll runs out. */
    fun runOut() {
        out = true
    }

    fun status() = if (out) Error.PRINTER_PAPER_END else Error.PRINTER_NONE

    fun print(job: MutableList<Pair<String, Int>>, listener: OnPrintListener?): ResultWrapper {
        when {
            out -> listener?.onFail(Error.PRINTER_PAPER_END)
            job.isEmpty() -> listener?.onFail(Error.PRINTER_PARAM)
            else -> {
                job.forEach { (line, _) -> println("[paper] $line"); log += line }
                job.clear()
                listener?.onFinish()
            }
        }
        return ok()
    }

    companion object {
        /** Width of the printable line in dots. */
        const val WIDTH = 384
    }
}

/** What each printer keeps: open or not, and the job's items (line, height in dots) in order. */
class PrintJob(private val paper: Paper) {
    var opened = false
    val items = mutableListOf<Pair<String, Int>>()

    fun open() = ok().also { opened = true }
    fun close() = ifOpened { ok().also { opened = false } }
    fun ifOpened(action: () -> ResultWrapper) = whenOpened(opened, Error.PRINTER_NOT_OPENED, action)
    fun add(valid: Boolean, height: Int = 0, line: () -> String) =
        ifOpened { checked(valid, Error.PRINTER_PARAM) { items += line() to height } }
    fun status(out: IntWrapper) = ifOpened { ok().also { out.data = paper.status() } }
    fun validWidth(out: IntWrapper) = ifOpened { ok().also { out.data = Paper.WIDTH } }
    fun print(listener: OnPrintListener?) = ifOpened { paper.print(items, listener) }
}

class PrinterStandIn(private val host: OmniDriverStandIn) : IPrinter.Stub() {
    private val job = PrintJob(host.paper)
    private val format = linkedMapOf<String, Any?>()

    /**
     * The generated Stub constructor attaches this printer, so Binder's queryLocalInterface would
     * normally return it for a matching descriptor. Returning null makes asInterface wrap it in a
     * Proxy, so every call and its IntWrapper or listener argument passes through real Parcels.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    override fun openDevice(mode: Int) = job.open()
    override fun closeDevice() = job.close()
    override fun getStatus(status: IntWrapper) = job.status(status)
    override fun getValidWidth(validWidth: IntWrapper) = job.validWidth(validWidth)
    override fun setGray(gray: Int) = job.ifOpened { checked(gray >= 0, Error.PRINTER_PARAM) {} }
    override fun setFormat(key: Int, value: Int) = job.ifOpened { ok().also { format["$key"] = value } }
    override fun setStyle(style: Bundle?) = job.ifOpened { ok().also { format += entries(style) } }

    override fun addText(position: Int, align: Int, text: String?) =
        job.add(!text.isNullOrEmpty()) { "text \"$text\" align=$align position=$position $format" }

    override fun addMixText(position: Int, align: Int, textList: List<Bundle>?) =
        job.add(!textList.isNullOrEmpty() && textList.all { !it.getString(KeyConst.PRINTER_TEXT).isNullOrEmpty() }) {
            textList!!.joinToString(" ", "mixtext align=$align position=$position: ") {
                "\"${it.getString(KeyConst.PRINTER_TEXT)}\"${format + entries(it) - KeyConst.PRINTER_TEXT}"
            }
        }

    override fun addImage(position: Int, align: Int, image: ByteArray?) =
        job.add(true) { "image ${image?.size ?: 0} bytes align=$align position=$position" }

    override fun addImagePath(position: Int, align: Int, filePath: String?) =
        job.add(true) { "image $filePath align=$align position=$position" }

    override fun addBarCode(position: Int, align: Int, codeWidth: Int, codeHeight: Int, barcode: String?) =
        job.add(!barcode.isNullOrEmpty()) { "barcode \"$barcode\" ${codeWidth}x$codeHeight align=$align position=$position" }

    override fun addQrCode(position: Int, align: Int, expectedHeight: Int, ecLevel: Int, qrcode: String?) =
        job.add(true) { "qrcode \"$qrcode\" height=$expectedHeight ecLevel=$ecLevel align=$align position=$position" }

    override fun cutPaper() = job.add(true) { "cut" }
    override fun feedLine(lines: Int) = job.add(lines >= 0) { "feed $lines lines" }
    override fun feedPixel(pixels: Int) = job.add(pixels >= 0) { "feed $pixels dots" }
    override fun startPrint(listener: OnPrintListener?) = job.print(listener)

    @Suppress("DEPRECATION")
    private fun entries(bundle: Bundle?) = bundle?.keySet()?.associateWith { bundle.get(it) }.orEmpty()
}

class VectorPrinterStandIn(private val host: OmniDriverStandIn) : IVectorPrinter.Stub() {
    private val job = PrintJob(host.paper)
    private var option = InitOption()
    private var format = TextFormat()
    private val textHeight get() = (format.fontSize * format.scaleY).toInt() + option.lineSpace

    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    override fun openDevice(mode: Int) = job.open()
    override fun closeDevice() = job.close()
    override fun getStatus(status: IntWrapper) = job.status(status)
    override fun getValidWidth(validWidth: IntWrapper) = job.validWidth(validWidth)

    override fun init(options: InitOption) = job.ifOpened {
        checked(options.printGray >= 0 && options.lineSpace >= 0, Error.PRINTER_PARAM) {
            option = options
            job.items.clear()
        }
    }

    override fun setFormat(style: TextFormat) = job.ifOpened { checked(style.fontSize > 0, Error.PRINTER_PARAM) { format = style } }

    override fun addText(position: Int, align: Int, text: String?) =
        job.add(!text.isNullOrEmpty(), textHeight) { "text \"$text\" ${describe()} align=$align position=$position" }

    override fun addTextColumns(columns: Array<String>, weights: IntArray, aligns: IntArray) =
        job.add(columns.isNotEmpty() && columns.size == weights.size && columns.size == aligns.size, textHeight) {
            "columns ${columns.joinToString(" | ") { "\"$it\"" }} weights=${weights.joinToString(",")} " +
                "aligns=${aligns.joinToString(",")} ${describe()}"
        }

    override fun addImage(position: Int, align: Int, bitmap: Bitmap?) =
        job.add(bitmap != null, bitmap?.height ?: 0) { "image ${bitmap!!.width}x${bitmap.height} align=$align position=$position" }

    override fun addBarCode(position: Int, align: Int, codeWidth: Int, codeHeight: Int, barcode: String?) =
        job.add(!barcode.isNullOrEmpty(), codeHeight) { "barcode \"$barcode\" ${codeWidth}x$codeHeight align=$align position=$position" }

    override fun addQrCode(position: Int, align: Int, imageSize: Int, ecLevel: Int, qrcode: String?, logo: ByteArray?) =
        job.add(true, imageSize) {
            "qrcode \"$qrcode\" size=$imageSize ecLevel=$ecLevel logo=${logo?.size ?: 0} bytes align=$align position=$position"
        }

    override fun addDividingLine(lineSpace: Int, strokeStyle: Int) =
        job.add(lineSpace >= 0, 1 + 2 * lineSpace) { "dividing line style=$strokeStyle space=$lineSpace" }

    override fun feedLine(lines: Int) = job.add(lines >= 0, lines * textHeight) { "feed $lines lines" }
    override fun feedPixel(pixels: Int) = job.add(pixels >= 0, pixels) { "feed $pixels dots" }

    /** A blank page as wide as the paper and as tall as what was added since the last print. */
    override fun getPreviewImage(bitmap: BitmapWrapper) = job.ifOpened {
        val height = job.items.sumOf { it.second }
        checked(height > 0, Error.PRINTER_PARAM) { bitmap.data = Bitmap.createBitmap(Paper.WIDTH, height, Bitmap.Config.ARGB_8888) }
    }

    override fun continuePrint(listener: OnPrintListener?) = job.print(listener)
    override fun startPrint(listener: OnPrintListener?) = job.print(listener)

    private fun describe() = "size=${format.fontSize}" + (if (format.isBold) " bold" else "") + (if (format.isItalic) " italic" else "")
}

class CanvasPrinterStandIn(private val host: OmniDriverStandIn) : ICanvasPrinter.Stub() {
    private val job = PrintJob(host.paper)

    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    override fun openDevice(mode: Int) = job.open()
    override fun closeDevice() = job.close()
    override fun getStatus(status: IntWrapper) = job.status(status)
    override fun getValidWidth(validWidth: IntWrapper) = job.validWidth(validWidth)

    /** Starts a new canvas of the given size. */
    override fun init(options: BaseOption) = job.ifOpened {
        job.items.clear()
        job.add(options.width in 1..Paper.WIDTH && options.height > 0 && options.gray >= 0) {
            "canvas ${options.width}x${options.height} gray=${options.gray}"
        }
    }

    override fun renderText(text: String?, style: TextStyle) =
        job.add(!text.isNullOrEmpty()) {
            "text \"$text\" at ${style.pointX},${style.pointY} size=${style.fontSize}" + (if (style.isBold) " bold" else "")
        }

    override fun renderBarCode(barcode: String?, style: BarcodeStyle) =
        job.add(!barcode.isNullOrEmpty()) {
            "barcode \"$barcode\" format=${style.format} at ${style.pointX},${style.pointY} ${style.width}x${style.height}"
        }

    override fun renderQrCode(qrcode: String?, logo: ByteArray?, style: QrCodeStyle) =
        job.add(true) {
            "qrcode \"$qrcode\" at ${style.pointX},${style.pointY} height=${style.expectedHeight} ecLevel=${style.ecLevel} " +
                "logo=${logo?.size ?: 0} bytes"
        }

    override fun renderImage(bitmap: Bitmap?, style: ImageStyle) =
        job.add(bitmap != null) { "image ${bitmap!!.width}x${bitmap.height} at ${style.pointX},${style.pointY}" }

    override fun renderShape(shape: ShapeStyle) =
        job.add(true) {
            "shape ${shape.shape} from ${shape.pointX},${shape.pointY} to ${shape.endX},${shape.endY} " +
                "${shape.width}x${shape.height} stroke=${shape.strokeWidth}"
        }

    override fun startPrint(listener: OnPrintListener?) = job.print(listener)
}
