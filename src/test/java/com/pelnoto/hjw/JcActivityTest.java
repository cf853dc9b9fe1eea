package com.pelnoto.hjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

public class JcActivityTest extends AppTest {

    @Test
    public void guessIsStoredAndTheGameReloads() throws Exception {
        GoldhomeServer.User user = signIn("863000000000001");
        JcActivity jc = open(JcActivity.class, new Intent());
        // A filled zjhm_tv shows that the game data has loaded. Before that, the other fields are
        // empty.
        Phone.waitFor(() -> text(jc, R.id.zjhm_tv).length() > 0);
        assertEquals(String.valueOf(server.game.total), text(jc, R.id.jcxb_tv));
        // Shown as sendtotal followed by num in brackets, e.g. "300(5)".
        assertEquals(server.lastGame.sendtotal + "(" + server.lastGame.num + ")", text(jc, R.id.ffjl_tv));

        ((EditText) jc.findViewById(R.id.ndjc_tv)).setText("");
        jc.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入下注号码", ShadowToast.getTextOfLatestToast());

        ((EditText) jc.findViewById(R.id.ndjc_tv)).setText("123");
        jc.findViewById(R.id.submit_btn).performClick();
        // An accepted guess hides the submit button and locks the input.
        Phone.waitFor(() -> jc.findViewById(R.id.submit_btn).getVisibility() == View.INVISIBLE);
        assertEquals("123", server.game.guesses.get(user.id));
        assertEquals("1", text(jc, R.id.cyrs_tv));
        assertFalse(jc.findViewById(R.id.ndjc_tv).isEnabled());
    }

    @Test
    public void closedGameDisablesSubmitting() throws Exception {
        signIn("863000000000002");
        // The game is shared by the class. The finally block reopens it even when an assertion
        // fails, so other tests still see an open game.
        server.game.open = false;
        try {
            JcActivity jc = open(JcActivity.class, new Intent());
            Phone.waitFor(() -> !jc.findViewById(R.id.submit_btn).isEnabled());
            assertEquals("今日投注已结束。", ShadowToast.getTextOfLatestToast());
            // A closed game disables only the submit button, not the input.
            assertTrue(jc.findViewById(R.id.ndjc_tv).isEnabled());
        } finally {
            server.game.open = true;
        }
    }
}
