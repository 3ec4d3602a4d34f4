package com.zenrolin.profilepicture.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.zenrolin.profilepicture.ui.activity.moreimg.PDFCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes pictures into a PDF file with iText, one picture per page.
 */
public class PdfItextUtil {
    private final File file;
    private final Document document;
    private final PdfWriter writer;

    /**
     * Opens a new document on pdfPath (the file is created or overwritten).
     */
    public PdfItextUtil(String pdfPath) throws FileNotFoundException, DocumentException {
        file = new File(pdfPath);
        document = new Document();
        writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
    }

    /**
     * Puts each picture on its own page, scaled to fit width x height and centred on the page,
     * then closes the document and hands the file to callback.
     */
    public PdfItextUtil addImageToPdfCenterH(List<String> paths, float width, float height, PDFCallback callback)
            throws IOException, DocumentException {
        if (paths != null) {
            for (String path : paths) {
                Image image = Image.getInstance(path);
                image.scaleToFit(width, height);
                Rectangle page = document.getPageSize();
                image.setAbsolutePosition((page.getWidth() - image.getScaledWidth()) / 2,
                        (page.getHeight() - image.getScaledHeight()) / 2);
                document.newPage();
                document.add(image);
            }
        }
        // iText refuses to close a document without pages: an empty list gives one blank page.
        if (writer.getPageNumber() == 1 && writer.isPageEmpty()) {
            writer.setPageEmpty(false);
        }
        close();
        if (callback != null) {
            callback.ok(file);
        }
        return this;
    }

    /**
     * Closes the document; does nothing once it is closed.
     */
    public void close() {
        if (document.isOpen()) {
            document.close();
        }
    }
}
