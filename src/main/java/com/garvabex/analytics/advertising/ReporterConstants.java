/*
 * Shared constants: file suffixes and extension, directory names, a report format number, and the
 * host and port of the ingest endpoint.
 */
package com.garvabex.analytics.advertising;

public class ReporterConstants {
	
	public static final String EXCEPTION_SUFFIX = "_exception";
	public static final String CRASH_SUFFIX = "_crash";
	public static final String TXT_EXTENSION = ".txt";
	
	public static final String CRASH_REPORTS_DIR = "crashReports";
	public static final int REPORT_FORMAT_VERSION = 1;
	public static final String LANDING_DIR = "landing";
	public static final String API_HOST = "ingest.analytics.example";
	public static final int API_PORT = 443;
}
