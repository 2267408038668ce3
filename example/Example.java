// An app's part, with Robolectric as its host; the README gives its command.
import android.content.Intent;
import android.os.Looper;

import adserver.AdServer;

import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.setting.Setting;
import com.mobvista.msdk.setting.SettingManager;
import com.obsadex.ApiPaths;
import com.obsadex.ReceiverState;
import com.obsadex.ad.request.CleverRequest;
import com.obsadex.ad.request.GetCallback;
import com.obsadex.receiver.IntentChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric lets Android classes such as Looper run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        AdServer server = new AdServer();
        // Set before the request is made, so it goes to the local server instead of a real one.
        ApiPaths.cleverUrl = server.url + "/clever";
        MVSDKContext.getInstance().init("demo", "demo-key", null);
        // The setting is saved under the same app id "demo" that init just set, because settings
        // are looked up by app id.
        SettingManager.getInstance().saveSetting("demo", new Setting(0, 1, 0));

        LinkedBlockingQueue<String> answer = new LinkedBlockingQueue<>();
        // Keywords come from the system property "keywords", split on commas;
        // -Dkeywords=shoes,hats gives two keywords, and with no property the list is just "shoes".
        new CleverRequest(RuntimeEnvironment.getApplication()).loadClever(
                Arrays.asList(System.getProperty("keywords", "shoes").split(",")), null, new GetCallback() {
                    @Override
                    public void onSuccess(String body) {
                        answer.add(body);
                    }

                    @Override
                    public void onFailure(String error) {
                        answer.add("failed: " + error);
                    }
                });
        // Checks up to 200 times, 50 ms apart (about 10 s), idling the main looper each time; it
        // stops as soon as an answer arrives.
        for (int i = 0; i < 200 && answer.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Prints the echoed method, URI and body, or the failure text; it prints null if nothing
        // came in time.
        System.out.println(answer.poll());
        server.stop();

        // Building the checker with the app's own action should set ReceiverState.received, as
        // IntentCheckerTest asserts; the object itself is not kept.
        new IntentChecker(new Intent(ReceiverState.Actions.action));
        System.out.println("received: " + ReceiverState.received);
    }
}
