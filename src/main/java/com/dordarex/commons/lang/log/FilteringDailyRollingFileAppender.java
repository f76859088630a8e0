package com.dordarex.commons.lang.log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * {@link org.apache.log4j.DailyRollingFileAppender} implementation
 * that is capable of filtering out unwanted stacktrace lines.
 */
public class FilteringDailyRollingFileAppender
  extends DailyRollingFileAppender {

  private WriterAppenderFilteringHelper filteringHelper = new WriterAppenderFilteringHelper();


  /**
   * Creates a FilteringDailyRollingFileAppender instance.
   */
  public FilteringDailyRollingFileAppender() {
    super();
  }

  /**
   * Instantiate a DailyRollingFileAppender and open the file
   * designated by <code>filename</code>. The opened filename will become the
   * output destination for this appender.
   */
  public FilteringDailyRollingFileAppender(Layout layout, String filename, String datePattern)
    throws IOException {
    super(layout, filename, datePattern);
    filteringHelper.setLayout(layout);
  }

  public void setFilterPattern( String pattern ) {
    filteringHelper.setFilterPattern(pattern);
  }

  public void setImmediateFlush( boolean immediateFlush ) {
    super.setImmediateFlush(immediateFlush);
    filteringHelper.setImmediateFlush(immediateFlush);
  }

  public void setLayout( Layout layout ) {
    super.setLayout(layout);
    filteringHelper.setLayout(layout);
  }

  public void setWriter( Writer writer ) {
    super.setWriter(writer);
    filteringHelper.setWriter(this.qw);
  }

  protected OutputStreamWriter createWriter( OutputStream os ) {
    OutputStreamWriter osw = super.createWriter(os);
    filteringHelper.setWriter(this.qw);
    return osw;
  }

  protected void subAppend( LoggingEvent event ) {
    if (filteringHelper.isEnabled()) {
      filteringHelper.subAppend(event);
    } else {
      super.subAppend(event);
    }
  }
}
