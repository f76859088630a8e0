package com.dordarex.commons.lang.log;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Redirects the output to the system console, and provides
 * filtering capabilities.
 */
public class FilteringConsoleAppender
  extends ConsoleAppender {


  /**
   * Null while the superclass constructor runs, which calls the overridden
   * methods below; the constructors hand over the layout and writer then.
   */
  private WriterAppenderFilteringHelper filteringHelper = new WriterAppenderFilteringHelper();


  /**
   * Default constructor.
   */
  public FilteringConsoleAppender() {
    // The superclass constructor may call the overridden methods below while filteringHelper is
    // still null; they skip the helper then.
    super();
  }

  /**
   * Create an appender with the specified layout.
   *
   * @param layout  The layout for the appender.
   */
  public FilteringConsoleAppender(Layout layout) {
    // The superclass constructor sets the layout and opens the console writer before this class's
    // fields exist, so both are handed to the helper afterwards.
    super(layout);
    filteringHelper.setLayout(layout);
    filteringHelper.setWriter(this.qw);
  }

  /**
   * Create an appender with the specified characteristics.
   *
   * @param layout        The layout for the appender.
   * @param target        The target for the appender.
   */
  public FilteringConsoleAppender(Layout layout, String target) {
    super(layout, target);
    filteringHelper.setLayout(layout);
    filteringHelper.setWriter(this.qw);
  }

  public void setFilterPattern( String pattern ) {
      filteringHelper.setFilterPattern(pattern);
  }

  /**
   * The helper flushes on its own, so both flags must stay in step.
   */
  public void setImmediateFlush( boolean immediateFlush ) {
    super.setImmediateFlush(immediateFlush);
    filteringHelper.setImmediateFlush(immediateFlush);
  }

  public void setLayout( Layout layout ) {
    super.setLayout(layout);
    if (filteringHelper != null) filteringHelper.setLayout(layout);
  }

  public void setWriter(Writer writer) {
    super.setWriter(writer);
    // Hands over the QuietWriter the superclass wrapped around the given writer, not the raw
    // writer, because the helper writes through a QuietWriter.
    if (filteringHelper != null) filteringHelper.setWriter(this.qw);
  }

  protected OutputStreamWriter createWriter(OutputStream os) {
    OutputStreamWriter osw = super.createWriter(os);
    if (filteringHelper != null) filteringHelper.setWriter(this.qw);
    return osw;
  }

  protected void subAppend( LoggingEvent event ) {
    // Filtering takes over only once the helper has both a writer and a layout; until then events
    // go through the unfiltered superclass path.
    if (filteringHelper.isEnabled()) {
      filteringHelper.subAppend(event);
    } else {
      super.subAppend(event);
    }
  }
}
