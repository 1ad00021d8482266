package DrariVex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Test helper: prints card texts into a PDF as the scorecard printer does, one card a page and one
 * text line a printed line.
 */
class ScorecardPdf {

	/**
	 * The cards of a game kept in a test resource, the cards parted by a blank line.
	 */
	static List<String> cards(String resource) throws IOException {
		InputStream in = ScorecardPdf.class.getResourceAsStream("/" + resource);
		try {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return new ArrayList<String>(Arrays.asList(text.trim().split("\n\n")));
		}
		finally {
			in.close();
		}
	}

	static void write(File pdf, List<String> cards) throws IOException {
		PDDocument document = new PDDocument();
		try {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
			for (String card : cards) {
				PDPage page = new PDPage();
				document.addPage(page);
				PDPageContentStream content = new PDPageContentStream(document, page);
				content.beginText();
				content.setFont(font, 10);
				content.setLeading(12);
				content.newLineAtOffset(50, 750);
				for (String line : card.split("\n")) {
					content.showText(line);
					content.newLine();
				}
				content.endText();
				content.close();
			}
			document.save(pdf);
		}
		finally {
			document.close();
		}
	}
}
