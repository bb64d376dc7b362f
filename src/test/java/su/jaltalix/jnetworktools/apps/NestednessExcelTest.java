package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.Files;

class NestednessExcelTest {

	/**
	 * Appends a row after the last physical row, so rows must be added in order with no gaps; a
	 * null leaves the cell uncreated.
	 */
	private static void row(Sheet theSheet, Object... theCells) {
		Row aRow = theSheet.createRow(theSheet.getPhysicalNumberOfRows());
		for (int i = 0; i < theCells.length; i++) {
			// Numbers are stored as numeric cells, everything else as text.
			if (theCells[i] instanceof Number) aRow.createCell(i).setCellValue(((Number) theCells[i]).doubleValue());
			else if (theCells[i] != null) aRow.createCell(i).setCellValue((String) theCells[i]);
		}
	}

	@Test
	void rivoPlantAnimalNetworksFromTheWorkbookSheets() throws Exception {
		// The workbook is written where the Nestedness code reads it.
		try (HSSFWorkbook aBook = new HSSFWorkbook(); FileOutputStream aOut = new FileOutputStream("C:\\Projects\\Madagaskar\\StudyA\\2008-2010\\All data.xls")) {
			for (int p = 1; p <= 15; p++)
				for (int y = 2005; y <= 2007; y++) {
					// One sheet is left out, so a missing patch-year must be skipped rather than
					// fail.
					if (p == 11 && y == 2007) continue;
					Sheet aSheet = aBook.createSheet("Patch" + p + "Yr" + y);
					row(aSheet, "Animal", "Ficus", "Acacia");
					row(aSheet, "Bee", 1, 0);
					// The wasp row leaves the Ficus cell empty, which must read as no link.
					if (p < 15) row(aSheet, "Wasp", null, 2); // no wasp in the last patch
				}
			Sheet aNames = aBook.createSheet("species_names");
			row(aNames, "Species", "Kind", "ID");
			row(aNames, "Ficus", "plant", 101); // the species ids, from the third column
			row(aNames, "Acacia", "plant", 102);
			row(aNames, "Bee", "animal", 103);
			row(aNames, "Wasp", "animal", 104);
			aBook.write(aOut);
		}
		String aOut = Files.output(() -> new Nestedness().doRivoNestedness());
		String aFirst = aOut.substring(aOut.indexOf("Patch1Yr2005"), aOut.indexOf("Patch1Yr2006"));
		// column labels are the plants, ids come from the third column of species_names, an empty cell is no link
		assertTrue(aFirst.contains("Ficus(101) Acacia(102) \nBee (103) 1 0 \nWasp (104) 0 2 \n"), aFirst);
		assertFalse(aOut.contains("Patch11Yr2007"));
		assertTrue(aOut.contains("Patch15Yr2007"));
		// the landscape: patches as columns, each animal marked in the patches it was found in
		StringBuilder aPatches = new StringBuilder("S "), aBee = new StringBuilder("Bee "), aWasp = new StringBuilder("Wasp ");
		for (int p = 1; p <= 15; p++)
			for (int y = 5; y <= 7; y++) {
				if (p == 11 && y == 7) continue;
				aPatches.append("P" + p + "Y" + y + " ");
				aBee.append("1 ");
				aWasp.append(p < 15 ? "1 " : "0 ");
			}
		assertEquals(aPatches + "\n" + aBee + "\n" + aWasp + "\n", Files.read("P_S.txt"));
		// patches 1 to 4 in 2005: 2 plants, 2 animals, each pair linked both ways
		assertEquals("S Ficus Acacia \nBee 1 0 \nWasp 0 1 \n", Files.read("2-2-4.txt"));
		assertEquals(Files.read("2-2-4.txt"), Files.read("6-2-2-4.txt")); // a random subset of six patches
	}
}
