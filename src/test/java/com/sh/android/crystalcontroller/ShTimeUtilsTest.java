package com.sh.android.crystalcontroller;

import com.dranero.general.utils.ShTimeUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The time rules the alarm and memo screens rest on: local time to GMT and back, and out-of-date checks. */
@RunWith(RobolectricTestRunner.class)
public class ShTimeUtilsTest {
	private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	@Test
	public void localTimeAndGmtConvertBothWays() {
		String local = "20240229233000";
		String gmt = LocalDateTime.parse(local, TS).atZone(ShTimeUtils.TIME_ZONE_DEFAULT.toZoneId())
				.withZoneSameInstant(ZoneOffset.UTC).format(TS);
		assertEquals(gmt, ShTimeUtils.localTimeToGreenwich(local));
		assertEquals(local, ShTimeUtils.greenwichToLocalTime(gmt));
		assertEquals(ShTimeUtils.getLongTime(gmt), ShTimeUtils.getLongTimeDefault(local));
		// The shared formatter is left set to the local zone; the next GMT reading still takes GMT.
		assertEquals(LocalDateTime.now(ZoneOffset.UTC).format(TS).substring(0, 12), ShTimeUtils.getDefaultTimeString().substring(0, 12));
		// A time that does not parse comes back as it was.
		assertEquals("2024-02-29", ShTimeUtils.greenwichToLocalTime("2024-02-29"));
	}

	@Test
	public void outOfDateChecks() {
		LocalDateTime now = LocalDateTime.now(ShTimeUtils.TIME_ZONE_DEFAULT.toZoneId());
		assertTrue(ShTimeUtils.isLocalOutOfDate(now.minusMinutes(1).format(TS)));
		assertFalse(ShTimeUtils.isLocalOutOfDate(now.plusHours(1).format(TS)));
		assertFalse(ShTimeUtils.isLocalOutOfDate("tomorrow"));
		assertEquals(90000, ShTimeUtils.getTime("20240101000130", "20240101000000"));
		assertEquals(0, ShTimeUtils.getTime("20240101000000", "20240101000130"));
	}
}
