// Stand-in for the unserved Xiaomi report library: a report's extra fields.
package com.wali.gamecenter.report.model;

public class EXT {
    public String sext;
    public String packageName;
    public String from;
}
