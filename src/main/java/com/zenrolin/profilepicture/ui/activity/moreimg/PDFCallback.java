package com.zenrolin.profilepicture.ui.activity.moreimg;

import java.io.File;

/**
 * Called by PdfItextUtil once the PDF file is written and closed.
 */
public interface PDFCallback {
    void ok(File file);
}
