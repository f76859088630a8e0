package com.dordarex.commons.lang.log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * {@link org.apache.log4j.RollingFileAppender} implementation
 * that is capable of filtering out unwanted stacktrace lines.
 */
public class FilteringRollingFileAppender
  extends RollingFileAppender {


  /**
   * Null while the superclass constructor runs, which calls the overridden
   * methods below; the constructors hand over the layout and writer then.
   */
  private WriterAppenderFilteringHelper filteringHelper = new WriterAppenderFilteringHelper();


  /** The default constructor does nothing. */
  public FilteringRollingFileAppender() {
      super();
  }

  /**
   * Instantiates a RollingFileAppender and opens the file designated by
   * <code>filename</code>. The opened filename will become the output destination
   * for this appender.
   */
  public FilteringRollingFileAppender(Layout layout, String filename) throws IOException {
      // The superclass constructor opens the file while filteringHelper is still null; the writer
      // is handed over here.
      super(layout, filename);
      filteringHelper.setLayout(layout);
      filteringHelper.setWriter(this.qw);
  }

  /**
   * Instantiates a FileAppender and opens the file designated by
   * <code>filename</code>. The opened filename will become the output
   * destination for this appender.  If the <code>append</code>
   * parameter is true, the file will be appended to. Otherwise, the file
   * designated by <code>filename</code> will be truncated before being
   * opened.
   */
  public FilteringRollingFileAppender(Layout layout, String filename, boolean append) throws IOException {
    super(layout, filename, append);
    filteringHelper.setLayout(layout);
    filteringHelper.setWriter(this.qw);
  }

  /**
   * Opens the file like the overridden method and hands the newly
   * created writer to the filtering helper.
   */
  public void setFile(String fileName, boolean append, boolean bufferedIO, int bufferSize)
    throws IOException {
    super.setFile(fileName, append, bufferedIO, bufferSize);
    if (filteringHelper != null) filteringHelper.setWriter(this.qw);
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

  protected void setQWForFiles( Writer w ) {
    super.setQWForFiles(w);
    // RollingFileAppender wraps the file writer in a CountingQuietWriter, which the size check in
    // subAppend casts to.
    if (filteringHelper != null) filteringHelper.setWriter(this.qw);
  }

  protected void subAppend( LoggingEvent event ) {
    if (filteringHelper.isEnabled()) {
      filteringHelper.subAppend(event);
    } else {
      super.subAppend(event);
    }
    // Roll over once the file has reached its maximum size; the
    // filtering path bypasses the superclass check.
    if ((fileName != null) && (this.qw != null) && (((CountingQuietWriter) this.qw).getCount() >= maxFileSize)) {
      // rollOver reopens the file through setFile, which hands the fresh writer to the helper.
      rollOver();
    }
  }

}
