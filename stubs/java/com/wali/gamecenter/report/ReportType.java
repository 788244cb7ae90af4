// Stand-in for the unserved Xiaomi report library: report kinds.
package com.wali.gamecenter.report;

public enum ReportType {
    LOGIN
}
