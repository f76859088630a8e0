package com.dordarex.commons.lang.log;

import java.io.Writer;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Layout;
import org.apache.log4j.helpers.QuietWriter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Helper class that encapsulates the functionality needed by the Writer
 * Appenders in order to provide filtering capabilities.
 */
public class WriterAppenderFilteringHelper {

  /**
   * Defaults to true, like the writer appenders, so each event reaches the output at once unless
   * configured otherwise.
   */
  private boolean immediateFlush = true;

  /** Layout for formatting the event. */
  private Layout layout;

  /** Filter pattern set. */
  private Set patterns;

  /** The actual writer. */
  private QuietWriter qw;


  /**
   * Constructor.
   */
  public WriterAppenderFilteringHelper() {
    // A set: adding the same pattern twice keeps one copy. Order does not matter, since any match
    // drops the line.
    this.patterns = new TreeSet();
  }

  /**
   * Constructor.
   *
   * @param qw        Writer.
   * @param layout    Layout.
   */
  public WriterAppenderFilteringHelper( QuietWriter qw, Layout layout ) {
    this.qw = qw;
    this.layout = layout;
    this.patterns = new TreeSet();
  }

  /**
   *  Constructor.
   *
   * @param qw              Writer.
   * @param layout          Layout.
   * @param immediateFlush  Flush immediately.
   */
  public WriterAppenderFilteringHelper( QuietWriter qw, Layout layout,
                                        boolean immediateFlush ) {
    this.qw = qw;
    this.layout = layout;
    this.immediateFlush = immediateFlush;
    this.patterns = new TreeSet();
  }


  /**
   * Returns the configured Layout.
   *
   * @return Layout
   */
  public Layout getLayout() {
    return layout;
  }

  /**
   * Returns the configured Writer.
   *
   * @return Writer.
   */
  public Writer getWriter() {
    return qw;
  }

  /**
   * Returns whether this helper is enabled or not.
   *
   * @return True if enabled, false otherwise.
   */
  public boolean isEnabled() {
    // With the default constructor both are null, so the helper stays disabled until a writer and
    // a layout are set.
    return qw != null && layout != null;
  }

  /**
   * Returns whether the writer is flushed after each appended event.
   *
   * @return True if the writer is flushed after each event, false otherwise.
   */
  public boolean isImmediateFlush() {
    return immediateFlush;
  }

  /**
   * Sets the evaluating pattern to be applied.
   *
   * @param pattern   Pattern.
   */
  public void setFilterPattern( String pattern ) {
    // The pattern is a regular expression for a stack frame line. For example, "junit\\..*"
    // becomes "\tat junit\\..*", which drops "\tat junit.framework.Assert.fail(Assert.java:47)".
    patterns.add("\tat " + pattern);
  }

  /**
   * Sets whether the writer is flushed after each appended event.
   *
   * @param immediateFlush  Flush after each event if true.
   */
  public void setImmediateFlush( boolean immediateFlush ) {
    this.immediateFlush = immediateFlush;
  }

  /**
   * Sets the configuration layout including pattern conversion.
   *
   * @param layout  The log4j pattern that will be used.
   */
  public void setLayout( Layout layout ) {
    this.layout = layout;
  }

  /**
   * Sets the writer that will carry out the actual writing action.
   *
   * @param qw  The writer itself.
   */
  public void setWriter( QuietWriter qw ) {
    this.qw = qw;
  }

  /**
   * Check the provided line against all scheduled patterns.
   *
   * @param line  Line to apply patterns to.
   * @return The line itself, null if it matches any of the patterns.
   */
  protected String applyPatterns( String line ) {
    Iterator it = patterns.iterator();
    while (it.hasNext()) {
      String pattern = (String) it.next();
      // matches() must cover the whole line, so a pattern needs a trailing ".*" to match by
      // prefix.
      if (line.matches(pattern)) {
        return null;
      }
    }
    return line;
  }

  /**
   * Append the event.
   *
   * @param event       Log event.
   */
  protected void subAppend( LoggingEvent event ) {
    // Returns without writing when the writer or the layout is missing.
    if ( !isEnabled() ) {
      return;
    }
    qw.write(layout.format(event));
    // Only a layout that leaves out the throwable lets this code write the stack trace, so only
    // then are lines filtered.
    if (layout.ignoresThrowable()) {
      String[] s = event.getThrowableStrRep();
      if (s != null) {
        int len = s.length;
        for (int i = 0; i < len; i++) {
          String output = applyPatterns(s[i]);
          if (output != null) {
            qw.write(output);
            // The lines of getThrowableStrRep carry no line separator, so one is added to each
            // line that is kept.
            qw.write(Layout.LINE_SEP);
          }
        }
      }
    }
    if (immediateFlush) {
      qw.flush();
    }
  }


}
