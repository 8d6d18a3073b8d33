package app.component;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

import com.jaldalia.forexstrategies.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// resources only: the plain Application leaves the app's start-up out
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.app_theme);

    @Test
    public void everyLayoutAndMenuInflates() throws Exception {
        for (Field f : LayoutIds.class.getFields()) {
            assertNotNull(f.getName(), LayoutInflater.from(context).inflate(f.getInt(null), new FrameLayout(context), false));
        }
        for (Field f : MenuIds.class.getFields()) {
            MenuBuilder menu = new MenuBuilder(context);
            new SupportMenuInflater(context).inflate(f.getInt(null), menu);
            assertTrue(f.getName(), menu.size() > 0);
        }
    }

    @Test
    public void everyHolderFieldNamesAResource() throws Exception {
        Class<?>[] holders = {LayoutIds.class, ViewIds.class, StringIds.class, DrawableIds.class, ColorIds.class, StyleIds.class,
                AnimIds.class, MenuIds.class, ArrayIds.class, NotificationColors.class, AttrIds.class};
        for (Class<?> holder : holders) {
            for (Field f : holder.getFields()) {
                assertNotNull(holder.getSimpleName() + "." + f.getName(), context.getResources().getResourceName(f.getInt(null)));
            }
        }
        // the first commit's fixed ids name these resources
        assertEquals(R.layout.fragment_glossary, LayoutIds.glossaryLayout);
        assertEquals(R.attr.searchAttr, AttrIds.searchAttr);
        // one dot colour per intro page
        assertEquals(4, context.getResources().getIntArray(ArrayIds.activeDotColors).length);
        assertEquals(4, context.getResources().getIntArray(ArrayIds.inactiveDotColors).length);
    }
}
