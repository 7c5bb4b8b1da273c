/*
 * Exercises the date helpers: parsing and formatting with each PatternFormatDateEnum pattern, day
 * arithmetic across a month end, the between check, and validation of date-time strings.
 */
package net.drarimex.comedec.comedeclink.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.TimeZone;

import net.drarimex.comedec.comedeclink.utils.ComedecLinkDate.PatternFormatDateEnum;

import org.junit.jupiter.api.Test;

public class ComedecLinkDateTest {

	@Test
	public void formatParseAndDays() throws Exception {
		// Passing UTC to every call keeps the expected strings independent of the machine's
		// default zone.
		TimeZone utc = TimeZone.getTimeZone("UTC");
		Date date = ComedecLinkDate.parseDate(PatternFormatDateEnum.DATE_HEURE_MINUTE_SECONDE_IHM_PATTERN, "28/02/2024 23:30:15", utc);
		assertEquals("2024-02-28T23:30:15", ComedecLinkDate.formatDate(date, PatternFormatDateEnum.DATE_TIME_XSD_PATTERN, utc));
		// Round trip for every pattern: format, parse back, then format again must give the same
		// text, even for patterns that drop fields, since the second format drops the same ones.
		for (PatternFormatDateEnum pattern : PatternFormatDateEnum.values()) {
			String formatted = ComedecLinkDate.formatDate(date, pattern, utc);
			assertEquals(formatted, ComedecLinkDate.formatDate(ComedecLinkDate.parseDate(pattern, formatted, utc), pattern, utc));
		}
		Date withMillis = new Date(date.getTime() + 123);
		// Uses the overloads without a zone on both sides, and checks that TIMESTAMP_PATTERN keeps
		// the 123 extra milliseconds.
		assertEquals(withMillis, ComedecLinkDate.parseDate(PatternFormatDateEnum.TIMESTAMP_PATTERN, ComedecLinkDate.formatDate(withMillis, PatternFormatDateEnum.TIMESTAMP_PATTERN)));

		// 2024 is a leap year, so 28 February plus 2 days passes 29 February and lands on 1 March.
		Date nextDay = ComedecLinkDate.addDays(date, 2, utc);
		assertEquals("2024-03-01", ComedecLinkDate.formatDate(nextDay, PatternFormatDateEnum.DATE_PATTERN, utc));
		assertEquals(date, ComedecLinkDate.removeDays(nextDay, 2, utc));
		assertEquals(date.getTime(), ComedecLinkDate.convertDateToTimestamp(date).getTime());
		// The bounds count as inside: date equals the start here.
		assertTrue(ComedecLinkDate.isDateBetweenBeginningDateAndEndDate(date, date, nextDay));
		// nextDay is two days past the end bound (date + 123 ms), so it is outside.
		assertFalse(ComedecLinkDate.isDateBetweenBeginningDateAndEndDate(nextDay, date, withMillis));
	}

	@Test
	public void controlDateTime() {
		assertTrue(ComedecLinkDate.controlDateTimeWithSlash("31/12/2020 10:10:59"));
		// Seconds are optional: the form without them is accepted too.
		assertTrue(ComedecLinkDate.controlDateTimeWithSlash("31/12/2020 10:10"));
		assertFalse(ComedecLinkDate.controlDateTimeWithSlash("31/12/2020 10:10:75"));
		// The same out-of-range seconds are rejected by the overload that takes the fields
		// separately, in day, month, year, hour, minute, second order.
		assertFalse(ComedecLinkDate.controlDateTime("15", "01", "2020", "10", "10", "75"));
		// 2021 is not a leap year, so the check follows the calendar rather than only field
		// ranges.
		assertFalse(ComedecLinkDate.controlDateTimeWithSlash("29/02/2021 10:10"));
		// Only slashes are accepted as date separators, and a non-digit in a field fails.
		assertFalse(ComedecLinkDate.controlDateTimeWithSlash("31-12-2020 10:10"));
		assertFalse(ComedecLinkDate.controlDateTimeWithSlash("3a/12/2020 10:10"));
	}
}
