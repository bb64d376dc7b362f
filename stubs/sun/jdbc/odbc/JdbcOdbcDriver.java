/*
 * Stand-in for the JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver) and the Windows ODBC drivers
 * behind it, which Java 17 and Linux do not have. It takes the same URLs and hands the work on to
 * served packages:
 *   jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=<file>  - the .mdb file through UCanAccess
 *   jdbc:odbc:Driver={Microsoft Excel Driver (*.xls)};DBQ=<file>   - the workbook read with Apache POI,
 *       each sheet served as a table named <sheet>$ (first row = column names, cells as Excel shows
 *       them), in a scratch Access database run by UCanAccess
 *   jdbc:odbc:<DSN>  - the Access file named by the system property odbc.<DSN>
 * Access lets a bracket pair hold table and column, [households.#AdultsM]; UCanAccess does not,
 * so such names are handed on as [households].[#AdultsM].
 */
package sun.jdbc.odbc;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class JdbcOdbcDriver implements Driver {
	private static final String PREFIX = "jdbc:odbc:";
	private static final Pattern DRIVER_URL = Pattern.compile("Driver=\\{([^}]*)\\};DBQ=(.*)", Pattern.CASE_INSENSITIVE);
	private static final Pattern TABLE_DOT_COLUMN = Pattern.compile("\\[([^\\[\\].]+)\\.([^\\[\\]]+)\\]");

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String theUrl) {
		return theUrl != null && theUrl.startsWith(PREFIX);
	}

	public Connection connect(String theUrl, Properties theInfo) throws SQLException {
		if (!acceptsURL(theUrl)) return null;
		String aSource = theUrl.substring(PREFIX.length());
		Matcher aDriver = DRIVER_URL.matcher(aSource);
		if (aDriver.matches()) {
			if (aDriver.group(1).toLowerCase().contains("excel")) return bridge(openWorkbook(aDriver.group(2)), Connection.class);
			return bridge(openAccess(aDriver.group(2)), Connection.class);
		}
		String aFile = System.getProperty("odbc." + aSource);
		if (aFile == null)
			throw new SQLException("Data source name not found: " + aSource + " (set -Dodbc." + aSource + "=<file.mdb>)");
		return bridge(openAccess(aFile), Connection.class);
	}

	private static Connection openAccess(String theFile) throws SQLException {
		if (!new File(theFile).isFile()) throw new SQLException("Could not find file '" + theFile + "'");
		return DriverManager.getConnection("jdbc:ucanaccess://" + theFile);
	}

	/** Copies every sheet of the workbook into a table <sheet>$ of a scratch Access database */
	private static Connection openWorkbook(String theFile) throws SQLException {
		try (FileInputStream aIn = new FileInputStream(theFile); Workbook aBook = WorkbookFactory.create(aIn)) {
			File aScratch = File.createTempFile("excel-odbc", ".mdb");
			aScratch.delete();
			aScratch.deleteOnExit();
			Connection aConn = DriverManager.getConnection("jdbc:ucanaccess://" + aScratch.getPath() + ";newDatabaseVersion=V2003;memory=true");
			DataFormatter aFormat = new DataFormatter();
			FormulaEvaluator aFormulas = aBook.getCreationHelper().createFormulaEvaluator(); // formulas show their values
			for (Sheet aSheet : aBook) {
				Row aHeader = aSheet.getRow(aSheet.getFirstRowNum());
				if (aHeader == null) continue;
				int aCols = aHeader.getLastCellNum();
				StringBuilder aCreate = new StringBuilder("CREATE TABLE [" + aSheet.getSheetName() + "$] (");
				StringBuilder aInsert = new StringBuilder("INSERT INTO [" + aSheet.getSheetName() + "$] VALUES (");
				for (int c = 0; c < aCols; c++) {
					// Every column is TEXT(255) and every value a formatted string, whereas the
					// Excel ODBC driver guesses numeric and date column types from the cells.
					aCreate.append(c > 0 ? ", " : "").append("[").append(aFormat.formatCellValue(aHeader.getCell(c))).append("] TEXT(255)");
					aInsert.append(c > 0 ? ", ?" : "?");
				}
				try (Statement aStmt = aConn.createStatement()) {
					aStmt.execute(aCreate.append(")").toString());
				}
				try (PreparedStatement aRows = aConn.prepareStatement(aInsert.append(")").toString())) {
					for (int r = aSheet.getFirstRowNum() + 1; r <= aSheet.getLastRowNum(); r++) {
						Row aRow = aSheet.getRow(r);
						if (aRow == null) continue;
						for (int c = 0; c < aCols; c++) {
							String aValue = aFormat.formatCellValue(aRow.getCell(c), aFormulas);
							aRows.setString(c + 1, aValue.isEmpty() ? null : aValue);
						}
						aRows.executeUpdate();
					}
				}
			}
			return aConn;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException("Could not read workbook '" + theFile + "': " + e, e);
		}
	}

	/** Wraps a connection or statement so that every SQL text handed to it is bridged first */
	private static <T> T bridge(Object theTarget, Class<T> theType) {
		return theType.cast(Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class<?>[] { theType }, (aProxy, aMethod, aArgs) -> {
			if (aArgs != null && aArgs.length > 0 && aArgs[0] instanceof String)
				aArgs[0] = TABLE_DOT_COLUMN.matcher((String) aArgs[0]).replaceAll("[$1].[$2]");
			Object aRet;
			try {
				aRet = aMethod.invoke(theTarget, aArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (aMethod.getReturnType() == Statement.class && aRet != null) return bridge(aRet, Statement.class);
			return aRet;
		}));
	}

	public DriverPropertyInfo[] getPropertyInfo(String theUrl, Properties theInfo) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
