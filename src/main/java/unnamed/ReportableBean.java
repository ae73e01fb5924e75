package unnamed;

/** An event whose @JSONField fields make up its report (AdStatisticsReporter.reportReportableBean). */
public abstract class ReportableBean {
}
