/*
 * Plain holder for one report: its id, an integer score and the time as a string, with getters and
 * setters.
 */
package com.sj.woekapp.bean;

public class ReportBean {
    String reportId;
    /**
     * Only reportId is camel case; the other two fields keep underscores, and so do their
     * accessors.
     */
    int report_score ;
    String report_time;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public int getReport_score() {
        return report_score;
    }

    public void setReport_score(int report_score) {
        this.report_score = report_score;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }
}
