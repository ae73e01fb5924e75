package com.lorvaria.cleaner.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.obraren.toolmodularui.bean.ModularBean;
import homeserver.HomeServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clean tab's module list: CleanModuleModel asks its repository (the app's request layer) for a modular page. */
@RunWith(RobolectricTestRunner.class)
public class CleanModuleModelTest {

    @Test
    public void modulesOfThePageComeFromTheServer() throws Exception {
        try (HomeServer server = new HomeServer()) {
            hostSetting().edit().putString("server_host", server.url()).commit();
            CleanModuleModel model = new CleanModuleModel();
            model.requestData(115);
            for (int i = 0; i < 200 && model.getModularData().getValue() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<ModularBean> modules = model.getModularData().getValue();
            assertNotNull(modules);
            assertEquals(2, modules.size());
            assertEquals("Cool down", modules.get(0).getTitle());
        }
    }

    /** the app's request-layer setting (the store outlives a test, so a test's host is taken out again) */
    static android.content.SharedPreferences hostSetting() {
        return com.blankj.utilcode.util.Utils.getApp().getSharedPreferences("app_setting", 0);
    }

    @org.junit.After
    public void dropHost() {
        hostSetting().edit().remove("server_host").commit();
    }
}
