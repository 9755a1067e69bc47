package com.synetec.omnidriver

import android.graphics.Bitmap
import android.os.Bundle
import com.synetec.omnidriver.aidl.printer.BaseOption
import com.synetec.omnidriver.aidl.printer.ImageStyle
import com.synetec.omnidriver.aidl.printer.InitOption
import com.synetec.omnidriver.aidl.printer.ShapeStyle
import com.synetec.omnidriver.aidl.printer.TextFormat
import com.synetec.omnidriver.aidl.printer.TextStyle
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.KeyConst
import com.synetec.omnidriver.api.OnPrintListener
import com.synetec.omnidriver.api.PrinterException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class PrinterTest : OmniDriverHarness() {
    private val outcomes = mutableListOf<String>()
    private val listener = object : OnPrintListener {
        override fun onSuccess() { outcomes += "success" }
        override fun onFail(error: Int) { outcomes += "fail $error" }
    }

    @Before
    fun connectFirst() = connect()

    @Test
    fun printsAReceiptInOrder() {
        val printer = driver.getPrinter()
        printer.openDevice()
        // The size set here shows up in the following text's log entry as ascSize=3.
        printer.setFormat(Bundle().apply { putInt(KeyConst.PRINTER_ASC_SIZE, 3) })
        printer.addText("Total 9.90")
        printer.addBarCode(2, 60, "4006381333931")
        printer.addQrCode(120, 1, "https://example.com/r/1")
        printer.feedLine(2)
        printer.startPrint(listener)

        assertEquals(listOf("success"), outcomes)
        val log = standIn.paper.log
        // setFormat adds no entry, so the four items give four entries.
        assertEquals(4, log.size)
        assertTrue(log[0], log[0].startsWith("text \"Total 9.90\"") && log[0].contains("ascSize=3"))
        assertTrue(log[1].startsWith("barcode \"4006381333931\""))
        assertTrue(log[2].startsWith("qrcode \"https://example.com/r/1\""))
        assertEquals("feed 2 lines", log[3])
    }

    @Test
    fun vectorPrinterPreviewsAndPrintsColumns() {
        val printer = driver.getVectorPrinter()
        printer.openDevice()
        printer.init(InitOption(lineSpace = 4))
        printer.setFormat(TextFormat(fontSize = 20))
        printer.addTextColumns(arrayOf("Tea", "2", "3.00"), intArrayOf(2, 1, 1), intArrayOf(0, 1, 2))
        printer.addDividingLine(lineSpace = 2)

        val preview = printer.getPreviewImage()
        // The preview is as wide as the printable width reported by getValidWidth.
        assertEquals(printer.getValidWidth(), preview.width)
        assertEquals(20 + 4 + 5, preview.height)
        printer.startPrint(listener)
        assertEquals(listOf("success"), outcomes)
        assertTrue(standIn.paper.log[0].startsWith("columns \"Tea\" | \"2\" | \"3.00\""))
    }

    @Test
    fun canvasPrinterRendersAndPrints() {
        val printer = driver.getCanvasPrinter()
        printer.openDevice()
        printer.init(BaseOption(384, 200))
        printer.renderText("Hello", TextStyle(pointX = 10, pointY = 20))
        printer.renderShape(ShapeStyle(endX = 100, endY = 50))
        printer.renderImage(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888), ImageStyle())
        printer.startPrint(listener)

        assertEquals(listOf("success"), outcomes)
        val log = standIn.paper.log
        // The canvas size given to init becomes the first log entry.
        assertEquals("canvas 384x200 gray=3", log[0])
        assertTrue(log[1].startsWith("text \"Hello\" at 10,20"))
        assertTrue(log[2].startsWith("shape 2 from 0,0 to 100,50"))
        assertTrue(log[3].startsWith("image 64x32"))
    }

    @Test
    fun failuresCarryThePrintersCode() {
        val printer = driver.getPrinter()
        // Calls made before openDevice throw PRINTER_NOT_OPENED.
        val notOpened = assertThrows(PrinterException::class.java) { printer.addText("x") }
        assertEquals(Error.PRINTER_NOT_OPENED, notOpened.error)

        printer.openDevice()
        printer.addText("x")
        standIn.paper.runOut()
        // Running out of paper fails the print through onFail rather than by throwing, and
        // getStatus then reports the same code.
        printer.startPrint(listener)
        assertEquals(listOf("fail ${Error.PRINTER_PAPER_END}"), outcomes)
        assertEquals(Error.PRINTER_PAPER_END, printer.getStatus())

        standIn.crash()
        // Once the service is lost, the exception carries a message in place of a printer code.
        val lost = assertThrows(PrinterException::class.java) { printer.getStatus() }
        assertEquals("Remote service is lost or disconnected!", lost.message)
    }
}
