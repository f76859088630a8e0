/*
 * Checks three log4j appenders (console, size-rolling file and daily-rolling file) that print an
 * exception's stack trace while dropping lines matching a filter pattern, here the java.base
 * frames. One test configures them from a properties file, with the log folder given by a system
 * property, and checks the rolling as well. The other builds them in code with a shared layout.
 * System.out is captured before each test and restored after it.
 */
package com.dordarex.commons.lang.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilteringAppendersTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Collects console output; the autoflushing PrintStream over it makes writes visible at once.
   */
  private final ByteArrayOutputStream console = new ByteArrayOutputStream();

  private PrintStream out;

  /**
   * The same named logger serves every test, so its appenders are removed after each one.
   */
  private Logger logger = Logger.getLogger("filtering");

  @Before
  public void captureConsole() {
    out = System.out;
    System.setOut(new PrintStream(console, true));
  }

  @After
  public void restoreConsole() {
    // Detaching appenders keeps one test's appenders from writing during the next test.
    logger.removeAllAppenders();
    System.setOut(out);
  }

  private String read( File file ) throws Exception {
    return new String(Files.readAllBytes(file.toPath()));
  }

  /** Asserts that the text holds the event with its own stack lines, and no java.base line. */
  private void assertFiltered( String text ) {
    assertTrue(text, text.contains("ERROR failed\njava.lang.IllegalStateException: boom\n"));
    assertTrue(text, text.contains("\tat com.dordarex.commons.lang.log.FilteringAppendersTest."));
    // JUnit frames must remain, so only lines matching the pattern are dropped.
    assertTrue(text, text.contains("\tat org.junit."));
    assertFalse(text, text.contains("\tat java.base/"));
  }

  @Test
  public void appendersConfiguredFromPropertiesFilterAndRoll() throws Exception {
    File daily = new File(folder.getRoot(), "daily.log");
    Files.write(daily.toPath(), "old\n".getBytes());
    // Two days back in milliseconds, so the daily appender treats the existing file as an earlier
    // period and rolls it.
    long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
    daily.setLastModified(twoDaysAgo);
    // Set before configure so the configured file paths point into the temporary folder.
    System.setProperty("log.dir", folder.getRoot().getPath());
    PropertyConfigurator.configure(getClass().getResource("/log4j-filtering.properties"));

    // Twelve events are enough for the size-rolling appender to roll at least once, as the
    // rolling.log.1 check needs.
    for (int i = 0; i < 12; i++) {
      logger.error("failed", new IllegalStateException("boom"));
    }

    assertFiltered(console.toString());
    // The rolled backup must be filtered too, not only the live file.
    assertFiltered(read(new File(folder.getRoot(), "rolling.log.1")));
    File rolled = new File(folder.getRoot(), "daily.log." + new SimpleDateFormat("yyyy-MM-dd").format(new Date(twoDaysAgo)));
    // The rolled file keeps the earlier content under the old file's date.
    assertEquals("old\n", read(rolled));
    assertFiltered(read(daily));
  }

  @Test
  public void appendersBuiltWithLayoutFilter() throws Exception {
    Layout layout = new PatternLayout("%p %m%n");
    FilteringConsoleAppender consoleAppender = new FilteringConsoleAppender(layout);
    FilteringRollingFileAppender rolling = new FilteringRollingFileAppender(layout, new File(folder.getRoot(), "r.log").getPath());
    // "'.'yyyy-MM-dd" is the date suffix for rolled names, the form the first test checks.
    FilteringDailyRollingFileAppender daily = new FilteringDailyRollingFileAppender(layout, new File(folder.getRoot(), "d.log").getPath(), "'.'yyyy-MM-dd");
    // Each appender holds its own filter pattern, so all three are set.
    consoleAppender.setFilterPattern("java\\.base/.*");
    rolling.setFilterPattern("java\\.base/.*");
    daily.setFilterPattern("java\\.base/.*");
    logger.addAppender(consoleAppender);
    logger.addAppender(rolling);
    logger.addAppender(daily);

    logger.error("failed", new IllegalStateException("boom"));

    assertFiltered(console.toString());
    assertFiltered(read(new File(folder.getRoot(), "r.log")));
    assertFiltered(read(new File(folder.getRoot(), "d.log")));
  }
}
