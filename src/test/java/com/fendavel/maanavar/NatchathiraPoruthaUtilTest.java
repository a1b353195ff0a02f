/*
 * Checks that the gaṇa match result depends on which star belongs to the bride.
 */
package com.fendavel.maanavar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NatchathiraPoruthaUtilTest {

    @Test
    public void ganamMatchesAManushaGroomWithADevaBrideButNotTheReverse() {
        // star 1 (அஸ்வினி) is தேவம், star 2 (பரணி) மனுஸம்; star 1 of the call is the bride's
        assertEquals(NatchathiraPoruthaUtil.MATCH_UTHTHAMAM,
                NatchathiraPoruthaUtil.getGanapPoruththam(1, 1, 2, 1).get(NatchathiraPoruthaUtil.MAP_KEY_MATCH_RESULT));
        // With the stars swapped, the bride is மனுஸம் and the groom தேவம், which gives the lowest
        // grade.
        assertEquals(NatchathiraPoruthaUtil.MATCH_ATHAMAM,
                NatchathiraPoruthaUtil.getGanapPoruththam(2, 1, 1, 1).get(NatchathiraPoruthaUtil.MAP_KEY_MATCH_RESULT));
    }
}
