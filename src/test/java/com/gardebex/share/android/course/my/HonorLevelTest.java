package com.gardebex.share.android.course.my;

import static org.junit.Assert.assertEquals;

import com.gardebex.share.android.course.my.honor.HonorLevel;

import org.junit.Test;

/** The honor level a count of sign-in days gives, as the rank, homepage and widget show it. */
public class HonorLevelTest {

	@Test
	public void eachLevelStartsOnItsDayAndTheLastHoldsFromItsOwn() {
		assertEquals(HonorLevel.HONOR_LEVEL_NUMBER_ONE, HonorLevel.getHonorLevelBySignDay(0));
		assertEquals(HonorLevel.HONOR_LEVEL_NUMBER_ONE, HonorLevel.getHonorLevelBySignDay(HonorLevel.HONOR_LEVEL_NUMBER_TWO_SIGN_DAY - 1));
		assertEquals(HonorLevel.HONOR_LEVEL_NUMBER_TWO, HonorLevel.getHonorLevelBySignDay(HonorLevel.HONOR_LEVEL_NUMBER_TWO_SIGN_DAY));
		assertEquals(HonorLevel.signDayHonor.length - 1, HonorLevel.getHonorLevelBySignDay(HonorLevel.HONOR_LEVEL_NUMBER_THIRTEEN_SIGN_DAY));
		assertEquals(HonorLevel.signDayHonor.length - 1, HonorLevel.getHonorLevelBySignDay(5000));
	}
}
