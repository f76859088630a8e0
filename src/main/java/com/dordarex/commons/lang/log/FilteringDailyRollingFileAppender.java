package com.dordarex.commons.lang.log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * {@link org.apache.log4j.DailyRollingFileAppender} implementation
 * that is capable of filtering out unwanted stacktrace lines.
 */
public class FilteringDailyRollingFileAppender
  extends DailyRollingFileAppender {

  /**
   * Null while the superclass constructor runs, which calls the overridden
   * methods below; the constructors hand over the layout and writer then.
   */
  private WriterAppenderFilteringHelper filteringHelper = new WriterAppenderFilteringHelper();

  /**
   * Name the current file is renamed to when the filtering path rolls it
   * over, and the format of its date. No initializers: activateOptions()
   * may set them while the superclass constructor runs.
   */
  private String scheduledFilename;
  private SimpleDateFormat datedFormat;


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
    filteringHelper.setWriter(this.qw);
  }

  /**
   * The three-argument superclass constructor calls this, so it can run before this class's fields
   * are initialized.
   */
  public void activateOptions() {
    super.activateOptions();
    // Without both a date pattern and a file name, scheduledFilename stays null and rollOverByDate
    // does nothing.
    if (getDatePattern() != null && fileName != null) {
      datedFormat = new SimpleDateFormat(getDatePattern());
      // The name for the period in which the file was last modified, which is the name the file
      // gets on the next rollover.
      scheduledFilename = fileName + datedFormat.format(new Date(new File(fileName).lastModified()));
    }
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
    if (filteringHelper != null) filteringHelper.setWriter(this.qw);
    return osw;
  }

  /**
   * FileAppender.setFile calls this on every open, including the reopen after a rollover, so the
   * helper always writes to the current file.
   */
  protected void setQWForFiles( Writer w ) {
    super.setQWForFiles(w);
    if (filteringHelper != null) filteringHelper.setWriter(this.qw);
  }

  protected void subAppend( LoggingEvent event ) {
    if (filteringHelper.isEnabled()) {
      // Roll first, so the event lands in the file of its own period.
      rollOverByDate();
      filteringHelper.subAppend(event);
    } else {
      super.subAppend(event);
    }
  }

  /**
   * Renames the file once the date has left its period, as the superclass
   * does; the filtering path bypasses the superclass check and its
   * package-private rollOver().
   */
  private void rollOverByDate() {
    if (scheduledFilename == null) {
      return;
    }
    // The name for the current period; it differs from scheduledFilename once the date has moved
    // into a new period.
    String datedFilename = fileName + datedFormat.format(new Date());
    if (scheduledFilename.equals(datedFilename)) {
      return;
    }
    // The file is closed before the rename and the delete, which may not work on an open file.
    closeFile();
    File target = new File(scheduledFilename);
    // An existing file with the target name is removed first; renameTo can fail when the target
    // exists.
    target.delete();
    new File(fileName).renameTo(target);
    try {
      // Reopens the base name in append mode with the current buffering settings; setQWForFiles
      // passes the new writer to the helper.
      setFile(fileName, true, bufferedIO, bufferSize);
    } catch (IOException e) {
      errorHandler.error("setFile(" + fileName + ", true) call failed.");
    }
    scheduledFilename = datedFilename;
  }
}
