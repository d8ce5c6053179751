/*
 * Click listener on LoanStatementDetailsActivity that saves one of the loan's documents to
 * Downloads through AppUtils.savePdfToDownloads. The kind picks both the list index and the file
 * name prefix. Kind 0 takes index 0 as "KFS_", kind 1 takes index 2 as "Loan Agreement_", and any
 * other value takes index 1 as "Sanction Letter_". Each prefix is followed by the loan account
 * number.
 */
package app.callbacks;

import android.view.View;

import com.torlano.models.LoanDetailsContent;
import com.torlano.models.LoanDocument;
import com.torlano.ui.LoanStatementDetailsActivity;
import com.torlano.utils.AppUtils;

import java.util.List;

public final class LoanDocumentClickListener implements View.OnClickListener {
    public final int kind;
    public final LoanDetailsContent content;
    public final LoanStatementDetailsActivity activity;

    public LoanDocumentClickListener(LoanDetailsContent content, LoanStatementDetailsActivity activity, int kind) {
        this.kind = kind;
        this.content = content;
        this.activity = activity;
    }


    // Documents are ordered as: key fact statement, sanction letter, loan agreement.
    @Override
    public final void onClick(View v) {
        // Stays null when the document list or the chosen entry is null. String.valueOf then turns
        // it into the text "null", and that text is passed on as the PDF data.
        String encodedPdf = null;
        switch (this.kind) {
            case 0: {
                int i = LoanStatementDetailsActivity.DEFAULT_INDEX;
                List<LoanDocument> documents = this.content.getLoanDocuments();
                if (documents != null) {
                    // get throws IndexOutOfBoundsException when the list holds fewer entries than
                    // the index needs, so the loan agreement branch needs at least three
                    // documents.
                    LoanDocument document = documents.get(0);
                    if (document != null) {
                        encodedPdf = document.getEncodedPdf();
                    }
                }
                // For example, account number 1234 gives the name "KFS_1234".
                AppUtils.savePdfToDownloads(this.activity, String.valueOf(encodedPdf), "KFS_" + this.content.getLoanAccountNumber());
                return;
            }
            case 1: {
                int i2 = LoanStatementDetailsActivity.DEFAULT_INDEX;
                List<LoanDocument> documents = this.content.getLoanDocuments();
                if (documents != null) {
                    LoanDocument document = documents.get(2);
                    if (document != null) {
                        encodedPdf = document.getEncodedPdf();
                    }
                }
                AppUtils.savePdfToDownloads(this.activity, String.valueOf(encodedPdf), "Loan Agreement_" + this.content.getLoanAccountNumber());
                return;
            }
            default: {
                int i3 = LoanStatementDetailsActivity.DEFAULT_INDEX;
                List<LoanDocument> documents = this.content.getLoanDocuments();
                if (documents != null) {
                    LoanDocument document = documents.get(1);
                    if (document != null) {
                        encodedPdf = document.getEncodedPdf();
                    }
                }
                AppUtils.savePdfToDownloads(this.activity, String.valueOf(encodedPdf), "Sanction Letter_" + this.content.getLoanAccountNumber());
                return;
            }
        }
    }
}
