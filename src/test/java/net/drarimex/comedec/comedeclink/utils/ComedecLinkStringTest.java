/*
 * Covers the string helpers and the two lookup enums, whose finders return null rather than
 * throwing on an unknown key.
 */
package net.drarimex.comedec.comedeclink.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class ComedecLinkStringTest {

	@Test
	public void strings() {
		// The key "o" finds the O= field, so matching ignores case; a field that is absent gives
		// null.
		assertEquals("Mairie", ComedecLinkString.getChampsFromDN("CN=Jean Dupont,O=Mairie,C=FR", "o"));
		assertNull(ComedecLinkString.getChampsFromDN("CN=Jean Dupont", "OU"));
		// Empty fields, including the trailing one after the last separator, are kept as empty
		// strings.
		assertEquals(Arrays.asList("a", "", "b c", ""), ComedecLinkString.parseCSV("a;;b c;", ";"));
		// Surrounding spaces are trimmed before the first letter is raised.
		assertEquals("Abc", ComedecLinkString.getStringWithFirstCharUpperCase("  abc "));
		assertEquals("abc", ComedecLinkString.getStringLowerCase(" ABC "));
		// The input is trimmed and "." is replaced literally; as a regex wildcard it would replace
		// every character.
		assertEquals("x-y-z", ComedecLinkString.globalReplace(" x.y.z ", ".", "-"));
		// Pairs are applied in list order, each on the previous result: "1 et 2 ." becomes "# et 2
		// .", then "# et 1 .", then "2 et 1 .", then "2 ou 1 .", then "2 ou 1 $".
		assertEquals("2 ou 1 $", ComedecLinkString.globalReplace("1 et 2 .", Arrays.asList("1", "2", "#", "et", "."), Arrays.asList("#", "1", "2", "ou", "$")));
		assertTrue(ComedecLinkString.isEmpty("   "));
		assertTrue(ComedecLinkString.isEntier("-12"));
		// A comma decimal is not an integer.
		assertFalse(ComedecLinkString.isEntier("1,5"));
	}

	@Test
	public void typesAndProtocols() {
		assertEquals("image/jpeg", ComedecLinkTypeFileEnum.findTypeFileEnumByExtension("jpg").getTypeMime());
		assertNull(ComedecLinkTypeFileEnum.findTypeFileEnumByExtension("exe"));
		// The lowercase code "https" resolves to HTTPS.
		assertEquals(ComedecLinkProtocolEnum.HTTPS, ComedecLinkProtocolEnum.findProtocolByCode("https"));
		assertNull(ComedecLinkProtocolEnum.findProtocolByCode("gopher"));
	}
}
