/*
 * Checks that the shared builder, loaded once from two comma-separated bundle names, turns a code
 * into an exception of the configured class. The message is the code, a colon and the formatted
 * text, the given cause is kept, and map entries are set as bean properties. Codes from the second
 * name resolve too, and a property with no setter is passed over. Codes that cannot be built raise
 * the checked BuildException.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExceptionBuilderTest {

	/**
	 * Has a settable orderId, so the test can see a map entry land on the built instance.
	 */
	public static class OrderException extends Exception {
		private String orderId;

		public OrderException(String message) {
			super(message);
		}

		public OrderException(String message, Throwable cause) {
			super(message, cause);
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}

	private static final ExceptionBuilder builder = ExceptionBuilder.getInstance();

	@BeforeClass
	public static void init() throws Exception {
		builder.init("messages/errors,messages/more");
	}

	@Test
	public void createsTheExceptionOfTheCode() throws Exception {
		Exception cause = new RuntimeException("root");
		// The argument "A-7" fills the message text, and the orderId entry reaches setOrderId, as
		// the cast below checks.
		Exception e = builder.createException("order.invalid", new Object[] {"A-7"}, cause,
				Collections.singletonMap("orderId", "A-7"));

		assertTrue(e instanceof OrderException);
		assertEquals("order.invalid:Order A-7 is not valid", e.getMessage());
		assertSame(cause, e.getCause());
		assertEquals("A-7", ((OrderException)e).getOrderId());

		// The short overload passes no cause, so getCause stays null.
		e = builder.createException("order.lost");
		assertEquals("order.lost:Order lost", e.getMessage());
		assertNull(e.getCause());
		assertEquals("more.code:From the second file", builder.createException("more.code").getMessage());
	}

	@Test
	public void unknownPropertiesAreSkipped() throws Exception {
		Exception e = builder.createException("order.lost", Collections.singletonMap("nothing", "x"));
		assertEquals("order.lost:Order lost", e.getMessage());
	}

	@Test
	public void codesThatCannotBeBuiltThrowBuildException() {
		String[] codes = {"unknown.code", "class.missing", "message.missing", "no.constructor"};
		for (int i = 0; i < codes.length; i++) {
			try {
				builder.createException(codes[i]);
				// Reaching fail means the code was built; the code itself is the failure message.
				fail(codes[i]);
			} catch (BuildException expected) {
			}
		}
	}
}
