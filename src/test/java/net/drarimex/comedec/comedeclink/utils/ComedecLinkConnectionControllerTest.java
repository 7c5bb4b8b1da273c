/*
 * Checks that the shared connection controller maps provider ids to connection types, rejects an
 * unknown id, and accepts a new provider at run time.
 */
package net.drarimex.comedec.comedeclink.utils;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class ComedecLinkConnectionControllerTest {

	@Test
	public void newInstanceByProviderId() throws Exception {
		ComedecLinkConnectionController controller = ComedecLinkConnectionController.getInstance();
		assertTrue(controller.newInstance("HTTP") instanceof ComedecLinkConnectionHttp);
		assertTrue(controller.newInstance("HTTPS") instanceof ComedecLinkConnectionHttps);
		// An id with no provider must raise ComedecLinkConnectionException, not return null.
		assertThrows(ComedecLinkConnectionException.class, () -> controller.newInstance("GOPHER"));

		final ComedecLinkConnection connection = new ComedecLinkConnectionHttp();
		// The lambda returns the same object on every call, so assertSame proves newInstance hands
		// back what the registered provider gives.
		controller.registerConnectionProvider("TEST", () -> connection);
		assertSame(connection, controller.newInstance("TEST"));
	}
}
