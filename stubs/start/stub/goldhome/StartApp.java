/*
 * The start: launches SplashActivity in Robolectric with the server stand-in running, follows it
 * to MainActivity and prints what the main screen shows. Run it with the README's start command.
 */
package stub.goldhome;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelnoto.hjw.MainActivity;
import com.pelnoto.hjw.R;
import com.pelnoto.hjw.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GoldhomeServer server = GoldhomeServer.start();
        Phone.prepare(System.getProperty("device", "860000000000001"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Phone.waitFor(() -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            return started != null ? started : splash.isFinishing() ? new Intent() : null;
        });
        if (next.getComponent() == null) {
            System.out.println("SplashActivity closed: " + ShadowToast.getTextOfLatestToast());
            server.stop();
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewFlipper notices = main.findViewById(R.id.publlicNotice_tv);
        TextView today = main.findViewById(R.id.today_score_tv);
        Phone.waitFor(() -> notices.getChildCount() > 0 && today.length() > 0);
        System.out.println("== MainActivity ==");
        System.out.println("当前积分: " + ((TextView) main.findViewById(R.id.current_score_tv)).getText());
        System.out.println("今日收入: " + today.getText());
        System.out.println("今日徒弟: " + ((TextView) main.findViewById(R.id.today_children_tv)).getText());
        for (int i = 0; i < notices.getChildCount(); i++) {
            System.out.println("公告: " + ((TextView) notices.getChildAt(i)).getText());
        }
        server.stop();
    }
}
