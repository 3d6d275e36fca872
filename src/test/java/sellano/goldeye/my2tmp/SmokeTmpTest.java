package sellano.goldeye.my2tmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.my.ui.*;
import sellano.goldeye.utils.CryptoUtils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Before
    public void setUp() {
        Backend.server();
        UserSession.saveLoginInfo("demo", ApiProvider.getAccountApi().login("demo", CryptoUtils.encrypt("123456"), "0",
                "android", "", "", "", "", "", "").toBlocking().first().getData());
    }

    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    void run(Activity a) throws Exception {
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.println("SMOKE " + a.getClass().getSimpleName() + ": " + sb + " TOAST=" + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void all() throws Exception {
        Class<?>[] cs = {AdvertCooperateActivity.class, TemplateOpinionSourceActivity.class, TemplateMsgKeywordActivity.class,
                SettingsMgrActivity.class, AboutUsActivity.class, MyMsgActivity.class, TemplateUpdateActivity.class};
        for (Class<?> c : cs) {
            run((Activity) Robolectric.buildActivity((Class) c).setup().get());
        }
        ArrayList<String> d = new ArrayList<>(); d.add("王明");
        run(Robolectric.buildActivity(TemplateMsgKeywordLeaderActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemplateMsgKeywordLeaderActivity.class).putExtra("disable_list", d).putExtra("enable_list", new ArrayList<String>())).setup().get());
        run(Robolectric.buildActivity(TemplateMsgKeywordProductActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemplateMsgKeywordProductActivity.class).putExtra("disable_list", d).putExtra("enable_list", d)).setup().get());
        for (int p = 0; p < 5; p++) {
            MyActionsActivity a = Robolectric.buildActivity(MyActionsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActionsActivity.class).putExtra("page_type", p)).setup().get();
            run(a);
        }
    }
}
