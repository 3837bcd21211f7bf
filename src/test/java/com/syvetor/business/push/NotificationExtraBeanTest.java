/*
 * Checks that the push extra bean survives a Parcel round trip. After it, isTypeMatched must
 * depend only on type and isValueMatched only on value.
 */
package com.syvetor.business.push;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationExtraBeanTest {

    /**
     * Writes the bean, rewinds the parcel to position 0 so CREATOR reads from the start, and
     * returns the rebuilt copy, so the checks run on what a receiver gets.
     */
    private static NotificationExtraBean delivered(String type, String value) {
        NotificationExtraBean bean = new NotificationExtraBean();
        bean.setType(type);
        bean.setValue(value);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return NotificationExtraBean.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void valueCheckLooksAtTheValueAndTypeCheckAtTheType() {
        // the expected type/value are hidden strings ("" at run time)
        NotificationExtraBean typeOnly = delivered("", "page");
        NotificationExtraBean valueOnly = delivered("web", "");

        assertTrue(typeOnly.isTypeMatched());
        assertFalse(typeOnly.isValueMatched());
        assertTrue(valueOnly.isValueMatched());
        assertFalse(valueOnly.isTypeMatched());
    }
}
