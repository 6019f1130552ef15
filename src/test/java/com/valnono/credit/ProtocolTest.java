/*
 * Tests ProtocalActivity, which fetches the protocol. It shows the protocol's name in the toolbar
 * and its HTML body as styled text. When the request cannot connect, the title keeps its
 * placeholder and the body stays empty.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.valnono.credit.main.ProtocalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProtocolTest extends AppTestBase {

    @Test
    public void showsTheProtocolsNameAsTitleAndItsHtmlAsStyledText() {
        ProtocalActivity page = Robolectric.buildActivity(ProtocalActivity.class).setup().get();
        TextView title = page.findViewById(R.id.toolbar_title);
        // The title is filled only after the fetch completes, so it is awaited.
        waitFor(() -> title.getText().toString().equals("用户查询服务协议"));
        TextView text = page.findViewById(R.id.protocal);
        assertTrue(text.getText().toString().startsWith("用户查询服务协议"));
        assertTrue(text.getText().toString().contains("您在使用本应用查询信用报告前"));
        // Bold spans in the first four characters show the body was rendered from HTML, not set as
        // plain text.
        assertTrue("the heading is bold", ((Spanned) text.getText()).getSpans(0, 4, StyleSpan.class).length > 0);
    }

    @Test
    public void aFailedRequestLeavesThePlaceholderTitle() {
        // Nothing listens on port 1 of loopback, so the fetch fails. The finally block restores
        // the server address for later tests.
        System.setProperty("credit.api", "http://127.0.0.1:1/");
        try {
            ProtocalActivity page = Robolectric.buildActivity(ProtocalActivity.class).setup().get();
            letTimePass(500);
            TextView title = page.findViewById(R.id.toolbar_title);
            // The placeholder title shows the same text as the agreement prompt.
            assertEquals("请先阅读并同意用户查询服务协议", title.getText().toString());
            assertEquals("", ((TextView) page.findViewById(R.id.protocal)).getText().toString());
        } finally {
            System.setProperty("credit.api", server.baseUrl());
        }
    }
}
