/*
 * Checks that ResponseData.parse reads back a request that ResponseData itself encoded, a reply of
 * header fields and rows, and an error reply.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.dazhihui.ui.delegate.model.ResponseData;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class ResponseDataTest {
    @Test
    public void readsRequestsRepliesAndErrors() {
        ResponseData request = ResponseData.parse(new ResponseData().put("function", "12200").put("1040", "0").toBytes());
        assertEquals("12200", request.getField("function"));

        // Each "--" line starts a row, giving a count of 2, and a value must be split at its first
        // '=' only, so 1037 keeps "甲=乙".
        ResponseData reply = ResponseData.parse("keys=1036,1037\n--\n1037=甲=乙\n--\n1036=732001\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(reply.isSuccess());
        assertEquals("1036,1037", reply.getField("keys"));
        assertEquals(2, reply.getCount());
        assertEquals("甲=乙", reply.getValue(0, "1037"));

        ResponseData error = ResponseData.parse("error=无此资金账户: X999\n".getBytes(StandardCharsets.UTF_8));
        assertFalse(error.isSuccess());
        assertEquals("无此资金账户: X999", error.getErrorMessage());
    }
}
