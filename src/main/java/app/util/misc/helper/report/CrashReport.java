package app.util.misc.helper.report;

import org.json.JSONObject;

/** A crash report read back by AppUtils.parseCrashReport. */
public class CrashReport {
    public String url;
    public JSONObject body;
    public boolean encrypt;
}
