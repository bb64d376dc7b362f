package su.jaltalix.jnetworktools;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/** Test helper: a new Access file made through UCanAccess, with tables and rows */
public class AccessFile implements AutoCloseable {
	private final Connection myConn;

	public AccessFile(String theFile) throws Exception {
		// Deleted first so that every test starts from a new, empty file, which newDatabaseVersion
		// then creates.
		java.nio.file.Files.deleteIfExists(Path.of(theFile));
		myConn = DriverManager.getConnection("jdbc:ucanaccess://" + theFile + ";newDatabaseVersion=V2003");
	}

	/** Creates a table, e.g. "tblX (ID LONG, Name TEXT(50))", and inserts the rows given, one value a column */
	public AccessFile table(String theDefinition, Object[]... theRows) throws Exception {
		try (Statement aStmt = myConn.createStatement()) {
			aStmt.execute("CREATE TABLE " + theDefinition);
		}
		// The table name is whatever comes before the first '(', so the definition must give its
		// column list in brackets.
		String aName = theDefinition.substring(0, theDefinition.indexOf('(')).trim();
		for (Object[] aRow : theRows) {
			// One marker for each value. A row needs at least one value, because repeat throws on
			// a negative count.
			String aMarks = "?" + ",?".repeat(aRow.length - 1);
			try (PreparedStatement aInsert = myConn.prepareStatement("INSERT INTO " + aName + " VALUES (" + aMarks + ")")) {
				for (int i = 0; i < aRow.length; i++) aInsert.setObject(i + 1, aRow[i]);
				aInsert.executeUpdate();
			}
		}
		return this;
	}

	/** The first column of the first row of a query */
	public static Object value(String theFile, String theQuery) throws Exception {
		try (Connection aConn = DriverManager.getConnection("jdbc:ucanaccess://" + theFile); Statement aStmt = aConn.createStatement();
				ResultSet aRs = aStmt.executeQuery(theQuery)) {
			// Null when the query gives no row.
			return aRs.next() ? aRs.getObject(1) : null;
		}
	}

	public void close() throws Exception {
		myConn.close();
	}
}
